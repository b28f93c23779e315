package com.talrera.lib.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public class XXLog {

    private static final String TAG = "XXLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
