/*
 * Binds the activity's pager, counter text and root view from a view tree, and sets them to null
 * on unbind. The one-argument constructor searches the window's decor view, so the content view
 * must already be set when it runs.
 */
package com.talrera.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class LookPicActivity_ViewBinding implements Unbinder {
  private LookPicActivity target;

  @UiThread
  public LookPicActivity_ViewBinding(LookPicActivity target) {
    // The decor view holds the whole window, so ids from the activity's content layout are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookPicActivity_ViewBinding(LookPicActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.apj, "field 'viewpager'", ViewPager.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.a0j, "field 'page'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.a6v, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LookPicActivity target = this.target;
    // Unbind works once, because target is nulled on the first call and any repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.page = null;
    target.root = null;
  }
}
