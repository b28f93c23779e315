/*
 * Binds the refresh layout and ranking list of the last-period fragment into its fields, and
 * clears both in unbind. The constructor fills them, and unbind may then run once.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 往期排名
 */
public class HistoryRankingsFragment_ViewBinding implements Unbinder {
    private HistoryRankingsFragment target;

    @UiThread
    public HistoryRankingsFragment_ViewBinding(HistoryRankingsFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here, so both fields are set once the
        // constructor returns.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.a86, "field 'rvRankingList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRankingsFragment target = this.target;
        // Nulling target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvRankingList = null;
    }
}
