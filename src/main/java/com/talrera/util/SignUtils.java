package com.talrera.util;

import com.talrera.lib.utils.Md5;

/**
 * Request signatures sent with H5 page loads.
 */
public class SignUtils {

    public static String hash(String text) {
        return Md5.encode(text);
    }
}
