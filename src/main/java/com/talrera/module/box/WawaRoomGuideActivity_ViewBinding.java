/*
 * Assigns WawaRoomGuideActivity.ivGuide from source, checking that the view exists and is an
 * ImageView. unbind clears both the field and the stored target, so calling unbind a second time
 * throws IllegalStateException.
 */
package com.talrera.module.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class WawaRoomGuideActivity_ViewBinding implements Unbinder {
  private WawaRoomGuideActivity target;

  @UiThread
  public WawaRoomGuideActivity_ViewBinding(WawaRoomGuideActivity target, View source) {
    this.target = target;

    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.qq, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaRoomGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
  }
}
