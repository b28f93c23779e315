/*
 * Binds BuyPurchaseDialog's background, three payment views and order text by id. Clicks on the
 * payment views and on R.id.pn are routed to onViewClicked with the clicked view, and unbind
 * clears the fields and listeners once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class BuyPurchaseDialog_ViewBinding implements Unbinder {
  private BuyPurchaseDialog target;

  /**
   * Each clicked view is also kept here, separately from the target's fields, so unbind can remove
   * its listener after those fields are nulled.
   */
  private View closeView;

  private View huaweiView;

  private View alipayView;

  private View wxpayView;

  @UiThread
  public BuyPurchaseDialog_ViewBinding(final BuyPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    target.vBg = Utils.findRequiredViewAsType(source, R.id.anu, "field 'vBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ao5, "field 'vHuawei' and method 'onViewClicked'");
    target.vHuawei = view;
    huaweiView = view;
    // Each listener passes the clicked view on, so onViewClicked can switch on its id. The
    // debouncing base filters clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anr, "field 'vAlipay' and method 'onViewClicked'");
    target.vAlipay = view;
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aoe, "field 'vWxpay' and method 'onViewClicked'");
    target.vWxpay = view;
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderGenerating = Utils.findRequiredViewAsType(source, R.id.ait, "field 'tvOrderGenerating'", TextView.class);
    // Only the click method is bound for R.id.pn, so the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.pn, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    BuyPurchaseDialog target = this.target;
    // Calling unbind twice throws here.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.vHuawei = null;
    target.vAlipay = null;
    target.vWxpay = null;
    target.tvOrderGenerating = null;

    huaweiView.setOnClickListener(null);
    huaweiView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
