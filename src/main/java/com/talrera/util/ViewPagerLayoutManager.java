package com.talrera.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager for full-screen items that pages one item at a time (PagerSnapHelper)
 * and reports to an OnActionListener:
 * <ul>
 * <li>onReady() when the first item is attached and it is the only one (the first page is up);</li>
 * <li>onStatusChanged(isNext, position) when a page leaves the screen; isNext is true when
 * scrolling towards later items (the released page was above/left of the new one);</li>
 * <li>onResult(position, isLast) when scrolling stops with a single page on screen; isLast is
 * true on the last item.</li>
 * </ul>
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnActionListener onViewPagerListener;
    private RecyclerView recyclerView;
    /** Last scroll delta; its sign tells the paging direction when a page is released. */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (onViewPagerListener != null && getChildCount() == 1) {
                        onViewPagerListener.onReady();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onStatusChanged(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnActionListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        snapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null || recyclerView == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        // Two pages on screen means the snap has not finished yet; it reports when it has.
        if (snapView != null && getChildCount() == 1) {
            int position = getPosition(snapView);
            onViewPagerListener.onResult(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
