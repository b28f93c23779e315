/*
 * Attaches MyCashActivity's three view fields and its two buttons to views found in the given root
 * view, sending both button clicks to the single onViewClicked(View) handler, which switches on
 * the id. unbind clears the fields and detaches both listeners.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class MyCashActivity_ViewBinding implements Unbinder {
  private MyCashActivity target;

  /**
   * Holds the R.id.c6 view, which opens the withdrawal details, so unbind can detach its listener.
   */
  private View detailButton;

  /**
   * Holds the R.id.c7 view, which opens the coin conversion screen, so unbind can detach its
   * listener.
   */
  private View convertButton;

  @UiThread
  public MyCashActivity_ViewBinding(final MyCashActivity target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.ac6, "field 'tvAmount'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.aij, "field 'tvNote'", TextView.class);
    target.rvGold = Utils.findRequiredViewAsType(source, R.id.a7j, "field 'rvGold'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.c6, "method 'onViewClicked'");
    detailButton = view;
    // The tapped view is passed on so that onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c7, "method 'onViewClicked'");
    convertButton = view;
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
    MyCashActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail here rather than act on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvNote = null;
    target.rvGold = null;

    // Listeners are removed so the buttons no longer call into the activity after unbinding.
    detailButton.setOnClickListener(null);
    detailButton = null;
    convertButton.setOnClickListener(null);
    convertButton = null;
  }
}
