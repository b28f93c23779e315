/*
 * Binds ExpiredDollsActivity's five view fields under a root view and routes clicks on the
 * customer-service view to onViewClicked; unbind clears both. The constructor runs on the UI
 * thread before the activity reads its fields, and each lookup throws, naming the field, if its id
 * is absent.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ExpiredDollsActivity_ViewBinding implements Unbinder {
  private ExpiredDollsActivity target;

  /**
   * The click target has no field in the activity, so this reference is the only way unbind can
   * reach it to clear its listener.
   */
  private View view2131296916;

  @UiThread
  public ExpiredDollsActivity_ViewBinding(ExpiredDollsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpiredDollsActivity_ViewBinding(final ExpiredDollsActivity target, View source) {
    this.target = target;

    View view;
    // bnBack is bound without a type check, because the activity declares it as a plain View.
    target.bnBack = Utils.findRequiredView(source, R.id.ov, "field 'bnBack'");
    target.rvDoll = Utils.findRequiredViewAsType(source, R.id.a7f, "field 'rvDoll'", RecyclerView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.aiv, "field 'tvOrderNo'", TextView.class);
    target.tvCatchTime = Utils.findRequiredViewAsType(source, R.id.ad6, "field 'tvCatchTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.afe, "field 'tvExpireTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ro, "method 'onViewClicked'");
    view2131296916 = view;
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
    ExpiredDollsActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnBack = null;
    target.rvDoll = null;
    target.tvOrderNo = null;
    target.tvCatchTime = null;
    target.tvExpireTime = null;

    view2131296916.setOnClickListener(null);
    view2131296916 = null;
  }
}
