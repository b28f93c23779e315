package com.talrera.lib.utils;

import java.io.File;

/**
 * 文件工具。
 */
public class ALFileManager {

    public static boolean isFileExsit(String path) {
        return new File(path).exists();
    }
}
