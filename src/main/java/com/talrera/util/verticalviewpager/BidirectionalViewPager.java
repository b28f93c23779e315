package com.talrera.util.verticalviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A pager that pages vertically through a PagerAdapter's pages, like a ViewPager turned 90°.
 * Page n is laid out n page-heights down and the view scrolls to it; the current page and
 * offscreenPageLimit pages on each side are kept. A drag moves the pages with the finger and a
 * fling or a drag past half a page moves to the next page.
 */
public class BidirectionalViewPager extends ViewGroup {

    /** Scroll states, as reported to onPageScrollStateChanged (the ViewPager values). */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private static final int MAX_SETTLE_DURATION = 600;
    /** Minimum drag, in dp, for a fling to change the page. */
    private static final int MIN_FLING_DISTANCE = 25;

    private static final Interpolator SETTLE_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public interface OnPageChangeListener {

        /** position is the page at the top of the screen, offset how far (0..1) the next one has come in. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragging, 2 settling to a page. */
        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = 1;
    private OnPageChangeListener onPageChangeListener;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    private final Scroller scroller;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean beingDragged;
    private boolean unableToDrag;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private boolean populating;

    private static final Comparator<ItemInfo> BY_POSITION = new Comparator<ItemInfo>() {
        @Override
        public int compare(ItemInfo a, ItemInfo b) {
            return a.position - b.position;
        }
    };

    public BidirectionalViewPager(Context context) {
        this(context, null);
    }

    public BidirectionalViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BidirectionalViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, SETTLE_INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_FLING_DISTANCE * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            scroller.abortAnimation();
            curItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            populate();
            requestLayout();
        }
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /** Moves to the page, scrolling smoothly once the pager has been laid out. */
    public void setCurrentItem(int item) {
        setCurrentItem(item, getHeight() > 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, 0);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getCount() - 1, item));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        int destY = pageHeight() * item;
        if (smoothScroll && getHeight() > 0) {
            smoothScrollTo(destY, velocity);
        } else {
            completeScroll();
            scrollTo(0, destY);
            dispatchScrolled(destY);
        }
        if (changed && onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(item);
        }
    }

    private int pageHeight() {
        return getHeight();
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /** Creates the pages around curItem, destroys those further away, and marks the primary page. */
    private void populate() {
        if (adapter == null || populating) {
            return;
        }
        populating = true;
        try {
            int count = adapter.getCount();
            adapter.startUpdate(this);
            int start = Math.max(0, curItem - offscreenPageLimit);
            int end = Math.min(count - 1, curItem + offscreenPageLimit);
            for (int i = items.size() - 1; i >= 0; i--) {
                ItemInfo ii = items.get(i);
                if (ii.position < start || ii.position > end) {
                    items.remove(i);
                    adapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int position = start; position <= end; position++) {
                if (infoForPosition(position) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = position;
                    ii.object = adapter.instantiateItem(this, position);
                    items.add(ii);
                }
            }
            Collections.sort(items, BY_POSITION);
            ItemInfo current = infoForPosition(curItem);
            if (current != null) {
                adapter.setPrimaryItem(this, curItem, current.object);
            }
            adapter.finishUpdate(this);
        } finally {
            populating = false;
        }
        requestLayout();
    }

    private void dataSetChanged() {
        int count = adapter.getCount();
        int newCurItem = curItem;
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
                continue;
            }
            if (ii.position == curItem) {
                newCurItem = newPos;
            }
            ii.position = newPos;
        }
        adapter.finishUpdate(this);
        int oldCurItem = curItem;
        curItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, newCurItem));
        boolean changed = curItem != oldCurItem;
        populate();
        if (!scroller.isFinished() || beingDragged) {
            return;
        }
        scrollTo(0, curItem * pageHeight());
        if (changed && onPageChangeListener != null && count > 0) {
            onPageChangeListener.onPageSelected(curItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            if (ii == null) {
                continue;
            }
            int top = ii.position * height + getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            completeScroll();
            scrollTo(0, curItem * h);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        int sy = getScrollY();
        int dy = y - sy;
        if (dy == 0) {
            completeScroll();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int height = Math.max(1, pageHeight());
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
        } else {
            duration = (int) ((Math.abs((float) dy) / height + 1) * 200);
        }
        scroller.startScroll(0, sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                dispatchScrolled(y);
            }
            postInvalidateOnAnimation();
            return;
        }
        if (scrollState == SCROLL_STATE_SETTLING) {
            completeScroll();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void completeScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            int y = scroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                dispatchScrolled(y);
            }
        }
    }

    private void dispatchScrolled(int scrollY) {
        int height = pageHeight();
        if (onPageChangeListener == null || height <= 0) {
            return;
        }
        int position = scrollY / height;
        int offsetPixels = scrollY - position * height;
        onPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (beingDragged) {
                return true;
            }
            if (unableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = ev.getX();
                initialMotionY = lastMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                unableToDrag = false;
                scroller.computeScrollOffset();
                if (scrollState == SCROLL_STATE_SETTLING
                        && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                    // Catch a settling page under the finger.
                    scroller.abortAnimation();
                    beingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                float xDiff = Math.abs(x - initialMotionX);
                float yDiff = Math.abs(y - initialMotionY);
                if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
                    beingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    lastMotionY = y;
                } else if (xDiff > touchSlop) {
                    // A sideways gesture belongs to the page.
                    unableToDrag = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                initialMotionX = ev.getX();
                initialMotionY = lastMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float y = ev.getY(index);
                if (!beingDragged && Math.abs(y - lastMotionY) > touchSlop) {
                    beingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    lastMotionY = y;
                }
                if (beingDragged) {
                    dragBy(lastMotionY - y);
                    lastMotionY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                    int index = ev.findPointerIndex(activePointerId);
                    float y = index < 0 ? lastMotionY : ev.getY(index);
                    int totalDelta = (int) (y - initialMotionY);
                    setCurrentItemInternal(determineTargetPage(velocity, totalDelta), true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    setCurrentItemInternal(curItem, true, 0);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                lastMotionY = ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                int index = ev.findPointerIndex(activePointerId);
                if (index >= 0) {
                    lastMotionY = ev.getY(index);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void dragBy(float deltaY) {
        int height = pageHeight();
        int maxY = Math.max(0, (adapter.getCount() - 1) * height);
        // Only one page away from the current one while dragging.
        int minY = Math.max(0, (curItem - 1) * height);
        maxY = Math.min(maxY, (curItem + 1) * height);
        int y = (int) Math.max(minY, Math.min(maxY, getScrollY() + deltaY));
        if (y != getScrollY()) {
            scrollTo(0, y);
            dispatchScrolled(y);
        }
    }

    private int determineTargetPage(int velocity, int totalDelta) {
        int height = Math.max(1, pageHeight());
        int position = getScrollY() / height;
        float offset = (float) (getScrollY() - position * height) / height;
        int target;
        if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            // Finger moving up (negative velocity) goes to the next page.
            target = velocity > 0 ? position : position + 1;
        } else {
            target = offset > 0.5f ? position + 1 : position;
        }
        return Math.max(0, Math.min(adapter.getCount() - 1, target));
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    private void requestParentDisallowIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        beingDragged = false;
        unableToDrag = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (scrollState == SCROLL_STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        scroller.abortAnimation();
        super.onDetachedFromWindow();
    }
}
