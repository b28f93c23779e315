/*
 * Supplies the layout and the view ids that the list adapter's load-more footer shows for its
 * loading, failed and finished states.
 */
package com.talrera.module.main;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.leyi.amuse.R;

public class MainLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.l7;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ce;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.cj;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.yq;
    }
}
