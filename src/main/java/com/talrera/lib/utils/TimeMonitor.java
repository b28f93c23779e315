package com.talrera.lib.utils;

import android.os.SystemClock;

import com.talrera.util.LogUtils;

/**
 * Measures how long the steps of a flow take: each tag is logged with the time since the monitor
 * was started, e.g. from entering a room to its first video frame.
 */
public class TimeMonitor {

    private final int id;
    private long start;

    public TimeMonitor(int id) {
        this.id = id;
    }

    public void startMoniter() {
        start = SystemClock.elapsedRealtime();
    }

    public void recodingTimeTag(String tag) {
        LogUtils.logInfo("TimeMonitor " + id + " " + tag + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
