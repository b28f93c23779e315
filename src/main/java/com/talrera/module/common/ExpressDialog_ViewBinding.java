/*
 * Connects ExpressDialog to its views. The constructor stores the a7h RecyclerView in rvExpress
 * and sends debounced clicks on c2 to onViewClicked. unbind clears both and may run only once per
 * binding.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ExpressDialog_ViewBinding implements Unbinder {
  private ExpressDialog target;

  private View clickView;

  @UiThread
  public ExpressDialog_ViewBinding(final ExpressDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a7h is missing from source or is not a RecyclerView.
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.a7h, "field 'rvExpress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.c2, "method 'onViewClicked'");
    clickView = view;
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
    ExpressDialog target = this.target;
    // The first call clears target, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpress = null;

    // Removing the listener drops the anonymous class that holds the dialog.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
