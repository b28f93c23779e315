/*
 * Tells whether the previous call came within the given number of milliseconds.
 */
package com.talrera.util;

public class ClickThrottle {

    private static long lastCallTime;
    private static int defaultInterval = 50;

    public static boolean isWithinInterval(int miliSeconds) {
        final long currentTime = System.currentTimeMillis();
        final boolean result = currentTime - lastCallTime <= miliSeconds;
        // The stamp is updated on every call, whether true or false, and one static value serves
        // every caller.
        lastCallTime = currentTime;
        return result;
    }

}
