package com.talrera.emotion;

import android.content.Context;

import java.io.File;

/**
 * 应用私有存储目录。
 */
public class StorageUtils {

    /** 应用 files 目录下名为 name 的目录，不存在时建好。 */
    public static File getAPPFilesDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
