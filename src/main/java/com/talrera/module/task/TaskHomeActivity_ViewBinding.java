/*
 * Fills the task screen's three view fields from a root view and clears them on unbind. The
 * constructor and unbind are the only two steps in its life.
 */
package com.talrera.module.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class TaskHomeActivity_ViewBinding implements Unbinder {
  private TaskHomeActivity target;

  @UiThread
  public TaskHomeActivity_ViewBinding(TaskHomeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here rather than leaving
    // a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.a38, "field 'recycleView'", RecyclerView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.a8c, "field 'sc'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHomeActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleView = null;
    target.sc = null;
  }
}
