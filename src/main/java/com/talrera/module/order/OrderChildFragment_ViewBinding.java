/*
 * Connects OrderChildFragment's list and refresh layout fields to their views. The constructor
 * looks each id up in the source view and throws if one is missing or has the wrong type. unbind,
 * called from onDestroyView, nulls both fields.
 */
package com.talrera.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  @UiThread
  public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.a37, "field 'mRecycle'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'mSwipe'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChildFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mSwipe = null;
  }
}
