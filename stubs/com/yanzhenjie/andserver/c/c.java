// Stand-in for AndServer 1.x (com.yanzhenjie.andserver.c): written for this app's calls.
package com.yanzhenjie.andserver.c;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** Obfuscated name of the MIME type helper. */
public class c {
    private static final String DEFAULT_TYPE = "application/octet-stream";

    private c() {
    }

    /** MIME type for a file name, taken from its extension. */
    public static String a(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return DEFAULT_TYPE;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? DEFAULT_TYPE : type;
    }
}
