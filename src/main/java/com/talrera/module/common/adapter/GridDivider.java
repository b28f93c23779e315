/*
 * Spaces the items of a RecyclerView laid out by GridLayoutManager. For each item, getItemOffsets
 * works out its column (span index) and row (span group index) through a SpanSizeLookup. Inner
 * gaps of spacing are split half to each neighbour, and edgeSpacing, topSpacing and bottomSpacing
 * apply to the outer columns and rows. Any other layout manager makes it throw
 * IllegalArgumentException.
 */
package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridDivider extends RecyclerView.ItemDecoration
{

    private int edgeSpacing; // 边缘间距 px
    private int spacing;  // 间距 px
    private int topSpacing; // top 间距 px
    private int bottomSpacing; // bottom 间距 px
    private Drawable divider = new ColorDrawable(0);
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridDivider(int edgeSpacing, int spacing, int topSpacing, int bottomSpacing)
    {
        this(edgeSpacing, spacing, topSpacing, bottomSpacing, null);
    }

    /**
     * Pass the same SpanSizeLookup the grid uses, or the rows and columns computed here will not
     * match the layout. Null stands for every item taking one span.
     */
    public GridDivider(int edgeSpacing, int spacing, int topSpacing, int bottomSpacing, GridLayoutManager.SpanSizeLookup spanSizeLookup)
    {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.spanSizeLookup = spanSizeLookup;

        if (this.spanSizeLookup == null)
        {
            this.spanSizeLookup = new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    return 1;
                }
            };
        }

        // Caching saves recomputation, since every call also asks for the last item's row. Cached
        // values stay until invalidateSpanIndexCache is called on this lookup.
        this.spanSizeLookup.setSpanIndexCacheEnabled(true);
    }


    /**
     * Called by RecyclerView's default four-argument getItemOffsets with the item's layout
     * position.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
    {
        GridLayoutManager layoutManager = getGridLayoutManager(parent);

        int spanCount = layoutManager.getSpanCount();
        int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
        int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount);

        // A first item spanning the whole width, such as a header, gets no spacing at all.
        if (itemPosition == 0 && spanSizeLookup.getSpanSize(0) == spanCount)
            return;

        // Example with 3 columns, spacing 20 and edgeSpacing 30: the left column gets left 30 and
        // right 10, the middle 10 and 10, the right 10 and 30, and every row but the last has 20
        // below.
        outRect.set(spacing / 2, 0, spacing / 2, spacing);

        if (spanGroupIndex == 0)
        {
            outRect.top = topSpacing;
        }

        if (spanIndex == 0)
        {
            outRect.left = edgeSpacing;
        }

        if(spanIndex + spanSizeLookup.getSpanSize(itemPosition) == spanCount)
        {
            outRect.right = edgeSpacing;
        }

        // 最后一行下边使用底部间距
        int itemCount = parent.getAdapter().getItemCount();
        // Row index of the last adapter item. With 7 items in 3 columns it is 2, so only item 6
        // gets bottomSpacing.
        int spanGroupSize = spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount);
        if (spanGroupIndex == spanGroupSize)
        {
            outRect.bottom = bottomSpacing;
        }
    }


    private GridLayoutManager getGridLayoutManager(RecyclerView parent)
    {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager))
        {
            throw new IllegalArgumentException("Only GridLayoutManager is supported");
        }
        return (GridLayoutManager) parent.getLayoutManager();
    }

}
