/*
 * Binds the frame and the back button of KefuActivity from a view by id and clears them on unbind.
 * Each view is required, so a missing id fails at bind time.
 */
package com.talrera.module.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class KefuActivity_ViewBinding implements Unbinder {
  private KefuActivity target;

  @UiThread
  public KefuActivity_ViewBinding(KefuActivity target, View source) {
    this.target = target;

    target.frame = Utils.findRequiredViewAsType(source, R.id.l6, "field 'frame'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ov, "field 'ivBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuActivity target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.ivBack = null;
  }
}
