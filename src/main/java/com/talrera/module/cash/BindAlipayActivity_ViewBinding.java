/*
 * Binds BindAlipayActivity's fields by hand in ButterKnife's generated style and routes clicks on
 * the commit and support views to onViewClicked, which picks the action by view id. Both click
 * views are kept so unbind can remove their listeners. unbind also nulls every bound field and may
 * run only once. The constructor needs the activity's inflated layout as source.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View kefuView;

  private View commitView;

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.etAcount = Utils.findRequiredViewAsType(source, R.id.j8, "field 'etAcount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.jh, "field 'etName'", EditText.class);
    // The support view is looked up once and serves both as the bnKefu field, after castView
    // checks that it is a TextView, and as a click target.
    view = Utils.findRequiredView(source, R.id.cd, "field 'bnKefu' and method 'onViewClicked'");
    target.bnKefu = Utils.castView(view, R.id.cd, "field 'bnKefu'", TextView.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.c3, "field 'bnCommit' and method 'onViewClicked'");
    // bnCommit is typed as a plain View, so it is assigned without a cast check.
    target.bnCommit = view;
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayActivity target = this.target;
    // A second call throws, since the fields and listeners are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAcount = null;
    target.etName = null;
    target.bnKefu = null;
    target.bnCommit = null;

    // Removing the listeners releases the anonymous classes that capture target.
    kefuView.setOnClickListener(null);
    kefuView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
