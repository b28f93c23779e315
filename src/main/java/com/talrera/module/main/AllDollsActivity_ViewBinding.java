/*
 * Connects AllDollsActivity to its layout using ButterKnife. The constructor looks up each
 * required view by id in the source view, checks its type and assigns it to the matching field.
 * unbind clears those fields and then refuses a second call.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

public class AllDollsActivity_ViewBinding implements Unbinder {
  private AllDollsActivity target;

  @UiThread
  public AllDollsActivity_ViewBinding(AllDollsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.a8n, "field 'indicator'", RecyclerIndicatorView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.apm, "field 'vp'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_q, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDollsActivity target = this.target;
    // target is cleared first, so the binding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showWaWaType sees a null swipeRefreshLayout and returns early.
    target.titleBar = null;
    target.indicator = null;
    target.vp = null;
    target.swipeRefreshLayout = null;
  }
}
