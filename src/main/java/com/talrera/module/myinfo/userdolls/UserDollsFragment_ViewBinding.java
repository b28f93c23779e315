/*
 * Binds the fragment's four layout views and routes clicks on the catch view to onViewClicked,
 * then releases them in unbind. The constructor fails at once if any required id is missing from
 * the source view, and keeps the clicked view in tvCatchView so unbind can remove its listener.
 */
package com.talrera.module.myinfo.userdolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDollsFragment_ViewBinding implements Unbinder {
  private UserDollsFragment target;

  private View tvCatchView;

  @UiThread
  public UserDollsFragment_ViewBinding(final UserDollsFragment target, View source) {
    this.target = target;

    View view;
    target.rvRolls = Utils.findRequiredViewAsType(source, R.id.a81, "field 'rvRolls'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ad0, "field 'tvCatch' and method 'onViewClicked'");
    target.tvCatch = Utils.castView(view, R.id.ad0, "field 'tvCatch'", TextView.class);
    tvCatchView = view;
    // The debouncing listener drops a second click that comes right after the first, so one tap
    // opens the record screen once.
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
    // Unbind works once; a second call throws, and afterwards the fragment's bound views are null
    // and must not be used.
    UserDollsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRolls = null;
    target.titleBar = null;
    target.mSwipeRefreshLayout = null;
    target.tvCatch = null;

    tvCatchView.setOnClickListener(null);
    tvCatchView = null;
  }
}
