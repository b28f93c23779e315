package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;

/**
 * The title bar of most screens: NewTitleView with a back button that leaves the screen and an
 * optional text action on the right.
 */
public class NewTitleBar extends NewTitleView {

    public NewTitleBar(Context context, @Nullable AttributeSet attrs) {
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

    public void setCenterTextBold(boolean bold) {
        ((TextView) findViewById(R.id.am4)).setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setLeftVisible(boolean visible) {
        setBackIsVisible(visible);
    }

    public void setActionTextColor(int color) {
        setRightTextButtonColor(color);
    }

    public void addAction(final TextAction action) {
        setRightButtonText(action.text);
        setRightTextButtonOnClickListener(action::performAction);
    }

    public abstract static class TextAction {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public abstract void performAction(View view);
    }
}
