// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Shared body of the indicator views: a horizontal row of tab views inside a scroll view, with the
 * scroll bar drawn under the current tab. A "fixed" row gives every tab the same width.
 */
abstract class TabRowView extends HorizontalScrollView implements Indicator {

    private final boolean fixed;
    private final LinearLayout row;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private ViewPager pager;
    private int position;
    private float offset;

    TabRowView(Context context, AttributeSet attrs, boolean fixed) {
        super(context, attrs);
        this.fixed = fixed;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(fixed);
        setWillNotDraw(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        update(position, offset);
    }

    /** Tab taps move this pager. */
    void attach(ViewPager pager) {
        this.pager = pager;
    }

    /** Rebuilds the tabs from the adapter, handing old tab views back for reuse. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        int oldCount = row.getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = row.getChildAt(i);
        }
        row.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < oldCount ? old[i] : null, row);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            final int index = i;
            tab.setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(index, true);
                }
            });
            LinearLayout.LayoutParams lp = fixed
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            row.addView(tab, lp);
        }
        update(Math.min(position, Math.max(count - 1, 0)), 0f);
    }

    /** Marks a tab as current and scrolls it into view. */
    void select(int item) {
        update(item, 0f);
        final View tab = row.getChildAt(item);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0));
        }
    }

    /** Follows the pager between {@code position} and the next page. */
    void update(int position, float offset) {
        this.position = position;
        this.offset = offset;
        float at = position + offset;
        int current = Math.round(at);
        for (int i = 0; i < row.getChildCount(); i++) {
            View tab = row.getChildAt(i);
            tab.setSelected(i == current);
            if (transitionListener != null) {
                float percent = Math.max(0f, 1f - Math.abs(i - at));
                transitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = row.getChildAt(position);
        if (scrollBar == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = row.getChildAt(position + 1);
        if (next != null && offset > 0f) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // The canvas is already in content (scrolled) coordinates here.
        int base = row.getLeft();
        scrollBar.draw(canvas, base + Math.round(left), base + Math.round(right), getHeight());
    }
}
