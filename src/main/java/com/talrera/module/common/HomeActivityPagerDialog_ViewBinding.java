/*
 * Binds the views of a HomeActivityPagerDialog layout onto its fields and wires its close button,
 * then clears them again on unbind. The constructor must run after the layout is inflated, and
 * unbind may run only once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lancewu.graceviewpager.GraceViewPager;
import com.leyi.amuse.R;

public class HomeActivityPagerDialog_ViewBinding implements Unbinder {
    private HomeActivityPagerDialog target;

    /**
     * Kept so unbind can detach the click listener after the target's own field has been cleared.
     */
    private View closeView;

    @UiThread
    public HomeActivityPagerDialog_ViewBinding(final HomeActivityPagerDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout without this view
        // fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.pn, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.pn, "field 'ivClose'", ImageView.class);
        closeView = view;
        // The debouncing listener drops extra clicks that land before the next frame, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'mViewPager'", GraceViewPager.class);
        target.llGuideGroup = Utils.findRequiredViewAsType(source, R.id.wv, "field 'llGuideGroup'", LinearLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.w2, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivityPagerDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.mViewPager = null;
        target.llGuideGroup = null;
        target.ll_bottom = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
