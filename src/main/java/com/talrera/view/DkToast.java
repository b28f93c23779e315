package com.talrera.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A toast-like message drawn over an activity's content: a rounded dark box in the middle of the
 * screen that stays for the given time (longer than a system toast allows) or until hide().
 */
public class DkToast {

    /** True while any DkToast is on screen. */
    public static boolean isDkToastShow;

    /** Number of DkToasts currently on screen. */
    private static int showingCount;

    private final Activity activity;
    private final TextView messageView;
    private final int durationMs;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private DkToast(Activity activity, String message, int durationMs) {
        this.activity = activity;
        this.durationMs = durationMs;
        float density = activity.getResources().getDisplayMetrics().density;
        messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);
        messageView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        messageView.setBackground(background);
        // Touches pass through to the screen below.
        messageView.setClickable(false);
    }

    public static DkToast makeDkToast(Activity activity, String message, int durationMs) {
        return new DkToast(activity, message, durationMs);
    }

    public void show() {
        if (messageView.getParent() != null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        content.addView(messageView, params);
        messageView.bringToFront();
        showingCount++;
        isDkToastShow = true;
        if (durationMs > 0) {
            messageView.postDelayed(hideRunnable, durationMs);
        }
    }

    public void hide() {
        messageView.removeCallbacks(hideRunnable);
        ViewGroup parent = (ViewGroup) messageView.getParent();
        if (parent != null) {
            parent.removeView(messageView);
            showingCount--;
        }
        isDkToastShow = showingCount > 0;
    }
}
