/*
 * Measures a RecyclerView to fit its items when its width or height is not EXACTLY, so it can wrap
 * its content, such as inside another scrolling view. onMeasure asks the Recycler for each item in
 * turn and measures it through measureChild. It sums sizes along the scroll axis and takes the
 * cross-axis size from the first item, stopping once a size limit is reached. The childSizes array
 * carries each measured size back to the loop and is seeded by initChildSizes and cleared by
 * setOrientation. forceInsetsDirty uses reflection around each measurement so ItemDecoration
 * offsets are recomputed.
 */
package com.talrera.view;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    private int defaultSize;
    private int overScrollPolicy;

    /**
     * Scratch output of measureChild: [0] is width and [1] is height, each including margins and
     * decorations. If an item is not measured, the values from the previous item, or the seeded
     * defaults, are what the loop adds.
     */
    private final int[] childSizes = new int[2];
    /**
     * Reused rectangle passed to calculateItemDecorationsForChild, so measuring does not allocate
     * a Rect per item.
     */
    private final Rect decorInsets = new Rect();

    private RecyclerView recyclerView;

    private boolean skipChildMeasure;

    /**
     * Size 0 with UNSPECIFIED mode gives the int 0. measureChild uses it as the parent size on the
     * scroll axis, and with canScroll true the child's WRAP_CONTENT or MATCH_PARENT then measures
     * without a limit.
     */
    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // 宽高不都是EXACTLY时，逐个测量子项来得出RecyclerView所需的尺寸
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // AT_MOST and EXACTLY both count as having a limit. Only UNSPECIFIED means no limit at
        // all.
        final boolean hasWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;

        final int unspecified = makeUnspecifiedSpec();

        // With both axes EXACTLY the size is already fixed, so the superclass measures as usual.
        if (!exactWidth || !exactHeight) {
            final boolean vertical = getOrientation() == VERTICAL;

            initChildSizes(widthSize, heightSize, vertical);

            // Drops the recycler's scrap and cached views before fetching fresh views for
            // measurement.
            recycler.clear();

            final int childStart = 0;

            int totalWidth = 0;

            int totalHeight = 0;

            final int stateItemCount = state.getItemCount();
            // The adapter count can differ from the state count. The loop runs over the adapter
            // count, and positions at or past the state count are not measured.
            final int recyclerItemCount = getItemCount();

            for (int i = childStart; i < recyclerItemCount; i++) {
                if (vertical) {
                    if (!skipChildMeasure) {
                        if (i < stateItemCount) {
                            measureChild(recycler, i, widthSize, unspecified, childSizes);
                        } else {
                            onMissingItem(i);
                        }
                    }

                    // Heights add up along the vertical scroll axis, while the width comes from
                    // item 0 alone.
                    totalHeight += childSizes[1];

                    if (i == 0) {
                        totalWidth = childSizes[0];
                    }

                    // The result is clamped to the limit anyway, so measuring stops early.
                    // Example: limit 500 and items of 200: after the third item the total is 600
                    // and the loop breaks.
                    if (hasHeight && totalHeight >= heightSize) {
                        break;
                    }
                } else {
                    if (!skipChildMeasure) {
                        if (i < stateItemCount) {
                            measureChild(recycler, i, unspecified, heightSize, childSizes);
                        } else {
                            onMissingItem(i);
                        }
                    }

                    // Horizontal case mirrors the vertical one: widths add up and the height is
                    // taken from item 0.
                    totalWidth += childSizes[0];

                    if (i == 0) {
                        totalHeight = childSizes[1];
                    }

                    if (hasWidth && totalWidth >= widthSize) {
                        break;
                    }
                }
            }

            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();

            final int finalWidth;
            final int finalHeight;

            // Padding is added only on axes that are not EXACTLY. AT_MOST clamps to the limit, and
            // UNSPECIFIED keeps the sum. Example: three items of 100, padding 10+10 and AT_MOST
            // 400 give 320.
            if (exactWidth) {
                finalWidth = widthSize;
            } else {
                totalWidth += horizontalPadding;
                finalWidth = hasWidth ? Math.min(totalWidth, widthSize) : totalWidth;
            }

            if (exactHeight) {
                finalHeight = heightSize;
            } else {
                totalHeight += verticalPadding;
                finalHeight = hasHeight ? Math.min(totalHeight, heightSize) : totalHeight;
            }

            setMeasuredDimension(finalWidth, finalHeight);
            if (recyclerView != null) {
                // With policy 1, overscroll glow is shown only when the content fills the
                // scroll-axis limit, and turned off otherwise.
                if (overScrollPolicy == 1) {
                    final boolean exceeded = (vertical && hasHeight && finalHeight >= heightSize)
                        || (!vertical && hasWidth && finalWidth >= widthSize);

                    ViewCompat.setOverScrollMode(recyclerView,
                        exceeded ? ViewCompat.OVER_SCROLL_ALWAYS : ViewCompat.OVER_SCROLL_NEVER);
                }
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    /**
     * Seeds sizes only while both slots are zero: once after construction and after each
     * orientation change. The cross axis gets the parent size and the scroll axis gets
     * defaultSize.
     */
    private void initChildSizes(int widthSize, int heightSize, boolean vertical) {
        if (childSizes[0] == 0 && childSizes[1] == 0) {
            if (vertical) {
                childSizes[0] = widthSize;
                childSizes[1] = defaultSize;
            } else {
                childSizes[0] = defaultSize;
                childSizes[1] = heightSize;
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check covers the superclass constructor, which can call setOrientation before
        // this class's field initializers run. Zeroing the array makes initChildSizes seed it
        // again for the new axis.
        if (childSizes != null && getOrientation() != orientation) {
            childSizes[0] = 0;
            childSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] dimensions) {
        final View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // 数据与Adapter不同步时可能越界，此时跳过该项
            return;
        }

        // Margins, padding and decoration offsets are all subtracted from the parent size below.
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();

        final int widthMargin = lp.leftMargin + lp.rightMargin;
        final int heightMargin = lp.topMargin + lp.bottomMargin;

        // Marking insets dirty first makes the decoration offsets be recomputed for this child
        // instead of read from a cached value.
        forceInsetsDirty(lp);

        final Rect decorRect = this.decorInsets;
        calculateItemDecorationsForChild(child, decorRect);

        final int widthDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int heightDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // The cross axis gets the real parent size less padding, margins and decorations. The
        // scroll axis gets 0 and, through canScroll, no limit.
        final int childWidthSpec = getChildMeasureSpec(widthSize, widthPadding + widthMargin + widthDecoration, lp.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSize, heightPadding + heightMargin + heightDecoration, lp.height, canScrollVertically());

        child.measure(childWidthSpec, childHeightSpec);

        // Reported size is the decorated measured size plus margins, which matches how items are
        // stacked in onMeasure.
        dimensions[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;

        // Marked dirty again so the later layout pass also recomputes the offsets.
        forceInsetsDirty(lp);

        // Returns the view to the pool so the layout pass can reuse it.
        recycler.recycleView(child);
    }

    /**
     * 通过反射将{@code mInsetsDirty}置为true，使测量时重新计算ItemDecoration的偏移。
     * 反射失败后不再尝试。
     */
    private static void forceInsetsDirty(RecyclerView.LayoutParams lp) {
        // The flag is static, so after one reflection failure every instance skips this step.
        if (!insetsFixEnabled) {
            return;
        }
        try {
            // The Field lookup runs once and is then cached for all instances.
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            disableInsetsFix();
        }
    }

    private static void disableInsetsFix() {
        insetsFixEnabled = false;
    }

    private static boolean insetsFixEnabled = true;
    private static Field insetsDirtyField;


    @SuppressWarnings("unused")
    private void onMissingItem(int position) {
    }

    /**
     * Passes a null Context to the superclass, and only subclasses or same-package code can call
     * it.
     */
    protected FullyLinearLayoutManager() {
        super(null);
    }
}
