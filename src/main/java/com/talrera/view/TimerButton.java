/*
 * Counts down on a handler tied to the thread that created the view. startTimer fixes an end time
 * on the monotonic clock, disables the view and posts the first tick; each tick then finishes,
 * waits out a short remainder, or updates the text and schedules the next tick an interval later.
 * stopTimer and detaching both set the stopped flag and drop pending ticks, ending the loop.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.talrera.voicebroadcast.R;

// 倒计时按钮
public class TimerButton extends AppCompatTextView {

    private final long totalMillis;   // 总时间
    private final long intervalMillis;
    private long endTime;
    private boolean stopped = false;
    private String finishedText;
    private String tickFormat;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimerButton);
        totalMillis = ta.getInteger(2, 10000);
        intervalMillis = ta.getInteger(0, 1000);
        finishedText = ta.getString(1);
        tickFormat = ta.getString(3);
        ta.recycle();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        totalMillis = 1;
        intervalMillis = 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Counts totalMillis down from now, disabled until onFinish.
     */
    public final void startTimer() {
        stopped = false;
        // elapsedRealtime ignores wall-clock changes, so the end time stays valid if the clock is
        // reset.
        endTime = SystemClock.elapsedRealtime() + totalMillis;
        setEnabled(false);
        // Clearing pending ticks first keeps a restart from running two tick chains.
        tickHandler.removeMessages(1);
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
    }

    public final void stopTimer() {
        stopped = true;
        tickHandler.removeMessages(1);
    }

    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Covers a tick already dequeued when stopTimer ran.
            if (stopped) return;
            final long timeLeft = endTime - SystemClock.elapsedRealtime();
            if (timeLeft <= 0) {
                // finished
                onFinish();
            }else if (timeLeft < intervalMillis) {
                // A remainder under one interval is waited out without a text update, so the next
                // tick finishes.
                sendMessageDelayed(obtainMessage(1), timeLeft);
            }else {
                long lastTickStart = SystemClock.elapsedRealtime();
                updateCountdownText(timeLeft);
                long delay = lastTickStart + intervalMillis - SystemClock.elapsedRealtime();
                while (delay < 0) delay += intervalMillis;
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    };

    /**
     * 子类可重写这个方法
     */
    public void updateCountdownText(long leftMillis) {
        if (!TextUtils.isEmpty(tickFormat)) {
            // Integer division shows whole intervals left: 9500ms with a 1000ms interval shows 9.
            setText(tickFormat.replace("$$", "" + leftMillis / intervalMillis));
    	}
    }

    public void onFinish() {
        setText(finishedText);
        setEnabled(true);
    }
}
