/*
 * Logging wrappers that pass messages to Logger only when AppConfig.IS_SHOW_LOG is set. Otherwise
 * each call sleeps the calling thread for 5 ms and logs nothing.
 */
package com.talrera.util;

import com.talrera.module.app.AppConfig;
import com.orhanobut.logger.Logger;

public class LogUtils {
    
    public static void logError(String s) {
        if (AppConfig.IS_SHOW_LOG) {
            Logger.e(s);
        } else {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupted status that the catch cleared, so callers further up
                // can still see the interrupt.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }
    
    public static void logInfo(String s) {
        if (AppConfig.IS_SHOW_LOG) {
            Logger.i(s);
        } else {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }
    
    public static void logInfoFormat(String s, Object... objects) {
        if (AppConfig.IS_SHOW_LOG) {
            // Logger fills the format string with the given arguments.
            Logger.i(s, objects);
        } else {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Verbose messages are written at info level.
     */
    public static void logVerbose(String s) {
        if (AppConfig.IS_SHOW_LOG) {
            Logger.i(s);
        } else {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }
}
