/*
 * Binds AboutActivity's view fields and click handling to views found under a root view. The
 * constructor looks up each required view, assigns the typed fields, and attaches a debouncing
 * listener that forwards to target.onViewClicked. unbind reverses all of this and may run only
 * once per binding. The four stored View fields exist so that unbind can detach the listeners,
 * including those on the two views that have no field in the activity.
 */
package com.talrera.module.myinfo.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View rlMarkView;
    private View rlAgreementView;
    private View noPublicView;
    private View privacyAgreementView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is found, optionally cast into a field,
        // stored, and then given a listener.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
        target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.aee, "field 'tvCurVersion'", TextView.class);
        target.tvStatement = Utils.findRequiredViewAsType(source, R.id.ald, "field 'tvStatement'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.a5i, "field 'rlMark' and method 'onViewClicked'");
        target.rlMark = Utils.castView(view, R.id.a5i, "field 'rlMark'", RelativeLayout.class);
        rlMarkView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one fast double tap does not
        // start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a4a, "field 'rlAgreement' and method 'onViewClicked'");
        target.rlAgreement = Utils.castView(view, R.id.a4a, "field 'rlAgreement'", RelativeLayout.class);
        rlAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view and the one at a5t get no activity field; only this class keeps them, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.a5u, "method 'onViewClicked'");
        noPublicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a5t, "method 'onViewClicked'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call reaches this check after target has been nulled, and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call fails at the guard and
        // changes nothing.
        this.target = null;

        target.titleBar = null;
        target.tvCurVersion = null;
        target.tvStatement = null;
        target.rlMark = null;
        target.rlAgreement = null;

        // Detaching the listeners drops their references to the activity held through target.
        rlMarkView.setOnClickListener(null);
        rlMarkView = null;
        rlAgreementView.setOnClickListener(null);
        rlAgreementView = null;
        noPublicView.setOnClickListener(null);
        noPublicView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
    }
}
