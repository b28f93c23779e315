/*
 * Butter Knife binding for the pay-history screen: it finds four required views by id. The title
 * bar and the list also get debouncing click listeners that call onClick. unbind clears the fields
 * and both listeners, and fails if called a second time.
 */
package com.talrera.module.substitute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class SubstituteRecordActivity_ViewBinding implements Unbinder {
  private SubstituteRecordActivity target;

  private View mTitlebarView;

  private View mRvView;

  @UiThread
  public SubstituteRecordActivity_ViewBinding(SubstituteRecordActivity target, View source) {
    this.target = target;

    View view;
    // The title bar is a field and a click target, so it is found once, cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ab6, "field 'mTitlebar' and method 'onClick'");
    target.mTitlebar = Utils.castView(view, R.id.ab6, "field 'mTitlebar'", TitleBar.class);
    mTitlebarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is also bound to onClick, so it gets its own listener.
    view = Utils.findRequiredView(source, R.id.a6y, "field 'mRv' and method 'onClick'");
    target.mRv = Utils.castView(view, R.id.a6y, "field 'mRv'", RecyclerView.class);
    mRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_q, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.aig, "field 'tvNoContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubstituteRecordActivity target = this.target;
    // target is null only after unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRv = null;
    target.swipeRefreshLayout = null;
    target.tvNoContent = null;

    // Both click listeners are removed so the views stop referencing the activity.
    mTitlebarView.setOnClickListener(null);
    mTitlebarView = null;
    mRvView.setOnClickListener(null);
    mRvView = null;
  }
}
