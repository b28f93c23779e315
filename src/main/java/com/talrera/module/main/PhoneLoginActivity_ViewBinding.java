/*
 * Connects PhoneLoginActivity's annotated fields to the views with the matching IDs in source, and
 * sends clicks on the code and login views to onViewClicked. The constructor fills every field;
 * unbind clears them and detaches both click listeners.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private PhoneLoginActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View codeView;

  private View loginView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail when a view is missing, using the quoted field description in
    // their error message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.jk, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.jb, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.adg, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.adg, "field 'mTvCode'", TextView.class);
    codeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.wz, "field 'mLlInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ahk, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.ahk, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", NewTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mLlInput = null;
    target.mTvLogin = null;
    target.titlebar = null;

    codeView.setOnClickListener(null);
    codeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
