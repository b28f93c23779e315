/*
 * Connects DollsOrderActivity's fields to its layout views and routes four views' clicks to the
 * activity's onViewClicked(View). Some fields are stored as plain View with no type check, while
 * others are cast to TextView, EditText, RecyclerView and similar types. One clickable view is
 * bound only for its listener and gets no field on the activity. unbind() clears all of these and
 * must be called at most once.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class DollsOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses a null value to reject a second
     * call.
     */
    private DollsOrderActivity target;
    private View viewBnKefu;
    /**
     * Holds the one clickable view that has no matching activity field, so this is the only
     * reference that lets unbind() remove its listener.
     */
    private View viewClickOnly;
    private View viewRlReceiveInfo;
    private View viewTvOrderCommit;

    @UiThread
    public DollsOrderActivity_ViewBinding(DollsOrderActivity target) {
        // Searches the whole window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DollsOrderActivity_ViewBinding(final DollsOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView only checks that the view exists, so a field declared as View accepts
        // any view type with this id.
        target.bnBack = Utils.findRequiredView(source, R.id.ov, "field 'bnBack'");
        // bnKefu keeps the raw View without a cast, unlike the clickable views in
        // CheckDollsActivity_ViewBinding.
        view = Utils.findRequiredView(source, R.id.ro, "field 'bnKefu' and method 'onViewClicked'");
        target.bnKefu = view;
        viewBnKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.frameNote = Utils.findRequiredView(source, R.id.l9, "field 'frameNote'");
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.aju, "field 'tvRealName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ajb, "field 'tvPhoneNumber'", TextView.class);
        target.tvReceiveAddr = Utils.findRequiredViewAsType(source, R.id.ajv, "field 'tvReceiveAddr'", TextView.class);
        target.rlReceiveAddr = Utils.findRequiredViewAsType(source, R.id.a5x, "field 'rlReceiveAddr'", RelativeLayout.class);
        // rlReceiveInfo and tvOrderCommit are both cast and also given listeners that share the
        // activity's single onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.a5y, "field 'rlReceiveInfo' and method 'onViewClicked'");
        target.rlReceiveInfo = Utils.castView(view, R.id.a5y, "field 'rlReceiveInfo'", RelativeLayout.class);
        viewRlReceiveInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aiq, "field 'tvOrderCommit' and method 'onViewClicked'");
        target.tvOrderCommit = Utils.castView(view, R.id.aiq, "field 'tvOrderCommit'", TextView.class);
        viewTvOrderCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // etNote is cast to EditText here, so the layout view under this id must be editable or
        // castView throws IllegalStateException.
        target.etNote = Utils.findRequiredViewAsType(source, R.id.jj, "field 'etNote'", EditText.class);
        target.rvDoll = Utils.findRequiredViewAsType(source, R.id.a7f, "field 'rvDoll'", RecyclerView.class);
        target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.afn, "field 'tvExpressFee'", TextView.class);
        target.vExpressFree = Utils.findRequiredView(source, R.id.jw, "field 'vExpressFree'");
        target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.ag4, "field 'tvFreeCount'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.adz, "field 'tvTotalFee'", TextView.class);
        target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.ac8, "field 'tvAnnounce'", TextView.class);
        target.vAnnounce = Utils.findRequiredView(source, R.id.ant, "field 'vAnnounce'");
        target.vExpressIndy = Utils.findRequiredView(source, R.id.ao3, "field 'vExpressIndy'");
        target.perNormal = Utils.findRequiredViewAsType(source, R.id.a0u, "field 'perNormal'", PercentRelativeLayout.class);
        target.s_v = Utils.findRequiredViewAsType(source, R.id.a87, "field 's_v'", Space.class);
        // The description names only the method, because this view is found solely to attach a
        // click listener.
        view = Utils.findRequiredView(source, R.id.c1, "method 'onViewClicked'");
        viewClickOnly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DollsOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind() fails at the check above rather than calling
        // setOnClickListener on a null view.
        this.target = null;

        target.bnBack = null;
        target.bnKefu = null;
        target.frameNote = null;
        target.tvRealName = null;
        target.tvPhoneNumber = null;
        target.tvReceiveAddr = null;
        target.rlReceiveAddr = null;
        target.rlReceiveInfo = null;
        target.tvOrderCommit = null;
        target.etNote = null;
        target.rvDoll = null;
        target.tvExpressFee = null;
        target.vExpressFree = null;
        target.tvFreeCount = null;
        target.tvTotalFee = null;
        target.tvAnnounce = null;
        target.vAnnounce = null;
        target.vExpressIndy = null;
        target.perNormal = null;
        target.s_v = null;

        // Removing the listeners drops their captured reference to the activity; all four were set
        // in the constructor, so none is null here.
        viewBnKefu.setOnClickListener(null);
        viewBnKefu = null;
        viewRlReceiveInfo.setOnClickListener(null);
        viewRlReceiveInfo = null;
        viewTvOrderCommit.setOnClickListener(null);
        viewTvOrderCommit = null;
        viewClickOnly.setOnClickListener(null);
        viewClickOnly = null;
    }
}
