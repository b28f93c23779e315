// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written for this app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. It hosts one content child and, optionally, a header child of type
 * InternalAbstract laid out just above the top edge. Pulling down on content that is already scrolled
 * to the top moves both down; releasing past the header height starts refreshing.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_DURATION = 250;
    private static final float DRAG_RATE = 0.5f;

    /** Time (ms) the current refresh started; subclasses use it to keep the header up longer. */
    protected long mLastOpenTime;

    private final int touchSlop;
    private final int defaultHeaderHeight;
    private final Runnable finishRunnable = this::finishNow;

    private View content;
    private InternalAbstract header;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private int offset;
    private float downX, downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends the refresh at once. Subclasses may override it to add a delay. */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends the refresh after delayMs. */
    public SmartRefreshLayout finishRefresh(int delayMs) {
        removeCallbacks(finishRunnable);
        postDelayed(finishRunnable, Math.max(0, delayMs));
        return this;
    }

    /** Opens the header and calls the listener, unless a pull or refresh is under way. */
    public void autoRefresh() {
        if (state == RefreshState.None) {
            startRefreshing();
        }
    }

    private void startRefreshing() {
        setState(RefreshState.Refreshing);
        mLastOpenTime = System.currentTimeMillis();
        int height = headerHeight();
        if (header != null) {
            header.onReleased(this, height, maxDragHeight());
        }
        animateTo(height, 0, null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void finishNow() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        animateTo(0, delay, () -> setState(RefreshState.None));
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private int headerHeight() {
        return header != null && header.getHeight() > 0 ? header.getHeight() : defaultHeaderHeight;
    }

    private int maxDragHeight() {
        return headerHeight() * 5 / 2;
    }

    private void setOffset(int value, boolean isDragging) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value);
            int height = headerHeight();
            header.onMoving(isDragging, value / (float) height, value, height, maxDragHeight());
        }
    }

    private void animateTo(int target, long startDelay, final Runnable onEnd) {
        if (animator != null) {
            // Listeners go first so the old end action does not run on cancel.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(va -> setOffset((Integer) va.getAnimatedValue(), false));
        if (onEnd != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        animator.start();
    }

    // ---- touch ----

    private boolean canStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        return dy > touchSlop && dy > Math.abs(dx) && !canScrollUp(content, ev.getX(), ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev)) {
                    dragging = true;
                    downY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep the gesture when no child took it, so a pull can still start.
                return isEnabled() && content != null && state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isEnabled() && state == RefreshState.None && canStartDrag(ev)) {
                    dragging = true;
                    downY += touchSlop;
                }
                if (dragging) {
                    int value = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                    setOffset(Math.min(value, maxDragHeight()), true);
                    setState(value >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefreshing();
                    } else {
                        animateTo(0, 0, () -> setState(RefreshState.None));
                    }
                }
                return true;
        }
        return dragging;
    }

    /** Whether the view (or the descendant under x,y, given in the view's parent coordinates) can scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float cx = x - view.getLeft() - view.getTranslationX() + view.getScrollX();
            float cy = y - view.getTop() - view.getTranslationY() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float left = child.getLeft() + child.getTranslationX();
                float top = child.getTop() + child.getTranslationY();
                if (cx >= left && cx < left + child.getWidth() && cy >= top && cy < top + child.getHeight()) {
                    return canScrollUp(child, cx, cy);
                }
            }
        }
        return false;
    }

    // ---- layout ----

    private void findChildren() {
        header = null;
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof InternalAbstract) {
                if (header == null) {
                    header = (InternalAbstract) child;
                }
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == header) {
                int hSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(defaultHeaderHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int wSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
                child.measure(wSpec, hSpec);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // The header ends at the top edge and slides in with the content's offset.
            int top = child == header ? getPaddingTop() - child.getMeasuredHeight() : getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
