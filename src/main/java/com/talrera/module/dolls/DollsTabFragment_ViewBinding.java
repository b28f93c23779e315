/*
 * Connects DollsTabFragment's annotated view fields and its click handler to an inflated layout,
 * and undoes that in unbind. The constructor looks up each view by id, failing at once if one is
 * missing or has the wrong type. It also attaches a click listener on the close control that calls
 * onViewClicked. unbind may run only once: it clears the fields and the listener, and a second
 * call throws.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class DollsTabFragment_ViewBinding implements Unbinder {
    private DollsTabFragment target;

    /**
     * Kept so unbind can detach the listener from the same view.
     */
    private View clickView;

    @UiThread
    public DollsTabFragment_ViewBinding(final DollsTabFragment target, View source) {
        this.target = target;

        View view;
        target.sivTabIndicator = Utils.findRequiredViewAsType(source, R.id.a9o, "field 'sivTabIndicator'", FixedIndicatorView.class);
        target.vpDolls = Utils.findRequiredViewAsType(source, R.id.app, "field 'vpDolls'", ViewPager.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.a64, "field 'rlRoot'", ConstraintLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.pn, "field 'ivClose'", ImageView.class);
        // The close control is found by id only, since no field is bound to it.
        view = Utils.findRequiredView(source, R.id.a4l, "method 'onViewClicked'");
        clickView = view;
        // The debouncing listener drops a rapid repeat click, so one tap does not finish the
        // activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DollsTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.sivTabIndicator = null;
        target.vpDolls = null;
        target.rlRoot = null;
        target.ivClose = null;

        // Detaching the listener stops the view from keeping the fragment reachable after the
        // bindings are cleared.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
