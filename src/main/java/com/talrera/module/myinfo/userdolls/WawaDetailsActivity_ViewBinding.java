/*
 * Binds the detail activity's views for Butter Knife: the constructor finds each view by id inside
 * source, casts it to the field's type and stores it on the activity, and wires the three
 * clickable views to the activity's onClick. unbind reverses this, nulling every field and
 * detaching the listeners. It may run only once per binding, because the first call clears target.
 */
package com.talrera.module.myinfo.userdolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class WawaDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private WawaDetailsActivity target;

    /**
     * Kept only so unbind can remove their click listeners; the activity fields that point to the
     * same views are nulled separately.
     */
    private View submitView;
    private View bottomCommitView;
    private View bottomExchangeView;

    /**
     * Must run on the main thread, after the activity's layout has been inflated into source.
     */
    @UiThread
    public WawaDetailsActivity_ViewBinding(final WawaDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the quoted field when the id is
        // absent from the layout or the view has another type, so the layout must contain every id
        // listed here.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.zt, "field 'titlebar'", NewTitleBar.class);
        target.ivWawa = Utils.findRequiredViewAsType(source, R.id.u9, "field 'ivWawa'", ImageView.class);
        target.tvAwardFrom = Utils.findRequiredViewAsType(source, R.id.ace, "field 'tvAwardFrom'", TextView.class);
        target.tvFromName = Utils.findRequiredViewAsType(source, R.id.ag5, "field 'tvFromName'", TextView.class);
        target.tvNameText = Utils.findRequiredViewAsType(source, R.id.ai9, "field 'tvNameText'", TextView.class);
        target.tvWawaName = Utils.findRequiredViewAsType(source, R.id.amr, "field 'tvWawaName'", TextView.class);
        target.tvWawaNo = Utils.findRequiredViewAsType(source, R.id.ams, "field 'tvWawaNo'", TextView.class);
        target.tvGrabTime = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvGrabTime'", TextView.class);
        target.tvSupplement = Utils.findRequiredViewAsType(source, R.id.alm, "field 'tvSupplement'", TextView.class);
        target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.aly, "field 'tvTimeShow'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.alx, "field 'tvTimeEnd'", TextView.class);
        target.rlCatchtimeFrame = Utils.findRequiredViewAsType(source, R.id.a4k, "field 'rlCatchtimeFrame'", RelativeLayout.class);
        target.tvJifenShow = Utils.findRequiredViewAsType(source, R.id.ah1, "field 'tvJifenShow'", TextView.class);
        target.tvJifenNum = Utils.findRequiredViewAsType(source, R.id.ah0, "field 'tvJifenNum'", TextView.class);
        target.rlJifen = Utils.findRequiredViewAsType(source, R.id.a5c, "field 'rlJifen'", RelativeLayout.class);
        target.tvWawaState = Utils.findRequiredViewAsType(source, R.id.amu, "field 'tvWawaState'", TextView.class);
        target.tvScrapDescText = Utils.findRequiredViewAsType(source, R.id.akk, "field 'tvScrapDescText'", TextView.class);
        target.tvScrapDesc = Utils.findRequiredViewAsType(source, R.id.akj, "field 'tvScrapDesc'", TextView.class);
        target.rlScrapDesc = Utils.findRequiredViewAsType(source, R.id.a65, "field 'rlScrapDesc'", RelativeLayout.class);
        // findRequiredView followed by castView lets the same View both fill the field and receive
        // the click listener.
        view = Utils.findRequiredView(source, R.id.y9, "field 'llSubmit' and method 'onClick'");
        target.llSubmit = Utils.castView(view, R.id.y9, "field 'llSubmit'", LinearLayout.class);
        submitView = view;
        // Butter Knife's debouncing listener drops further clicks until the current one has been
        // handled, so a quick double tap on submit starts one order screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvYujiTip = Utils.findRequiredViewAsType(source, R.id.an5, "field 'tvYujiTip'", TextView.class);
        target.scv = Utils.findRequiredViewAsType(source, R.id.a8m, "field 'scv'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.acp, "field 'tvBottomCommit' and method 'onClick'");
        target.tvBottomCommit = Utils.castView(view, R.id.acp, "field 'tvBottomCommit'", TextView.class);
        bottomCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acq, "field 'tvBottomExchange' and method 'onClick'");
        target.tvBottomExchange = Utils.castView(view, R.id.acq, "field 'tvBottomExchange'", TextView.class);
        bottomExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.w4, "field 'llBottomLayout'", LinearLayout.class);
        // Stored as a plain View, so no cast is needed.
        target.view_line_desc = Utils.findRequiredView(source, R.id.ap7, "field 'view_line_desc'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WawaDetailsActivity target = this.target;
        // Throws on a second call; clearing this.target right after makes every later call reach
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.ivWawa = null;
        target.tvAwardFrom = null;
        target.tvFromName = null;
        target.tvNameText = null;
        target.tvWawaName = null;
        target.tvWawaNo = null;
        target.tvGrabTime = null;
        target.tvSupplement = null;
        target.tvTimeShow = null;
        target.tvTimeEnd = null;
        target.rlCatchtimeFrame = null;
        target.tvJifenShow = null;
        target.tvJifenNum = null;
        target.rlJifen = null;
        target.tvWawaState = null;
        target.tvScrapDescText = null;
        target.tvScrapDesc = null;
        target.rlScrapDesc = null;
        target.llSubmit = null;
        target.tvYujiTip = null;
        target.scv = null;
        target.tvBottomCommit = null;
        target.tvBottomExchange = null;
        target.llBottomLayout = null;
        target.view_line_desc = null;

        // Listeners are removed after the fields are nulled; these view references are still held
        // here for that step.
        submitView.setOnClickListener(null);
        submitView = null;
        bottomCommitView.setOnClickListener(null);
        bottomCommitView = null;
        bottomExchangeView.setOnClickListener(null);
        bottomExchangeView = null;
    }
}
