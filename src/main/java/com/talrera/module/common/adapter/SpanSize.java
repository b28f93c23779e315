/*
 * Lets the grid give the top view, the footer and the single empty or error row the full width
 * (spanSize columns), while each data item takes one column, reading the adapter's state for each
 * position.
 */
package com.talrera.module.common.adapter;

import android.support.v7.widget.GridLayoutManager;

public class SpanSize extends GridLayoutManager.SpanSizeLookup
{

    private RecyclerAdapter<?> adapter;

    private int spanSize;

    public SpanSize(RecyclerAdapter<?> adapter, int spanSize)
    {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position)
    {
        if (!adapter.isNormalState())
        {
            return spanSize;
        }

        if (position < adapter.getTopCount())
        {
            return spanSize;
        }

        if (adapter.hasMore() && position == adapter.getItemCount() - 1)
        {
            return spanSize;
        }

        return 1;
    }
}
