/*
 * Binds WelcomeActivity's view fields to the views found under a layout root and clears them
 * again. The constructor looks up each id under source and assigns it, and the typed lookups also
 * cast to ImageView, TextView or ScalableVideoView. The quoted field name goes into the error the
 * Butter Knife helpers raise when a required view is missing.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.module.main.welcome.ScalableVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredViewAsType(source, R.id.aow, "field 'viewBg'", ImageView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.ah2, "field 'tvJump'", TextView.class);
    target.tvMaintain = Utils.findRequiredViewAsType(source, R.id.alo, "field 'tvMaintain'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.pa, "field 'ivBottom'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.aog, "field 'video'", ScalableVideoView.class);
    target.vJump = Utils.findRequiredView(source, R.id.ao7, "field 'vJump'");
    target.logo = Utils.findRequiredView(source, R.id.yz, "field 'logo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.viewBg = null;
    target.tvJump = null;
    target.tvMaintain = null;
    target.ivBottom = null;
    target.video = null;
    target.vJump = null;
    target.logo = null;
  }
}
