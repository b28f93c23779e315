package com.talrera.lib.utils;

import android.os.Environment;

/**
 * 外部存储状态。
 */
public class ALSdcardManager {

    /** 外部存储已挂载且可写。 */
    public static boolean isExtStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
