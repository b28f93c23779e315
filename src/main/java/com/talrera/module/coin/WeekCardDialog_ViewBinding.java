/*
 * Finds the WeekCardDialog title and tips TextViews in source and assigns them. unbind nulls them
 * and throws if called a second time.
 */
package com.talrera.module.coin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class WeekCardDialog_ViewBinding implements Unbinder {
  private WeekCardDialog target;

  @UiThread
  public WeekCardDialog_ViewBinding(WeekCardDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.am4, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.am3, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekCardDialog target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
  }
}
