/*
 * Scroll listener for a RecyclerView that calls onLoadMore once the list nears its end, then
 * ignores scrolling until reset() is called after the load.
 */
package com.talrera.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    boolean loading;

    public abstract void onLoadMore();

    public void reset() {
        loading = false;
    }



    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getAdapter().getItemCount() == 0) return;
        if (loading) return;
        if(newState != RecyclerView.SCROLL_STATE_IDLE&&newState != RecyclerView.SCROLL_STATE_DRAGGING){
            return;
        }
        // The layout manager must be a LinearLayoutManager or a subclass of it, or this cast
        // throws.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPos = manager.findLastVisibleItemPosition();
        // Fires within the last ten items: with 30 items, a last visible position of 20 or more
        // triggers it.
        if (lastPos >= recyclerView.getAdapter().getItemCount() - 10) {
            loading = true;
            onLoadMore();
        }

    }
}
