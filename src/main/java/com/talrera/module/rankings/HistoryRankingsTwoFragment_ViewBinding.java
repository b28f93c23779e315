/*
 * Binds the refresh layout and period list of the past-rankings fragment into its fields, and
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

public class HistoryRankingsTwoFragment_ViewBinding implements Unbinder {
    private HistoryRankingsTwoFragment target;

    @UiThread
    public HistoryRankingsTwoFragment_ViewBinding(HistoryRankingsTwoFragment target, View source) {
        this.target = target;

        // Fails at bind time if either id is missing or has another view type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recyc_two = Utils.findRequiredViewAsType(source, R.id.a2b, "field 'recyc_two'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRankingsTwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw. The fields cleared below are the
        // ones the fragment's callbacks check for null.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyc_two = null;
    }
}
