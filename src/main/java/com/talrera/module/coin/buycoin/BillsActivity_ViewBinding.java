/*
 * Fills BillsActivity's five @BindView fields from the inflated view tree and clears them on
 * unbind. No listeners are attached, so unbind only nulls fields. Each lookup throws if its id is
 * missing from source or the view is not of the declared type.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;

public class BillsActivity_ViewBinding implements Unbinder {
    private BillsActivity target;

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
        target.llNoContent = Utils.findRequiredViewAsType(source, R.id.xf, "field 'llNoContent'", LinearLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.a38, "field 'recycleView'", RecyclerView.class);
        target.llBillsContent = Utils.findRequiredViewAsType(source, R.id.w1, "field 'llBillsContent'", LinearLayout.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'swipe'", CusRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsActivity target = this.target;
        // A second unbind finds target null and throws, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.llNoContent = null;
        target.recycleView = null;
        target.llBillsContent = null;
        target.swipe = null;
    }
}
