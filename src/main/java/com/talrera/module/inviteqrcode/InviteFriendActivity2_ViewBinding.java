/*
 * Connects InviteFriendActivity2's annotated fields to views under a given root, and routes clicks
 * on the back button and the invite-code button to onViewClicked through debounced listeners.
 * Every lookup is required, so the constructor fails if the layout lacks any of these views.
 * unbind may run only once; it clears the fields and detaches both listeners.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class InviteFriendActivity2_ViewBinding implements Unbinder {
    private InviteFriendActivity2 target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View ivBackView;
    private View inputCodeView;

    @UiThread
    public InviteFriendActivity2_ViewBinding(InviteFriendActivity2 target, View source) {
        this.target = target;

        View view;
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.oz, "field 'ivBg'", ImageView.class);
        // One lookup serves both the field and its click handler.
        view = Utils.findRequiredView(source, R.id.ov, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ov, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleAward = Utils.findRequiredViewAsType(source, R.id.am7, "field 'tvTitleAward'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.a6g, "field 'rlTitle'", RelativeLayout.class);
        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.a7b, "field 'rvContacts'", RecyclerView.class);
        target.ll_contacts_type = Utils.findRequiredViewAsType(source, R.id.we, "field 'll_contacts_type'", LinearLayout.class);
        target.view_bottom = Utils.findRequiredView(source, R.id.aoy, "field 'view_bottom'");
        // This view gets a click handler but no field.
        view = Utils.findRequiredView(source, R.id.r9, "method 'onViewClicked'");
        inputCodeView = view;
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
        InviteFriendActivity2 target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.ivBack = null;
        target.tvTitleAward = null;
        target.rlTitle = null;
        target.rvContacts = null;
        target.ll_contacts_type = null;
        target.view_bottom = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        inputCodeView.setOnClickListener(null);
        inputCodeView = null;
    }
}
