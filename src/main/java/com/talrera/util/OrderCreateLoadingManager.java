/*
 * Shows a progress text with one to three cycling dots on a TextView, advancing once per second
 * through messages on its own Handler. When totalSeconds is exceeded, it hides the text and shows
 * an error toast. startTiming and stopTiming toggle the timing flag, so a repeated start or stop
 * has no effect, and destroy drops pending ticks.
 */
package com.talrera.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrera.module.app.App;

/**
 * 创建订单Loading圈计时器
 */
public class OrderCreateLoadingManager {

    public static final int ORDER_CREATE_TIMING = 1;

    private TextView textView; // 显示加载提示的TextView
    private String text; // 显示的文本
    private int totalSeconds; // 总共计时的秒数

    private boolean timing = false; // 是否正在计时中
    /**
     * Reset to 1 on each start and stop; each tick picks the dot count from this value modulo 3.
     */
    private int elapsedSeconds = 1; // 已计时时间

    public OrderCreateLoadingManager(TextView textView, String text, int totalSeconds) {
        this.textView = textView;
        this.text = text;
        this.totalSeconds = totalSeconds;
    }

    /**
     * 开始计时
     */
    public void startTiming() {
        if (textView != null && handler != null && !timing) {
            elapsedSeconds = 1;
            textView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(ORDER_CREATE_TIMING, 1000);
            timing = true;
        }
        LogUtils.logInfo("OrderCreateLoadingManag创建订单：开始了创建订单倒计时");
    }

    /**
     * 停止计时
     */
    public void stopTiming() {
        if (textView != null && handler != null && timing) {
            elapsedSeconds = 1;
            textView.setVisibility(View.INVISIBLE);
            handler.removeMessages(ORDER_CREATE_TIMING);
            timing = false;
        }
        LogUtils.logInfo("OrderCreateLoadingManag创建订单：停止了创建订单倒计时");

    }

    /**
     * Only removes pending ticks; timing keeps its value and the view keeps its visibility.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeMessages(ORDER_CREATE_TIMING);
            LogUtils.logInfo("OrderCreateLoadingManag创建订单：销毁");
        }
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this manager, which must have one. Field initializers run before the constructor
     * body, so the handler is already set when any method runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ORDER_CREATE_TIMING) {
                // Clears any duplicate pending tick so that only one chain of one-second messages
                // runs.
                handler.removeMessages(ORDER_CREATE_TIMING);

                if (textView == null || handler == null) {
                    return;
                }

                int i = elapsedSeconds % 3;
                if (i == 1) {
                    textView.setText(text + ".");
                } else if (i == 2) {
                    textView.setText(text + "..");
                } else {
                    textView.setText(text + "...");
                }

                // With totalSeconds 3, the ticks show one, two and three dots as elapsedSeconds
                // goes 1, 2, 3. The fourth tick (4 mod 3 = 1, one dot) finds 4 > 3, shows the
                // toast and hides the view, about four seconds after start.
                if (elapsedSeconds <= totalSeconds && textView != null && handler != null) {
                    elapsedSeconds++;
                    handler.sendEmptyMessageDelayed(ORDER_CREATE_TIMING, 1000);
                } else {
                    // 计时结束，开始显示错误信息
                    if (elapsedSeconds > totalSeconds) {
                        ToastUtil.showToast(App.mContext, "充值异常，请联系客服");
                    }
                    textView.setVisibility(View.INVISIBLE);
                    timing = false;
                }
                LogUtils.logInfo("OrderCreateLoadingManag充值弹窗，正在充值，请耐心等候：倒计时时间：" + elapsedSeconds
                        + ", i = " + i);
            }
        }
    };

}
