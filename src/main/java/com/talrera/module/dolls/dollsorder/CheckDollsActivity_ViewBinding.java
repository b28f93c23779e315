/*
 * Connects CheckDollsActivity's fields to the views in its layout. The constructor looks up each
 * required view by id under a source view, checks its type and stores it on the activity. It also
 * gives eight of those views a debouncing click listener, and every listener forwards to the
 * activity's single onViewClicked(View). Those eight views are kept in this object's own fields so
 * that unbind() can detach the listeners later. Construct this only after the activity's content
 * view is set, because otherwise the lookups fail. Call unbind() at most once; afterwards every
 * bound field on the activity is null.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.MarqueeText;

import org.litepal.R;

public class CheckDollsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind() runs; a null value here is how unbind() detects a second
     * call.
     */
    private CheckDollsActivity target;
    /**
     * Views that carry a click listener, kept only so unbind() can remove those listeners; none of
     * them is read anywhere else.
     */
    private View viewAddressLayout;
    private View viewIvKefu;
    private View viewCopyOrderNo;
    private View viewCopyEmsNo;
    private View viewCopyResubmitNo;
    private View viewTvLookOrder;
    private View viewTvKefu;
    private View viewBnLogistics;

    /**
     * Uses the window's decor view as the search root, so any id anywhere in the activity's window
     * can be found, including ids inside its content view.
     */
    @UiThread
    public CheckDollsActivity_ViewBinding(CheckDollsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckDollsActivity_ViewBinding(final CheckDollsActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener, so the raw
        // View can be kept after casting.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted description only feeds that message. title and content
        // resolve their ids through the R class imported at the top, and the other views use
        // com.leyi.amuse.R.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ov, "field 'ivBack'", ImageButton.class);
        // Finding and casting are split so the uncast View stays available for the listener and
        // for viewIvKefu. The field is still type-checked by castView.
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.ro, "field 'ivKefu' and method 'onViewClicked'");
        target.ivKefu = Utils.castView(view, com.leyi.amuse.R.id.ro, "field 'ivKefu'", ImageButton.class);
        viewIvKefu = view;
        // The debouncing listener drops a second click that arrives before its posted re-enable
        // runs on the main thread, so a quick double tap produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through, so the activity's one handler must tell the
                // clickable views apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a6g, "field 'rlTitle'", RelativeLayout.class);
        target.tvAnnounce = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ac8, "field 'tvAnnounce'", MarqueeText.class);
        target.vAnnounce = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ant, "field 'vAnnounce'", PercentFrameLayout.class);
        target.tvCurState = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.aed, "field 'tvCurState'", TextView.class);
        target.stateContent = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a_b, "field 'stateContent'", TextView.class);
        target.stateCoin = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a_a, "field 'stateCoin'", ImageView.class);
        target.tvWuliTip = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.an0, "field 'tvWuliTip'", ImageView.class);
        target.addressContent = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ac, "field 'addressContent'", TextView.class);
        target.emsNo = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.j2, "field 'emsNo'", TextView.class);
        // Second clickable view; it follows the same find, cast, store and listen pattern as
        // ivKefu.
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.gx, "field 'copyEmsNo' and method 'onViewClicked'");
        target.copyEmsNo = Utils.castView(view, com.leyi.amuse.R.id.gx, "field 'copyEmsNo'", TextView.class);
        viewCopyEmsNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.trackingNumber = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.abg, "field 'trackingNumber'", LinearLayout.class);
        target.addressTime = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ae, "field 'addressTime'", TextView.class);
        target.llWuli = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.yi, "field 'llWuli'", LinearLayout.class);
        target.gotoLogistics = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.lo, "field 'gotoLogistics'", ImageView.class);
        // addressLayout is a RelativeLayout, so a tap anywhere inside it reaches this listener
        // unless a child consumes it first.
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.ad, "field 'addressLayout' and method 'onViewClicked'");
        target.addressLayout = Utils.castView(view, com.leyi.amuse.R.id.ad, "field 'addressLayout'", RelativeLayout.class);
        viewAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAddreTip = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ob, "field 'ivAddreTip'", ImageView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.aju, "field 'tvRealName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ajb, "field 'tvPhoneNumber'", TextView.class);
        target.llRewardInfo = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.xw, "field 'llRewardInfo'", LinearLayout.class);
        target.tvReceiveAddr = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ajv, "field 'tvReceiveAddr'", TextView.class);
        target.saLayout = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a88, "field 'saLayout'", RelativeLayout.class);
        target.rvDoll = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a7f, "field 'rvDoll'", RecyclerView.class);
        target.tvCredits = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.aec, "field 'tvCredits'", TextView.class);
        target.creditsLayout = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.h6, "field 'creditsLayout'", LinearLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.aiv, "field 'tvOrderNo'", TextView.class);
        // Clickable next to tvOrderNo; like the other listeners it routes to onViewClicked.
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.gy, "field 'copyOrderNo' and method 'onViewClicked'");
        target.copyOrderNo = Utils.castView(view, com.leyi.amuse.R.id.gy, "field 'copyOrderNo'", TextView.class);
        viewCopyOrderNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvExpressFee = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.afn, "field 'tvExpressFee'", TextView.class);
        target.express = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.jv, "field 'express'", LinearLayout.class);
        target.tvCatchTime = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.ad6, "field 'tvCatchTime'", TextView.class);
        target.tvArrivalTime = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.acc, "field 'tvArrivalTime'", TextView.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.akw, "field 'tvSendTime'", TextView.class);
        target.sendLayout = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a94, "field 'sendLayout'", LinearLayout.class);
        target.resubmitTag = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a3h, "field 'resubmitTag'", TextView.class);
        target.resubmit = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a3f, "field 'resubmit'", TextView.class);
        // Fifth clickable view, bound the same way as the copyOrderNo and copyEmsNo views.
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.gz, "field 'copyResubmitNo' and method 'onViewClicked'");
        target.copyResubmitNo = Utils.castView(view, com.leyi.amuse.R.id.gz, "field 'copyResubmitNo'", TextView.class);
        viewCopyResubmitNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.resubmitLayout = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a3g, "field 'resubmitLayout'", ConstraintLayout.class);
        target.etNote = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.jj, "field 'etNote'", TextView.class);
        // Looks up content by the R.id.content constant from the imported R class, the same way
        // title was looked up.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        // The last three clickable views (tvKefu, tvLookOrder, bnLogistics) are bound back to
        // back, each with its own listener instance.
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.ah3, "field 'tvKefu' and method 'onViewClicked'");
        target.tvKefu = Utils.castView(view, com.leyi.amuse.R.id.ah3, "field 'tvKefu'", TextView.class);
        viewTvKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.aho, "field 'tvLookOrder' and method 'onViewClicked'");
        target.tvLookOrder = Utils.castView(view, com.leyi.amuse.R.id.aho, "field 'tvLookOrder'", TextView.class);
        viewTvLookOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.leyi.amuse.R.id.cf, "field 'bnLogistics' and method 'onViewClicked'");
        target.bnLogistics = Utils.castView(view, com.leyi.amuse.R.id.cf, "field 'bnLogistics'", TextView.class);
        viewBnLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound last and without a listener; if this id is missing, the constructor throws only
        // after all earlier fields and listeners are already set.
        target.rlBottom = Utils.findRequiredViewAsType(source, com.leyi.amuse.R.id.a4g, "field 'rlBottom'", RelativeLayout.class);
    }

    /**
     * Any subclass that overrides unbind() must call super, or the fields and listeners here stay
     * attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        CheckDollsActivity target = this.target;
        // A second call throws instead of silently doing nothing. For example, unbind() then
        // unbind() fails on the second call because this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a call that fails midway leaves this binding marked
        // as unbound.
        this.target = null;

        // Drops the activity's references to every bound view, so a destroyed activity no longer
        // holds onto its view hierarchy through these fields.
        target.title = null;
        target.ivBack = null;
        target.ivKefu = null;
        target.rlTitle = null;
        target.tvAnnounce = null;
        target.vAnnounce = null;
        target.tvCurState = null;
        target.stateContent = null;
        target.stateCoin = null;
        target.tvWuliTip = null;
        target.addressContent = null;
        target.emsNo = null;
        target.copyEmsNo = null;
        target.trackingNumber = null;
        target.addressTime = null;
        target.llWuli = null;
        target.gotoLogistics = null;
        target.addressLayout = null;
        target.ivAddreTip = null;
        target.tvRealName = null;
        target.tvPhoneNumber = null;
        target.llRewardInfo = null;
        target.tvReceiveAddr = null;
        target.saLayout = null;
        target.rvDoll = null;
        target.tvCredits = null;
        target.creditsLayout = null;
        target.tvOrderNo = null;
        target.copyOrderNo = null;
        target.tvExpressFee = null;
        target.express = null;
        target.tvCatchTime = null;
        target.tvArrivalTime = null;
        target.tvSendTime = null;
        target.sendLayout = null;
        target.resubmitTag = null;
        target.resubmit = null;
        target.copyResubmitNo = null;
        target.resubmitLayout = null;
        target.etNote = null;
        target.content = null;
        target.tvKefu = null;
        target.tvLookOrder = null;
        target.bnLogistics = null;
        target.rlBottom = null;

        // Each listener captures target, so detaching them breaks the link from the views back to
        // the activity. These fields are non-null only because the constructor finished; a binding
        // whose constructor threw is never returned to call this on.
        viewIvKefu.setOnClickListener(null);
        viewIvKefu = null;
        viewCopyEmsNo.setOnClickListener(null);
        viewCopyEmsNo = null;
        viewAddressLayout.setOnClickListener(null);
        viewAddressLayout = null;
        viewCopyOrderNo.setOnClickListener(null);
        viewCopyOrderNo = null;
        viewCopyResubmitNo.setOnClickListener(null);
        viewCopyResubmitNo = null;
        viewTvKefu.setOnClickListener(null);
        viewTvKefu = null;
        viewTvLookOrder.setOnClickListener(null);
        viewTvLookOrder = null;
        viewBnLogistics.setOnClickListener(null);
        viewBnLogistics = null;
    }
}
