/*
 * Counts elapsed milliseconds toward duration, calling onTick about once per period and onFinish
 * when duration is reached. Both run from Handler messages on the looper of the thread that built
 * the timer. Each message adds the time since startTime to elapsed, and start resets startTime, so
 * stop followed by start pauses and resumes without counting the gap.
 */
package com.talrera.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class PeriodicTimer {

    private final long duration;
    private final long period;
    private long elapsed = 0;
    private long startTime;
    private boolean stopped = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (PeriodicTimer.this) {
                if (stopped) {
                    return;
                }

                long lastStartTime = startTime;
                startTime = SystemClock.elapsedRealtime();
                elapsed += (startTime - lastStartTime);

                if (duration <= elapsed) {
                    onFinish(elapsed);
                } else {
                    onTick(elapsed);
                    long next = duration - elapsed;
                    if (next > period) {
                        // Lines ticks up with whole multiples of period: with a period of 1000 and
                        // an elapsed time of 2300, next is about 700 and lands at 3000. When at
                        // most one period is left, the delay is simply what remains, and the loop
                        // adds periods if a slow tick made next negative.
                        next = startTime + period - SystemClock.elapsedRealtime() - (elapsed % period);
                    }
                    while (next < 0) {
                        next += period;
                    }
                    sendMessageDelayed(obtainMessage(1), next);
                }
            }
        }
    };

    public PeriodicTimer(long duration, long period) {
        this.duration = duration;
        this.period = period;
    }

    /**
     * 周期回调
     *
     * @param elapsed 时间流逝
     */
    public abstract void onTick(long elapsed);

    /**
     * 流程结束了
     *
     * @param elapsed 流程时长
     */
    public abstract void onFinish(long elapsed);

    /**
     * 停止流程
     */
    public final synchronized void stop() {
        stopped = true;
        handler.removeMessages(1);
    }

    /**
     * 更新时钟
     */
    public final synchronized PeriodicTimer update() {
        // No new message is posted afterwards, so ticking resumes only when start is called again.
        handler.removeMessages(1);
        long lastStartTime = startTime;
        startTime = SystemClock.elapsedRealtime();
        elapsed += (startTime - lastStartTime);
        onTick(elapsed);
        return this;
    }

    /**
     * 开始流程
     */
    public final synchronized PeriodicTimer start() {
        if (handler.hasMessages(1)) {
            return this;
        }
        stopped = false;
        if (duration <= elapsed) {
            onFinish(elapsed);
        } else {
            startTime = SystemClock.elapsedRealtime();
            // The first message adds almost no time and gives an immediate onTick.
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }
}
