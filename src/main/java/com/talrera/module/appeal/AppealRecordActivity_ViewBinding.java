/*
 * Looks up the activity's title bar, list and refresh layout by id when constructed, and clears
 * those fields again on unbind.
 */
package com.talrera.module.appeal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppealRecordActivity_ViewBinding implements Unbinder {
  private AppealRecordActivity target;

  @UiThread
  public AppealRecordActivity_ViewBinding(AppealRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the view is missing or has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
    target.rvAppealRecord = Utils.findRequiredViewAsType(source, R.id.a72, "field 'rvAppealRecord'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a9s, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealRecordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvAppealRecord = null;
    target.smartRefreshLayout = null;
  }
}
