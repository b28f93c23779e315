// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.util): written for this app's calls.
package com.hyphenate.helpdesk.util;

/** SDK logger; forwards to android.util.Log. */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
