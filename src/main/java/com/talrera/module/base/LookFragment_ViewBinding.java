/*
 * Finds the fragment's three views inside the given root view, stores them in the fragment's
 * fields, and sets them back to null on unbind, so the fields are only usable between the two
 * calls.
 */
package com.talrera.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class LookFragment_ViewBinding implements Unbinder {
  private LookFragment target;

  @UiThread
  public LookFragment_ViewBinding(LookFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in its message.
    target.img = Utils.findRequiredViewAsType(source, R.id.nd, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.zn, "field 'name'", TextView.class);
    target.content = Utils.findRequiredView(source, org.litepal.R.id.content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LookFragment target = this.target;
    // Unbind works once, because target is cleared on the first call and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.content = null;
  }
}
