/*
 * Calls onThreshold from run only once increment has been called at least threshold times since
 * the last firing, and then resets the count. For example, with threshold 3, three increments
 * followed by run fire once. onThreshold runs outside the lock.
 */
package com.talrera.util;

public abstract class ThresholdRunnable implements Runnable {
    private final int threshold;
    private int count;

    public ThresholdRunnable(int threshold) {
        this.threshold = threshold;
        this.count = 0;
    }

    public synchronized ThresholdRunnable increment() {
        count++;
        return this;
    }

    @Override
    public void run() {
        boolean reached;
        synchronized (this) {
            reached = count >= threshold;
            if (reached) {
                count = 0;
            }
        }
        if (reached) {
            onThreshold();
        }
    }

    abstract public void onThreshold();
}
