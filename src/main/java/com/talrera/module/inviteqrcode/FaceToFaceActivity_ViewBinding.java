/*
 * Connects `FaceToFaceActivity`'s annotated view fields to views found by id under a given root,
 * and later clears them. The constructor looks up every id through ButterKnife's `Utils`, which
 * throws when a required view is missing or has another type. `unbind` drops the stored target
 * before nulling the fields, so the bindings can be cleared only once.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

public class FaceToFaceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by `unbind`, so null here means the bindings were already
   * cleared.
   */
  private FaceToFaceActivity target;

  @UiThread
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", NewTitleBar.class);
    // `viewBg` is a plain `View` field, so it needs no type cast.
    target.viewBg = Utils.findRequiredView(source, R.id.aow, "field 'viewBg'");
    target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.p0, "field 'ivBg1'", ImageView.class);
    target.ivBg2 = Utils.findRequiredViewAsType(source, R.id.p1, "field 'ivBg2'", ImageView.class);
    target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.ahu, "field 'tvMoneyTip'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.aht, "field 'tvMoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.xa, "field 'llMoney'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.am4, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.aen, "field 'tvDesc'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.aei, "field 'tvDay'", TextView.class);
    target.ivGetAward = Utils.findRequiredViewAsType(source, R.id.qj, "field 'ivGetAward'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.sh, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceToFaceActivity target = this.target;
    // A second call to `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this instance no longer holds the
    // activity.
    this.target = null;

    target.titleBar = null;
    target.viewBg = null;
    target.ivBg1 = null;
    target.ivBg2 = null;
    target.tvMoneyTip = null;
    target.tvMoney = null;
    target.llMoney = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDay = null;
    target.ivGetAward = null;
    target.ivQrcode = null;
  }
}
