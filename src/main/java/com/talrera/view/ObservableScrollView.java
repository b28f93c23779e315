/*
 * A ScrollView that reports each scroll position change to at most one listener, passing both the
 * new and the previous offsets. Setting a new listener replaces the old one, and setting null
 * stops the reports.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可观察的scrollview
 */

public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Calls super first, so the ScrollView's own handling is done before the listener sees x and y
     * (new) and oldx and oldy (previous).
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScroll(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
