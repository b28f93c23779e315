/*
 * Binds UpdatePwdActivity's title bar, two eye icons, two password fields and submit button to
 * their ids. The icons and the button get debounced listeners that call UpdatePwdActivity.onClick.
 * unbind clears those fields and listeners, and throws if it is called a second time.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the target and the three clickable views, so unbind can detach exactly the listeners
   * installed here.
   */
  private UpdatePwdActivity target;

  private View srcSelectView;

  private View newSelectView;

  private View submitView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'mTitlebar'", TitleBar.class);
    // Each eye icon is fetched as a View, cast into its field, stored for unbind and given a
    // listener; a missing id or a wrong type throws at bind time.
    view = Utils.findRequiredView(source, R.id.tn, "field 'mIvSrcSelect' and method 'onClick'");
    target.mIvSrcSelect = Utils.castView(view, R.id.tn, "field 'mIvSrcSelect'", ImageView.class);
    srcSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.s1, "field 'mIvNewSelect' and method 'onClick'");
    target.mIvNewSelect = Utils.castView(view, R.id.s1, "field 'mIvNewSelect'", ImageView.class);
    newSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit fields take no clicks, so they are bound directly by type.
    target.mEdiSrcPwd = Utils.findRequiredViewAsType(source, R.id.ir, "field 'mEdiSrcPwd'", EditText.class);
    target.mEdiNewPwd = Utils.findRequiredViewAsType(source, R.id.ip, "field 'mEdiNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.alh, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.alh, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // The guard makes a repeated unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mIvSrcSelect = null;
    target.mIvNewSelect = null;
    target.mEdiSrcPwd = null;
    target.mEdiNewPwd = null;
    target.tvSubmit = null;

    // Detaching each listener drops the references to the activity held by the anonymous classes.
    srcSelectView.setOnClickListener(null);
    srcSelectView = null;
    newSelectView.setOnClickListener(null);
    newSelectView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
