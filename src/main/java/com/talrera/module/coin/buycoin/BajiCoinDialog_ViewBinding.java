/*
 * Binds the views of a BajiCoinDialog layout into the dialog's fields and sends clicks on four of
 * them to the dialog's single onViewClicked(View) handler. The constructor finds each view by id
 * in source, casts it to the field's declared type and stores it on the target. For clickable
 * views it also keeps the untyped View in a private field so that unbind can detach the listener
 * later. unbind may run only once: it clears every target field and listener, then nulls target so
 * that a second call throws.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class BajiCoinDialog_ViewBinding implements Unbinder {
    /**
     * This is the dialog whose fields are filled. unbind sets it to null, and that is how a
     * repeated unbind is detected.
     */
    private BajiCoinDialog target;

    /**
     * These untyped views are kept only so that unbind can remove the click listeners attached in
     * the constructor.
     */
    private View rlAlipayView;
    private View vCloseView;
    private View rlWxpayView;
    private View bnHuaweiPayView;

    /**
     * This must run on the main thread because it touches views. If any required id is missing
     * from source, findRequiredView throws, and the quoted string names the field and method that
     * needed it.
     */
    @UiThread
    public BajiCoinDialog_ViewBinding(final BajiCoinDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used here instead of findRequiredViewAsType
        // because the untyped View is also needed to attach the listener and to keep for unbind.
        view = Utils.findRequiredView(source, R.id.a4b, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.a4b, "field 'rlAlipay'", RelativeLayout.class);
        rlAlipayView = view;
        // All four clickable views share target.onViewClicked. The clicked view p0 is the only
        // thing that tells the handler which one fired, and the debouncing listener filters rapid
        // repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a listener use findRequiredViewAsType directly, and no untyped reference
        // is kept for them.
        target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.uh, "field 'ivZhifubao'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a6s, "field 'rlWxpay' and method 'onViewClicked'");
        target.rlWxpay = Utils.castView(view, R.id.a6s, "field 'rlWxpay'", RelativeLayout.class);
        rlWxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.ua, "field 'ivWeixin'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.w2, "field 'llBottom'", FrameLayout.class);
        target.rvBuy = Utils.findRequiredViewAsType(source, R.id.a73, "field 'rvBuy'", RecyclerView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.acg, "field 'tvBalance'", TextView.class);
        target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.ach, "field 'tvBalanceValue'", TextView.class);
        target.tagBa = Utils.findRequiredViewAsType(source, R.id.aa4, "field 'tagBa'", TextView.class);
        target.tagSeconds = Utils.findRequiredViewAsType(source, R.id.aa6, "field 'tagSeconds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.anz, "field 'vClose' and method 'onViewClicked'");
        target.vClose = Utils.castView(view, R.id.anz, "field 'vClose'", ImageView.class);
        vCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vCoin = Utils.findRequiredViewAsType(source, R.id.ao0, "field 'vCoin'", RelativeLayout.class);
        target.clPay = Utils.findRequiredViewAsType(source, R.id.fh, "field 'clPay'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.ca, "field 'bnHuaweiPay' and method 'onViewClicked'");
        target.bnHuaweiPay = Utils.castView(view, R.id.ca, "field 'bnHuaweiPay'", TextView.class);
        bnHuaweiPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clHuawei = Utils.findRequiredViewAsType(source, R.id.fd, "field 'clHuawei'", ConstraintLayout.class);
        target.orderGenerating = Utils.findRequiredViewAsType(source, R.id.a0a, "field 'orderGenerating'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BajiCoinDialog target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the guard above trips even if a later
        // step fails.
        this.target = null;

        target.rlAlipay = null;
        target.ivZhifubao = null;
        target.rlWxpay = null;
        target.ivWeixin = null;
        target.llBottom = null;
        target.rvBuy = null;
        target.tvBalance = null;
        target.tvBalanceValue = null;
        target.tagBa = null;
        target.tagSeconds = null;
        target.vClose = null;
        target.vCoin = null;
        target.clPay = null;
        target.bnHuaweiPay = null;
        target.clHuawei = null;
        target.orderGenerating = null;

        // Each listener is removed before its stored view is dropped. The anonymous listeners
        // capture target, so detaching them stops the view tree from holding on to the dialog.
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        rlWxpayView.setOnClickListener(null);
        rlWxpayView = null;
        vCloseView.setOnClickListener(null);
        vCloseView = null;
        bnHuaweiPayView.setOnClickListener(null);
        bnHuaweiPayView = null;
    }
}
