/*
 * Connects ExchangeGoodActivity's annotated view fields and its commit handler to an inflated
 * layout, and undoes that in unbind. The constructor looks up each view by id, failing at once if
 * one is missing or has the wrong type. The commit button is found once and serves both as the
 * bnCommit field and as the click target that calls onViewClicked through a debouncing listener.
 * unbind may run only once: it clears every field and the listener, and a second call throws.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ExchangeGoodActivity_ViewBinding implements Unbinder {
    private ExchangeGoodActivity target;

    /**
     * Kept so unbind can detach the listener from the commit button.
     */
    private View clickView;

    @UiThread
    public ExchangeGoodActivity_ViewBinding(final ExchangeGoodActivity target, View source) {
        this.target = target;

        View view;
        target.ivDoll = Utils.findRequiredViewAsType(source, R.id.q1, "field 'ivDoll'", ImageView.class);
        target.tvDoll = Utils.findRequiredViewAsType(source, R.id.aer, "field 'tvDoll'", TextView.class);
        target.tvExpire = Utils.findRequiredViewAsType(source, R.id.afd, "field 'tvExpire'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.a7q, "field 'rvList'", RecyclerView.class);
        // One lookup serves both the bnCommit field and the click handler, so both refer to the
        // same view.
        view = Utils.findRequiredView(source, R.id.c3, "field 'bnCommit' and method 'onViewClicked'");
        // castView checks that the view found is a TextView before storing it.
        target.bnCommit = Utils.castView(view, R.id.c3, "field 'bnCommit'", TextView.class);
        clickView = view;
        // The debouncing listener drops a rapid repeat tap, so one tap does not send two exchange
        // requests.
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
        ExchangeGoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.ivDoll = null;
        target.tvDoll = null;
        target.tvExpire = null;
        target.rvList = null;
        target.bnCommit = null;

        // Detaching the listener stops the button from keeping the activity reachable after
        // unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
