/*
 * ButterKnife binder. The constructor finds R.id.a75 in the source view and assigns it to
 * rvCapsuleChild, failing if the view is absent or not a RecyclerView. unbind releases the field
 * again.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class HandSpeedChildFragment_ViewBinding implements Unbinder {
  private HandSpeedChildFragment target;

  @UiThread
  public HandSpeedChildFragment_ViewBinding(HandSpeedChildFragment target, View source) {
    this.target = target;

    target.rvCapsuleChild = Utils.findRequiredViewAsType(source, R.id.a75, "field 'rvCapsuleChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandSpeedChildFragment target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCapsuleChild = null;
  }
}
