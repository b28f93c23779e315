// Stand-in for AndServer 1.x (com.yanzhenjie.andserver.util): written for this app's calls.
package com.yanzhenjie.andserver.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** The request helper; this app uses only its MIME type lookup. */
public class HttpRequestParser {
    private static final String DEFAULT_TYPE = "application/octet-stream";

    private HttpRequestParser() {
    }

    /** MIME type for a file name, taken from its extension. */
    public static String getMimeType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return DEFAULT_TYPE;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? DEFAULT_TYPE : type;
    }
}
