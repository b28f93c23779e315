package com.talrera.emotion.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list laid out left to right that scrolls sideways by drag and fling. Only the items on
 * screen are attached; views that scroll off are handed back to the adapter as convertView.
 * Taps go to the OnItemClickListener, long presses to the OnItemLongClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position just left of the first child; -1 when the first child is item 0. */
    private int leftViewIndex = -1;
    /** Adapter position just right of the last child. */
    private int rightViewIndex = 0;
    /** Scroll offset of the last layout, and the one wanted by the next. */
    private int currentX;
    private int nextX;
    /** Largest scroll offset; known once the last item has been laid out. */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child. */
    private int displayOffset;
    private boolean dataChanged;
    private int pendingSelection = -1;
    private int selectedPosition = INVALID_POSITION;
    private final List<LinkedList<View>> recycleBins = new ArrayList<>();

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;
    private float downY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            resetList();
            invalidate();
            requestLayout();
        }
    };

    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int index = childIndexAt(e.getX(), e.getY());
                // A clickable item handles its own taps.
                if (index >= 0 && !getChildAt(index).isClickable()) {
                    int position = leftViewIndex + 1 + index;
                    performItemClick(getChildAt(index), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = childIndexAt(e.getX(), e.getY());
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (index >= 0 && listener != null) {
                    int position = leftViewIndex + 1 + index;
                    View child = getChildAt(index);
                    if (listener.onItemLongClick(HorizontalListView.this, child, position, adapter.getItemId(position))) {
                        performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                    }
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        recycleBins.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycleBins.add(new LinkedList<View>());
            }
        }
        resetList();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        int index = selectedPosition - leftViewIndex - 1;
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /** Scrolls so the item at position is the first one on the left (as far as the list allows). */
    @Override
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        selectedPosition = position;
        resetList();
        pendingSelection = position;
        requestLayout();
    }

    private void initState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    private void resetList() {
        initState();
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        dataChanged = false;
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        if (type >= 0 && type < recycleBins.size()) {
            convertView = recycleBins.get(type).poll();
        }
        return adapter.getView(position, convertView, this);
    }

    private void recycleView(int position, View view) {
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycleBins.size()) {
            recycleBins.get(type).offer(view);
        }
    }

    private void measureItem(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        int contentHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY), 0, params.height);
        child.measure(widthSpec, heightSpec);
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        measureItem(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Wrap content: as tall as the first item.
            View first = obtainView(0);
            LayoutParams params = first.getLayoutParams();
            int heightSpec = params != null && params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            recycleView(0, first);
            int height = resolveSize(first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            int oldX = currentX;
            initState();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        } else if (changed) {
            // A new size may need more or fewer items, and new item heights.
            for (int i = 0; i < getChildCount(); i++) {
                measureItem(getChildAt(i));
            }
        }
        if (pendingSelection >= 0) {
            // Start the fill at the selected item, at the scroll offset of its left edge.
            int x = 0;
            for (int position = 0; position < pendingSelection; position++) {
                View view = obtainView(position);
                measureItem(view);
                x += view.getMeasuredWidth();
                recycleView(position, view);
            }
            removeAllViewsInLayout();
            leftViewIndex = pendingSelection - 1;
            rightViewIndex = pendingSelection;
            displayOffset = 0;
            currentX = x;
            nextX = x;
            pendingSelection = -1;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (nextX > maxX || !scroller.isFinished()) {
            // Past the end (the end became known during this pass) or still flinging.
            post(layoutRunnable);
        }
    }

    private void fillList(int dx) {
        // Edges come from displayOffset and the measured widths, not from getLeft()/getRight(),
        // which are stale for views added in this pass.
        int rightEdge = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            rightEdge += getChildAt(i).getMeasuredWidth();
        }
        fillListRight(rightEdge, dx);
        fillListLeft(displayOffset, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        int count = adapter.getCount();
        while (rightEdge + dx < getWidth() && rightViewIndex < count) {
            View child = obtainView(rightViewIndex);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == count - 1) {
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        if (count == 0) {
            maxX = 0;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = obtainView(leftViewIndex);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycleView(leftViewIndex + 1, child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycleView(rightViewIndex - 1, child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        displayOffset += dx;
        int left = displayOffset;
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int top = contentTop + (contentHeight - height) / 2;
            child.layout(left, top, left + width, top + height);
            left += width;
        }
    }

    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event of the gesture, including those a child handles.
        boolean handled = super.dispatchTouchEvent(ev);
        if (isEnabled()) {
            handled |= gestureDetector.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag is taken from the child (it gets a cancel) and scrolls the list.
                float xDiff = Math.abs(ev.getX() - downX);
                if (xDiff > touchSlop && xDiff > Math.abs(ev.getY() - downY)) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled();
    }
}
