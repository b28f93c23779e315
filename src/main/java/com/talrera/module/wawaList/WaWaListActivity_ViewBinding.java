/*
 * Connects the three layout views that WaWaListActivity declares with @BindView to its fields, and
 * unbind later releases them. Construction looks up each id in the source view. Each lookup throws
 * when the view is missing or has another type, with the field name in the message.
 */
package com.talrera.module.wawaList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class WaWaListActivity_ViewBinding implements Unbinder {
    private WaWaListActivity target;

    @UiThread
    public WaWaListActivity_ViewBinding(WaWaListActivity target, View source) {
        // Stored so that unbind can null the same activity's fields. Once it is cleared, a second
        // unbind throws.
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a7q, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaWaListActivity target = this.target;
        // A second call finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
