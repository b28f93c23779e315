/*
 * Binds the activity's add-address view and address list fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. A missing view or a wrong type throws when binding; calling
 * unbind a second time throws IllegalStateException.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class OrderAddrManagementActivity_ViewBinding implements Unbinder {
    private OrderAddrManagementActivity target;

    @UiThread
    public OrderAddrManagementActivity_ViewBinding(OrderAddrManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAddrManagementActivity_ViewBinding(OrderAddrManagementActivity target, View source) {
        this.target = target;

        target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.d9, "field 'btnAddAddress'", TextView.class);
        target.rvAddr = Utils.findRequiredViewAsType(source, R.id.a71, "field 'rvAddr'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAddrManagementActivity target = this.target;
        // Clearing target first makes the binding usable once; a repeat call fails here instead of
        // touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAddAddress = null;
        target.rvAddr = null;
    }
}
