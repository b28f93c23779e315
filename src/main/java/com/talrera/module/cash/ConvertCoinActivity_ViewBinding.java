/*
 * Attaches ConvertCoinActivity's four view fields and its convert button to views found in the
 * given root view, and unbind undoes all of it. The fields must be bound before initData touches
 * them, and after unbind they are null.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ConvertCoinActivity_ViewBinding implements Unbinder {
  private ConvertCoinActivity target;

  /**
   * Holds the R.id.c3 view so that unbind can detach its click listener.
   */
  private View convertButton;

  @UiThread
  public ConvertCoinActivity_ViewBinding(final ConvertCoinActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.rvGold = Utils.findRequiredViewAsType(source, R.id.a7j, "field 'rvGold'", RecyclerView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.j_, "field 'etAmount'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.ac6, "field 'tvAmount'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.am3, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.c3, "method 'onViewClicked'");
    convertButton = view;
    // The debouncing listener drops rapid repeated taps before they reach onViewClicked, which
    // limits duplicate convert requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertCoinActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGold = null;
    target.etAmount = null;
    target.tvAmount = null;
    target.tvTips = null;

    convertButton.setOnClickListener(null);
    convertButton = null;
  }
}
