/*
 * Binds DollsRecordActivity's title bar, RecyclerView and SwipeRefreshLayout fields to views in
 * the given layout, and sets them to null again on unbind, so they are usable only between these
 * two calls.
 */
package com.talrera.module.customerService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class DollsRecordActivity_ViewBinding implements Unbinder {
  private DollsRecordActivity target;

  @UiThread
  public DollsRecordActivity_ViewBinding(DollsRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'mTitleBar'", NewTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'mRv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsRecordActivity target = this.target;
    // target is set to null below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRv = null;
    target.mSwipeRefreshLayout = null;
  }
}
