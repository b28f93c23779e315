/*
 * Binds the dialog's seven layout views to its fields by id. It gives the Weibo and face-to-face
 * views debounced click listeners that forward to onViewClicked. unbind nulls those fields and
 * detaches both listeners, and a second call throws.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ShareDialogForInviteNew_ViewBinding implements Unbinder {
    private ShareDialogForInviteNew target;

    /**
     * Kept so unbind can detach the listeners set below.
     */
    private View viewFaceToFace;
    private View viewSinaWeibo;

    @UiThread
    public ShareDialogForInviteNew_ViewBinding(ShareDialogForInviteNew target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has the wrong view type, so the
        // layout must contain all seven views.
        target.llTwo = Utils.findRequiredViewAsType(source,R.id.yb, "field 'llTwo'", LinearLayout.class);
        target.llWxPengyouquan = Utils.findRequiredViewAsType(source,R.id.yn, "field 'llWxPengyouquan'", LinearLayout.class);
        target.llWxHaoyou = Utils.findRequiredViewAsType(source,R.id.yl, "field 'llWxHaoyou'", LinearLayout.class);
        target.llQqZone = Utils.findRequiredViewAsType(source,R.id.xs, "field 'llQqZone'", LinearLayout.class);
        view = Utils.findRequiredView(source,R.id.y6, "field 'llSinaWeibo' and method 'onViewClicked'");
        target.llSinaWeibo = Utils.castView(view,R.id.y6, "field 'llSinaWeibo'", LinearLayout.class);
        viewSinaWeibo = view;
        // The debouncing listener ignores further clicks until the first has been handled, so a
        // double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source,R.id.wt, "field 'llFaceToFace' and method 'onViewClicked'");
        target.llFaceToFace = Utils.castView(view,R.id.wt, "field 'llFaceToFace'", LinearLayout.class);
        viewFaceToFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llQq = Utils.findRequiredViewAsType(source,R.id.xr, "field 'llQq'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field is nulled first, so a second call reaches the exception branch.
        ShareDialogForInviteNew target = this.target;
        if (target != null) {
            this.target = null;
            target.llTwo = null;
            target.llWxPengyouquan = null;
            target.llWxHaoyou = null;
            target.llQqZone = null;
            target.llSinaWeibo = null;
            target.llFaceToFace = null;
            target.llQq = null;
            this.viewSinaWeibo.setOnClickListener((View.OnClickListener) null);
            this.viewSinaWeibo = null;
            this.viewFaceToFace.setOnClickListener((View.OnClickListener) null);
            this.viewFaceToFace = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
