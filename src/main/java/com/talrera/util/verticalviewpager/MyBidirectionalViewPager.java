/*
 * Wraps the bidirectional pager with a switch that can turn off touch paging. While the flag is
 * false, both touch handlers return false without passing the event to the parent pager, so swipes
 * never move pages.
 */
package com.talrera.util.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyBidirectionalViewPager extends BidirectionalViewPager {

    /**
     * Defaults to true, so paging works until setScanScroll(false) is called.
     */
    private boolean scanScroll = true;//viewpager 是否可滑动

    public MyBidirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBidirectionalViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the parent handler throws, the exception is printed and the flag itself is returned.
        // An error while paging is enabled therefore still reports the event as intercepted.
        try {
            return scanScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return scanScroll;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return scanScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return scanScroll;
        }
    }
}
