/*
 * Connects the layout's views to LiveRoomBuyPurchaseDialog fields and sends clicks on the three
 * payment views and the close view to onViewClicked. Each clickable view is also kept in its own
 * field, so unbind can remove its listener after the dialog's fields are nulled. The constructor
 * needs the inflated layout, and unbind may run only once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class LiveRoomBuyPurchaseDialog_ViewBinding implements Unbinder {
  private LiveRoomBuyPurchaseDialog target;

  /**
   * The close view has no dialog field and is bound only for its click, so this is the only
   * reference unbind can use.
   */
  private View closeView;

  private View alipayView;

  private View huaweiView;

  private View wxpayView;

  @UiThread
  public LiveRoomBuyPurchaseDialog_ViewBinding(final LiveRoomBuyPurchaseDialog target,
      View source) {
    this.target = target;
    View view;
    target.vBg = Utils.findRequiredViewAsType(source, R.id.anu, "field 'vBg'", ImageView.class);
    // A missing view id throws here, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.ao5, "field 'vHuawei' and method 'onViewClicked'");
    target.vHuawei = view;
    huaweiView = view;
    // The debounced listeners pass the tapped view, and onViewClicked switches on its id.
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
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.ae1, "field 'tv_count_down'", TextView.class);
    target.cl_root = Utils.findRequiredViewAsType(source, R.id.fk, "field 'cl_root'", ConstraintLayout.class);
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
  public void unbind() {
    LiveRoomBuyPurchaseDialog target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.vHuawei = null;
    target.vAlipay = null;
    target.vWxpay = null;
    target.tvOrderGenerating = null;
    target.tv_count_down = null;
    target.cl_root = null;

    // Detaching the listeners drops the references from the views back to the dialog.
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
