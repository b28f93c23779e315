package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CusRefreshLayout extends SmartRefreshLayout {

    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final int minRefreshTime = 600;

    // Keeps the refresh header visible for at least minRefreshTime ms since it opened.
    @Override
    public SmartRefreshLayout finishRefresh() {
        long time = System.currentTimeMillis();
        time = time - mLastOpenTime;
        final int fTime = minRefreshTime;
        // The delay passed on stays within 0..600: 250 ms since mLastOpenTime gives 350, 900 ms
        // gives 0, and a negative elapsed time is capped at 600.
        return finishRefresh(Math.min(Math.max(0, fTime - (int) time), fTime));
    }

}
