/*
 * Binds HomeActivityDialog's two image views, pu to ivContent and pn to ivClose. Each view also
 * gets a debounced click listener that calls onViewClicked with the clicked view, so the dialog
 * tells the two apart by id. unbind nulls the fields and listeners, and it throws if called a
 * second time.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class HomeActivityDialog_ViewBinding implements Unbinder {
  private HomeActivityDialog target;

  private View contentView;

  private View closeView;

  @UiThread
  public HomeActivityDialog_ViewBinding(final HomeActivityDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pu, "field 'ivContent' and method 'onViewClicked'");
    // castView throws if the view found for pu is not an ImageView.
    target.ivContent = Utils.castView(view, R.id.pu, "field 'ivContent'", ImageView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pn, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.pn, "field 'ivClose'", ImageView.class);
    closeView = view;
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
    HomeActivityDialog target = this.target;
    // target is cleared on the first call, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.ivClose = null;

    // Removing both listeners drops the anonymous classes that hold the dialog.
    contentView.setOnClickListener(null);
    contentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
