/*
 * Binds the fragment's video view and preview image from the inflated layout, and clears both
 * fields on unbind. findRequiredViewAsType fails if either view is absent or has the wrong type.
 */
package com.talrera.util.verticalviewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.media.IjkVideoView;

public class RoomDemoFragment_ViewBinding implements Unbinder {
  private RoomDemoFragment target;

  @UiThread
  public RoomDemoFragment_ViewBinding(RoomDemoFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.aoi, "field 'videoView'", IjkVideoView.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.se, "field 'iv_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDemoFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_preview = null;
  }
}
