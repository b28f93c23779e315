package com.talrera.util;

/**
 * Static state shared by all callers; each call resets the timestamp.
 */
public class DebounceUtil {

    private static long lastCallTime;
    private static int defaultInterval = 50;

    public static boolean isWithinInterval(int miliSeconds) {
        final long currentTime = System.currentTimeMillis();
        final boolean result = currentTime - lastCallTime <= miliSeconds;
        lastCallTime = currentTime;
        return result;
    }

}
