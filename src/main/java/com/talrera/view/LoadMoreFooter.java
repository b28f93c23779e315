/*
 * Load-more footer for the adapter library that names one layout resource and the ids of the views
 * shown while loading, after a failed load and once the data has ended.
 */
package com.talrera.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.leyi.amuse.R;

public final class LoadMoreFooter extends LoadMoreView {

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
