/*
 * Connects OrderExchangeFragment to its inflated layout. The constructor looks up the indicator
 * and the pager by id and stores them in the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.talrera.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderExchangeFragment_ViewBinding implements Unbinder {
    private OrderExchangeFragment target;

    @UiThread
    public OrderExchangeFragment_ViewBinding(OrderExchangeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout without these views fails at bind time.
        target.indyStatus = Utils.findRequiredViewAsType(source, R.id.nf, "field 'indyStatus'", MagicIndicator.class);
        target.orderPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'orderPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderExchangeFragment target = this.target;
        // Clearing target first makes a second unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indyStatus = null;
        target.orderPager = null;
    }
}
