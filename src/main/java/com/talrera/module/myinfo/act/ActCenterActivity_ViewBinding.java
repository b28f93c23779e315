/*
 * Looks up the title bar, the RecyclerView and the refresh layout in the root view and assigns
 * them to ActCenterActivity's fields. Each lookup throws if its id is missing or has the wrong
 * type. unbind nulls all three fields and must be called only once.
 */
package com.talrera.module.myinfo.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;

public class ActCenterActivity_ViewBinding implements Unbinder {
    private ActCenterActivity target;

    @UiThread
    public ActCenterActivity_ViewBinding(ActCenterActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a70, "field 'mRecyclerView'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'swipe'", CusRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActCenterActivity target = this.target;
        // Once the bindings are cleared, another unbind call throws here instead of clearing them
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mRecyclerView = null;
        target.swipe = null;
    }
}
