/*
 * Binds CapsuleFragment's views. The constructor looks up each required view by id, casts it and
 * assigns it to the matching fragment field. It also attaches debounced click listeners on both
 * clickable ids that forward to the fragment's onClick. unbind undoes all of this and throws if it
 * is called a second time.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.CusRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CapsuleFragment_ViewBinding implements Unbinder {
    private CapsuleFragment target;

    /**
     * Kept only so unbind can remove the listeners.
     */
    private View chargeView;
    private View actionView;

    @UiThread
    public CapsuleFragment_ViewBinding(final CapsuleFragment target, View source) {
        this.target = target;

        View view;
        target.rvCapsule = Utils.findRequiredViewAsType(source, R.id.a74, "field 'rvCapsule'", RecyclerView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'magicIndicator'", MagicIndicator.class);
        target.vpCapsule = Utils.findRequiredViewAsType(source, R.id.apn, "field 'vpCapsule'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.b0, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_q, "field 'swipeRefreshLayout'", CusRefreshLayout.class);
        // Looked up first and cast separately, because the same view is both a field and a click
        // target.
        view = Utils.findRequiredView(source, R.id.ad_, "field 'tv_charge' and method 'onClick'");
        target.tv_charge = Utils.castView(view, R.id.ad_, "field 'tv_charge'", TextView.class);
        chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ap0, "method 'onClick'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CapsuleFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later call is detected.
        this.target = null;

        target.rvCapsule = null;
        target.magicIndicator = null;
        target.vpCapsule = null;
        target.appBarLayout = null;
        target.swipeRefreshLayout = null;
        target.tv_charge = null;

        chargeView.setOnClickListener(null);
        chargeView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
