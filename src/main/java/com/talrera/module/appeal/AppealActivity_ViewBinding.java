/*
 * Connects AppealActivity's annotated fields to the views under the given root. The constructor
 * looks up each id and casts the view to the field's type. The four clickable views get
 * DebouncingOnClickListener wrappers that forward to onViewClicked, which uses the view id to
 * choose the action. unbind reverses this: it nulls every field, detaches the four listeners and
 * clears target, so a second call throws IllegalStateException.
 */
package com.talrera.module.appeal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class AppealActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private AppealActivity target;

    /**
     * The four views that have click handlers are kept so unbind can remove their listeners.
     */
    private View viewQuestion;
    private View viewJump;
    private View viewOtherRecord;
    private View viewSubmit;

    @UiThread
    public AppealActivity_ViewBinding(final AppealActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent from source
        // or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.am4, "field 'tvTitle'", TextView.class);
        // Each clickable view is found as a plain View, cast into its field, stored for unbind,
        // and then given a listener; all four forward to the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.ajn, "field 'tvQuestion' and method 'onViewClicked'");
        target.tvQuestion = Utils.castView(view, R.id.ajn, "field 'tvQuestion'", TextView.class);
        viewQuestion = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.adr, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cc, "field 'bnJump' and method 'onViewClicked'");
        target.bnJump = Utils.castView(view, R.id.cc, "field 'bnJump'", TextView.class);
        viewJump = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vEmpty = Utils.findRequiredViewAsType(source, R.id.ao2, "field 'vEmpty'", RelativeLayout.class);
        target.ivWawa = Utils.findRequiredViewAsType(source, R.id.u9, "field 'ivWawa'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.ai6, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.alw, "field 'tvTime'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.aip, "field 'tvOrder'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.ale, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aj3, "field 'tvOtherRecord' and method 'onViewClicked'");
        target.tvOtherRecord = Utils.castView(view, R.id.aj3, "field 'tvOtherRecord'", TextView.class);
        viewOtherRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.alh, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.alh, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llData = Utils.findRequiredViewAsType(source, R.id.wi, "field 'llData'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.ut, "field 'layout'", LinearLayout.class);
        target.et_reason = Utils.findRequiredViewAsType(source, R.id.jl, "field 'et_reason'", EditText.class);
        target.edit_tip = Utils.findRequiredViewAsType(source, R.id.it, "field 'edit_tip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local and then the field is cleared, so a second call sees
        // null and throws.
        AppealActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the view hierarchy.
        target.tvTitle = null;
        target.tvQuestion = null;
        target.tvContent = null;
        target.bnJump = null;
        target.vEmpty = null;
        target.ivWawa = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvOrder = null;
        target.tvStatus = null;
        target.tvOtherRecord = null;
        target.rv = null;
        target.tvSubmit = null;
        target.llData = null;
        target.layout = null;
        target.et_reason = null;
        target.edit_tip = null;

        // The listeners are removed so these views no longer call into the activity.
        viewQuestion.setOnClickListener(null);
        viewQuestion = null;
        viewJump.setOnClickListener(null);
        viewJump = null;
        viewOtherRecord.setOnClickListener(null);
        viewOtherRecord = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
