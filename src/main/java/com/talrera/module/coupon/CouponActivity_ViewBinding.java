/*
 * Finds CouponActivity's four bound views in a source view by resource id, assigns them to its
 * fields, and clears those fields again on unbind.
 */
package com.talrera.module.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // name is used in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'mTitleBar'", NewTitleBar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.a8o, "field 'mIndicator'", ScrollIndicatorView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.apo, "field 'mVp'", ViewPager.class);
    target.view_bg = Utils.findRequiredView(source, R.id.aow, "field 'view_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // Unbinding works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later call fails even though the activity is
    // still referenced elsewhere.
    this.target = null;

    target.mTitleBar = null;
    target.mIndicator = null;
    target.mVp = null;
    target.view_bg = null;
  }
}
