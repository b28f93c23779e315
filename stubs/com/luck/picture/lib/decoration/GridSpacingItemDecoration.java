// Stand-in for PictureSelector 2.x (com.luck.picture.lib): written for this app's calls.
package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Even spacing between the cells of a grid, and around it when includeEdge is set. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = Math.max(spanCount, 1);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int span = 1;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;
            if (glp.getSpanIndex() >= 0) {
                column = glp.getSpanIndex();
                span = Math.max(glp.getSpanSize(), 1);
            }
        }
        int end = column + span; // column after the cell's last one
        boolean firstRow = position < spanCount;
        if (includeEdge) {
            // Each column gives up a share of the edge so all cells end up the same width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = end * spacing / spanCount;
            outRect.top = firstRow ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - end * spacing / spanCount;
            outRect.top = firstRow ? 0 : spacing;
            outRect.bottom = 0;
        }
    }
}
