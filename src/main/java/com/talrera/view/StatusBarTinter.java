package com.talrera.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrera.util.APPUtils;

/**
 * Colours the status bar of an activity whose content is laid out under it: a view of the
 * status bar's height on top of the window shows the colour or drawable.
 */
public class StatusBarTinter {

    private final View tintView;

    public StatusBarTinter(Activity activity) {
        tintView = new View(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(tintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                APPUtils.getStatusBarHeight(), Gravity.TOP));
    }

    public void setStatusBarTintColor(int color) {
        tintView.setBackground(new ColorDrawable(color));
    }

    public void setStatusBarTintResource(int drawableRes) {
        tintView.setBackgroundResource(drawableRes);
    }

    public void setStatusBarAlpha(float alpha) {
        tintView.setAlpha(alpha);
    }

    public void setTintColor(int color) {
        setStatusBarTintColor(color);
    }

    public void setStatusColor(int color) {
        setStatusBarTintColor(color);
    }

    public void setStatusBarColor(int color) {
        setStatusBarTintColor(color);
    }
}
