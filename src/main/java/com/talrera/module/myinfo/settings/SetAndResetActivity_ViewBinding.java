/*
 * Connects SetAndResetActivity's four bound fields to views in the inflated layout and routes taps
 * on the submit view to its onClick; unbind clears them again.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;
import com.talrera.view.PasswordView;

public class SetAndResetActivity_ViewBinding implements Unbinder {
  private SetAndResetActivity target;

  /**
   * Submit is the only view given a click listener, so it is the only view kept for unbind.
   */
  private View viewTvSubmit;

  @UiThread
  public SetAndResetActivity_ViewBinding(final SetAndResetActivity target, View source) {
    this.target = target;

    View view;
    // These three are found and cast in one step, and each throws if its id is missing or the view
    // has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.alt, "field 'tvText'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.a0r, "field 'passwordView'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.alh, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.alh, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    // The debounced listener forwards to onClick, which acts only when the id is the submit
    // view's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAndResetActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvText = null;
    target.passwordView = null;
    target.tvSubmit = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
