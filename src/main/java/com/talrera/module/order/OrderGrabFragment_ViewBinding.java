/*
 * Connects OrderGrabFragment to its layout by storing the indicator and pager found by id in the
 * fragment's fields, and nulls those fields again in unbind.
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

public class OrderGrabFragment_ViewBinding implements Unbinder {
    private OrderGrabFragment target;

    @UiThread
    public OrderGrabFragment_ViewBinding(OrderGrabFragment target, View source) {
        this.target = target;

        // Both lookups throw when the view is missing or has another type, so binding fails at
        // once rather than leaving a null field.
        target.indyStatus = Utils.findRequiredViewAsType(source, R.id.nf, "field 'indyStatus'", MagicIndicator.class);
        target.orderPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'orderPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderGrabFragment target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indyStatus = null;
        target.orderPager = null;
    }
}
