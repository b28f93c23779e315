/*
 * Generated view binding for InviteFriendCountActivity. The constructor looks up each view by id
 * in source, stores it in the matching activity field, and wires view R.id.aep to the activity's
 * onClick. unbind reverses this by clearing the fields and the click listener, and it may run only
 * once per binding.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class InviteFriendCountActivity_ViewBinding implements Unbinder {
    private InviteFriendCountActivity target;

    private View disFriendView;

    @UiThread
    public InviteFriendCountActivity_ViewBinding(final InviteFriendCountActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has a different type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
        target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.agt, "field 'tvInviteNum'", TextView.class);
        target.tvGetContacts = Utils.findRequiredViewAsType(source, R.id.ag6, "field 'tvGetContacts'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.alj, "field 'tvSum'", TextView.class);
        target.llContactsFenlei = Utils.findRequiredViewAsType(source, R.id.wd, "field 'llContactsFenlei'", LinearLayout.class);
        target.rvComBook = Utils.findRequiredViewAsType(source, R.id.a7a, "field 'rvComBook'", RecyclerView.class);
        // One lookup serves both the field and the click handler, so its error message names both.
        view = Utils.findRequiredView(source, R.id.aep, "field 'tvDisFriend' and method 'onClick'");
        target.tvDisFriend = Utils.castView(view, R.id.aep, "field 'tvDisFriend'", TextView.class);
        // Kept so that unbind can still remove the listener after the activity's field has been
        // cleared.
        disFriendView = view;
        // DebouncingOnClickListener ignores clicks that follow in quick succession, so a rapid
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cl_get_more_friend = Utils.findRequiredViewAsType(source, R.id.fc, "field 'cl_get_more_friend'", ConstraintLayout.class);
        target.consComBook = Utils.findRequiredViewAsType(source, R.id.g8, "field 'consComBook'", ConstraintLayout.class);
        target.rvInviteNum = Utils.findRequiredViewAsType(source, R.id.a7m, "field 'rvInviteNum'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendCountActivity target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.tvInviteNum = null;
        target.tvGetContacts = null;
        target.tvSum = null;
        target.llContactsFenlei = null;
        target.rvComBook = null;
        target.tvDisFriend = null;
        target.cl_get_more_friend = null;
        target.consComBook = null;
        target.rvInviteNum = null;

        disFriendView.setOnClickListener(null);
        disFriendView = null;
    }
}
