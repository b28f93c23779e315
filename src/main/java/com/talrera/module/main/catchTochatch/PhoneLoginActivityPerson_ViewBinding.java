/*
 * Wires PhoneLoginActivityPerson's views to its fields and routes clicks on its two buttons to
 * onViewClicked. The constructor looks up each required view, casts it to the field's type and
 * attaches click listeners. It keeps the two clickable views so that unbind can clear their
 * listeners. unbind nulls every field and may be called only once.
 */
package com.talrera.module.main.catchTochatch;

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

public class PhoneLoginActivityPerson_ViewBinding implements Unbinder {
  private PhoneLoginActivityPerson target;

  private View codeView;

  private View loginView;

  @UiThread
  public PhoneLoginActivityPerson_ViewBinding(final PhoneLoginActivityPerson target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw when a view is missing or has the wrong type; the string names
    // the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.jk, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.jb, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.adg, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.adg, "field 'mTvCode'", TextView.class);
    codeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before passing the view on
    // to onViewClicked.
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
    target.title = Utils.findRequiredViewAsType(source, org.litepal.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivityPerson target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mLlInput = null;
    target.mTvLogin = null;
    target.title = null;

    // The listeners are removed so that the views no longer hold references to the activity
    // through the click callbacks.
    codeView.setOnClickListener(null);
    codeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
