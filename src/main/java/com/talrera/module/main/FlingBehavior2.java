package com.talrera.module.main;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * App bar behaviour that lets a fling carry on past the app bar. An upward fling on the bar
 * itself is handed to the visible list below: the list's fling first collapses the bar through
 * nested scrolling and then keeps scrolling the list, instead of stopping once the bar is closed.
 * A touch on the bar stops a list fling that is still moving the bar, so the two do not fight.
 * <p>
 * The home lists also post it on EventBus with dy, the list's total scroll offset, which
 * MainFragment uses to show the back-to-top button.
 */
public class FlingBehavior2 extends AppBarLayout.Behavior {

    /** Total vertical scroll offset of the posting list, in pixels. */
    public int dy;

    private VelocityTracker velocityTracker;
    private long lastTrackedTime = -1;
    private int lastTrackedAction = -1;
    private final Rect visibleRect = new Rect();

    public FlingBehavior2() {
    }

    public FlingBehavior2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            releaseTracker();
            RecyclerView list = findVisibleList(parent, child);
            if (list != null) {
                list.stopScroll();
            }
        }
        track(ev);
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        track(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && velocityTracker != null) {
            ViewConfiguration configuration = ViewConfiguration.get(parent.getContext());
            velocityTracker.computeCurrentVelocity(1000, configuration.getScaledMaximumFlingVelocity());
            float velocityY = velocityTracker.getYVelocity();
            releaseTracker();
            RecyclerView list = velocityY < -configuration.getScaledMinimumFlingVelocity()
                    ? findVisibleList(parent, child) : null;
            if (list != null) {
                // The bar's own drag ends without its fling; the list's fling takes over.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(parent, child, cancel);
                cancel.recycle();
                list.fling(0, (int) -velocityY);
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            releaseTracker();
        }
        return super.onTouchEvent(parent, child, ev);
    }

    /** Adds the event once, though the coordinator may pass it to both touch methods. */
    private void track(MotionEvent ev) {
        if (ev.getEventTime() == lastTrackedTime && ev.getActionMasked() == lastTrackedAction) {
            return;
        }
        lastTrackedTime = ev.getEventTime();
        lastTrackedAction = ev.getActionMasked();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** The on-screen list that scrolls under the bar (inside one of the views laid out below it). */
    private RecyclerView findVisibleList(CoordinatorLayout parent, AppBarLayout child) {
        for (View dependent : parent.getDependents(child)) {
            RecyclerView list = findVisibleList(dependent);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private RecyclerView findVisibleList(View view) {
        // Pages of a ViewPager that are off screen have no visible rect.
        if (!view.isShown() || !view.getGlobalVisibleRect(visibleRect)) {
            return null;
        }
        if (view instanceof RecyclerView && view.isNestedScrollingEnabled()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findVisibleList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
