/*
 * Binds the BuyGoldCoinActivity fields tvMyGold, rvPack and rvCoin to views found in source.
 * Clicks on ai5 and ch reach onViewClicked through debouncing listeners. unbind clears the fields
 * and listeners, and a second call throws.
 */
package com.talrera.module.coin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class BuyGoldCoinActivity_ViewBinding implements Unbinder {
  private BuyGoldCoinActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View tvMyGoldView;

  private View billsView;

  @UiThread
  public BuyGoldCoinActivity_ViewBinding(BuyGoldCoinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ai5, "field 'tvMyGold' and method 'onViewClicked'");
    target.tvMyGold = Utils.castView(view, R.id.ai5, "field 'tvMyGold'", TextView.class);
    tvMyGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPack = Utils.findRequiredViewAsType(source, R.id.a7t, "field 'rvPack'", RecyclerView.class);
    target.rvCoin = Utils.findRequiredViewAsType(source, R.id.a7_, "field 'rvCoin'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ch, "method 'onViewClicked'");
    billsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGoldCoinActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyGold = null;
    target.rvPack = null;
    target.rvCoin = null;

    tvMyGoldView.setOnClickListener(null);
    tvMyGoldView = null;
    billsView.setOnClickListener(null);
    billsView = null;
  }
}
