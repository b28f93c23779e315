/*
 * AppBarLayout behavior that adjusts nested flings using the direction of the most recent nested
 * pre-scroll. handleNestedPreScroll records the sign of dy in isScrollingDown on each pre-scroll.
 * handleNestedFling then reads that flag, so the correction depends on a pre-scroll having arrived
 * before the fling. For RecyclerView targets it also sets the consumed flag for negative flings
 * from the list position.
 */
package com.talrera.module.main;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior {

    private boolean isScrollingDown;

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return handleNestedFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        handleNestedPreScroll(coordinatorLayout, (AppBarLayout) child, target, dx, dy, consumed);
    }

    public FlingBehavior() {

    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX,
                                     float velocityY, boolean consumed) {
        // When the velocity's sign disagrees with the last pre-scroll direction, it is negated.
        // For example, velocityY 2000 after a pre-scroll with dy -5 (isScrollingDown false)
        // becomes -2000.
        if (velocityY > 0 && !isScrollingDown|| velocityY < 0 && isScrollingDown) {
            velocityY = velocityY * -1;
        }
        // For a negative velocity on a RecyclerView, consumed depends only on the adapter position
        // of the first attached child. Position 4 or more gives true, and positions 0 to 3 give
        // false, whatever the caller passed in.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = firstVisibleItem > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    // 此方法在onNestedPreScroll中调用
    public void handleNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
                                      int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Set after the super call, so the flag always reflects the latest pre-scroll. A dy of 0
        // counts as not scrolling down.
        isScrollingDown = dy > 0;
    }

}
