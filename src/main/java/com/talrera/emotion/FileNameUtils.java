package com.talrera.emotion;

import org.apache.commons.io.FilenameUtils;

/**
 * 文件名工具。
 */
public class FileNameUtils {

    /** "smile.png" 得 "smile"，"pack.zip" 得 "pack"。 */
    public static String removeExtension(String name) {
        return FilenameUtils.removeExtension(name);
    }
}
