/*
 * Connects CouponFragment's fields to views found in the inflated layout and routes clicks on aga
 * to the fragment's onClick through a debouncing listener; unbind reverses all of this.
 */
package com.talrera.module.coupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  private View goVipView;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.wp, "field 'llEmpty'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'mRv'", RecyclerView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.al5, "field 'tvShow'", TextView.class);
    View view;
    // The view is kept in goVipView so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.aga, "field 'tvGoVip' and method 'onClick'");
    target.tvGoVip = Utils.castView(view, R.id.aga, "field 'tvGoVip'", TextView.class);
    goVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment's view fields are nulled below, so code that runs after unbinding, such as a
    // network callback, must check them for null.
    this.target = null;

    target.llEmpty = null;
    target.mRv = null;
    target.tvShow = null;
    target.tvGoVip = null;
    target.mSwipeRefresh = null;

    goVipView.setOnClickListener(null);
    goVipView = null;
  }
}
