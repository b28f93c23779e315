/*
 * Connects HandSpeedFragment's annotated view fields and click targets to the views under a given
 * root, and clears them again. The constructor looks up each view by id and fails if a required
 * view is missing or has the wrong type. Clicks on R.id.ap0 and R.id.pi are routed to
 * target.onClick. unbind can run only once: it nulls the fields, removes both click listeners and
 * throws on a second call.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.CusRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HandSpeedFragment_ViewBinding implements Unbinder {
    private HandSpeedFragment target;

    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View viewAp0;
    private View viewPi;

    @UiThread
    public HandSpeedFragment_ViewBinding(final HandSpeedFragment target, View source) {
        this.target = target;

        View view;
        target.rvCapsule = Utils.findRequiredViewAsType(source, R.id.a74, "field 'rvCapsule'", RecyclerView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'magicIndicator'", MagicIndicator.class);
        target.vpCapsule = Utils.findRequiredViewAsType(source, R.id.apn, "field 'vpCapsule'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.b0, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_q, "field 'swipeRefreshLayout'", CusRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ap0, "method 'onClick'");
        viewAp0 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pi, "method 'onClick'");
        viewPi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HandSpeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so any later call fails the check above.
        this.target = null;

        target.rvCapsule = null;
        target.magicIndicator = null;
        target.vpCapsule = null;
        target.appBarLayout = null;
        target.swipeRefreshLayout = null;

        viewAp0.setOnClickListener(null);
        viewAp0 = null;
        viewPi.setOnClickListener(null);
        viewPi = null;
    }
}
