/*
 * Binds the title bar and the RecyclerView of RewardRuleActivity by id, and clears both fields
 * again in unbind.
 */
package com.talrera.module.capsuleLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class RewardRuleActivity_ViewBinding implements Unbinder {
  private RewardRuleActivity target;

  @UiThread
  public RewardRuleActivity_ViewBinding(RewardRuleActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field when the id is missing or the view is of
    // another class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRuleActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
