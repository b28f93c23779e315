// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written for this app's calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Base for refresh headers (the InternalAbstract role). A SmartRefreshLayout child of this type
 * sits above the content and receives these callbacks; all of them do nothing by default.
 */
public abstract class b extends RelativeLayout {

    protected b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called on every offset change; percent is offset / headerHeight. */
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /** Called when the header is released into the refreshing state (or auto-refresh starts). */
    public void onReleased(@NonNull j refreshLayout, int height, int maxDragHeight) {
    }

    public void onStateChanged(@NonNull j refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /** Called when refreshing ends; returns how many ms to wait before the header closes. */
    public int onFinish(@NonNull j refreshLayout, boolean success) {
        return 0;
    }
}
