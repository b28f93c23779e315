package com.talrera.emotion;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    /** 删除文件或整个目录，删掉了返回 true。 */
    public static boolean delete(File file) {
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }
}
