/*
 * Connects AppealDialog's fields to views found by id in the inflated layout and routes clicks on
 * the commit view to onViewClicked. unbind reverses both and may run only once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class AppealDialog_ViewBinding implements Unbinder {
  private AppealDialog target;

  private View commitView;

  @UiThread
  public AppealDialog_ViewBinding(final AppealDialog target, View source) {
    this.target = target;

    View view;
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.a7v, "field 'rvReason'", RecyclerView.class);
    target.cFrame = Utils.findRequiredView(source, R.id.gq, "field 'cFrame'");
    target.etReason = Utils.findRequiredViewAsType(source, R.id.jl, "field 'etReason'", EditText.class);
    // findRequiredView throws when the id is missing and names the field and method in its
    // message. The view is also kept in commitView, so unbind can detach its listener after the
    // target field is cleared.
    view = Utils.findRequiredView(source, R.id.c3, "field 'bnCommit' and method 'onViewClicked'");
    target.bnCommit = view;
    commitView = view;
    // ButterKnife's debouncing listener filters clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    AppealDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReason = null;
    target.cFrame = null;
    target.etReason = null;
    target.bnCommit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
