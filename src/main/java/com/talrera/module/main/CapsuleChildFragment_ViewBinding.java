/*
 * Binds the required RecyclerView R.id.a75 from the source view to rvCapsuleChild using
 * ButterKnife, and unbind clears that field.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class CapsuleChildFragment_ViewBinding implements Unbinder {
  private CapsuleChildFragment target;

  @UiThread
  public CapsuleChildFragment_ViewBinding(CapsuleChildFragment target, View source) {
    this.target = target;

    target.rvCapsuleChild = Utils.findRequiredViewAsType(source, R.id.a75, "field 'rvCapsuleChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CapsuleChildFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCapsuleChild = null;
  }
}
