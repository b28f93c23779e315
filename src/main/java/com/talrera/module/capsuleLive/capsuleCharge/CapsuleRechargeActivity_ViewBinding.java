/*
 * Binds CapsuleRechargeActivity's views by hand in ButterKnife's generated style. The constructor
 * looks up the amount text and the list, and routes clicks on two views to the activity's onClick.
 * Both click views are kept so unbind can remove their listeners and null the activity's fields.
 * The constructor needs the inflated layout as source, and unbind may run only once.
 */
package com.talrera.module.capsuleLive.capsuleCharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class CapsuleRechargeActivity_ViewBinding implements Unbinder {
  private CapsuleRechargeActivity target;

  private View firstOnClickView;

  private View secondOnClickView;

  @UiThread
  public CapsuleRechargeActivity_ViewBinding(final CapsuleRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.ac6, "field 'tvAmount'", TextView.class);
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.a7r, "field 'rvNormal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ov, "method 'onClick'");
    firstOnClickView = view;
    // DebouncingOnClickListener drops a repeated click that comes before the first one is handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv, "method 'onClick'");
    secondOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapsuleRechargeActivity target = this.target;
    // A second unbind throws rather than working on already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.rvNormal = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer hold the activity.
    firstOnClickView.setOnClickListener(null);
    firstOnClickView = null;
    secondOnClickView.setOnClickListener(null);
    secondOnClickView = null;
  }
}
