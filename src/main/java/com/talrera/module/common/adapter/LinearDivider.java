/*
 * Adds gaps between the items of a RecyclerView using LinearLayoutManager, and can paint them with
 * a solid color. getItemOffsets reserves dividerSize after each item, firstOffset before the first
 * and lastOffset after the last, in the scroll direction. onDraw then fills the gap after each
 * visible child with the divider drawable, but only once setColor has created one. Both steps read
 * the orientation from the layout manager and throw IllegalStateException for any other manager.
 */
package com.talrera.module.common.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearDivider extends RecyclerView.ItemDecoration
{

    /**
     * These match LinearLayoutManager.HORIZONTAL and VERTICAL, which are 0 and 1, so
     * getOrientation's result compares directly.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private int firstOffset;
    private int dividerSize;
    private int lastOffset;
    private int startInset;
    private int endInset;
    private Drawable divider = null;

    /**
     * Uses one value for the leading edge, the gaps and the trailing edge.
     */
    public LinearDivider(int size)
    {
        this(size, size, size);
    }

    /**
     * The leading and trailing edges share offset and items are space apart, e.g. (16, 8) gives 16
     * before the first, 8 between, and 16 after the last.
     */
    public LinearDivider(int offset, int space)
    {
        this(offset, space, offset);
    }

    public LinearDivider(int first, int space, int end)
    {
        firstOffset = first;
        dividerSize = space;
        lastOffset = end;
    }

    public void setColor(int color)
    {
        divider = new ColorDrawable(color);
    }

    private int getOrientation(RecyclerView parent)
    {
        try
        {
            // GridLayoutManager extends LinearLayoutManager, so it passes this cast. Other
            // managers throw ClassCastException, which is rethrown as IllegalStateException.
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        catch (ClassCastException e)
        {
            throw new IllegalStateException(
                    "DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
        if (getOrientation(parent) == VERTICAL_LIST)
        {
            drawVertical(c, parent);
        }
        else
        {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent)
    {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int parentTop = parent.getPaddingTop();
        final int parentBottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bar starts right below the child's bottom margin and is dividerSize tall,
            // clamped to the parent's padded area so it does not draw over padding. startInset and
            // endInset shorten it from the left and right.
            final int top = Math.max(parentTop, child.getBottom() + params.bottomMargin);
            final int bottom = Math.min(parentBottom, top + dividerSize);
            if (divider != null)
            {
                divider.setBounds(left + startInset, top, right - endInset, bottom);
                divider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int parentleft = parent.getPaddingLeft();
        final int parentRight = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Same as drawVertical turned sideways: the bar starts after the child's right margin,
            // and the insets trim it from the top and bottom.
            final int left = Math.max(parentleft, child.getRight() + params.rightMargin);
            final int right = Math.min(parentRight, left + dividerSize);

            if (divider != null)
            {
                divider.setBounds(left, top + startInset, right, bottom - endInset);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        if (getOrientation(parent) == VERTICAL_LIST)
        {
            outRect.set(0, 0, 0, dividerSize);
            // The first and last checks are separate, so a single item gets both firstOffset
            // before it and lastOffset after it.
            if (position == 0)
            {
                outRect.set(0, firstOffset, 0, outRect.bottom);
            }
            if (position == count - 1)
            {
                outRect.set(0, outRect.top, 0, lastOffset);
            }
        }
        else
        {
            outRect.set(0, 0, dividerSize, 0);

            if (position == 0)
            {
                outRect.set(firstOffset, 0, outRect.right, 0);
            }

            if (position == count - 1)
            {
                outRect.set(outRect.left, 0, lastOffset, 0);
            }
        }
    }


}
