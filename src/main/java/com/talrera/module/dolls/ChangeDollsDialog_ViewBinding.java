/*
 * Connects ChangeDollsDialog's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up four views and two clickable views, routing both clicks to
 * onViewClicked through debouncing listeners. unbind reverses this, and can succeed just once per
 * binding.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class ChangeDollsDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ChangeDollsDialog target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View closeView;
  private View confirmView;

  @UiThread
  public ChangeDollsDialog_ViewBinding(final ChangeDollsDialog target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes ButterKnife throw, with the quoted text naming
    // the field.
    target.vBg = Utils.findRequiredView(source, R.id.anu, "field 'vBg'");
    target.tvSelectDolls = Utils.findRequiredViewAsType(source, R.id.akp, "field 'tvSelectDolls'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.ao9, "field 'vLine'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.a38, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ft, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener drops repeated clicks fired in quick succession, so one fast double
    // tap on confirm does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a04, "method 'onViewClicked'");
    confirmView = view;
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
    ChangeDollsDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.tvSelectDolls = null;
    target.vLine = null;
    target.recycleView = null;

    // Removing the listeners stops the views from keeping the dialog reachable after its view is
    // destroyed.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
