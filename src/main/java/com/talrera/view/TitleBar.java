package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The title bar of the older screens: NewTitleView with a back button whose action the screen
 * may replace.
 */
public class TitleBar extends NewTitleView {

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackOnListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setTitle(int resId) {
        setTitleText(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        setBackOnListener(listener);
    }

    /** A colour written as "#AARRGGBB" or "#RRGGBB". */
    public void setBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }
}
