/*
 * Fills the view fields of OpenBoxActivity from a root view and clears them again through
 * ButterKnife's Unbinder. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which throw when the id is absent or the view has the wrong type,
 * quoting the given field text in the message. unbind nulls every field the constructor set and
 * drops the target, so each binding can be unbound only once.
 */
package com.talrera.module.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class OpenBoxActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and nulled by unbind, so a
   * second unbind fails its null check.
   */
  private OpenBoxActivity target;

  /**
   * Runs on the main thread, once source already holds all these ids; any missing one aborts the
   * whole binding.
   */
  @UiThread
  public OpenBoxActivity_ViewBinding(OpenBoxActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", TitleBar.class);
    target.boxView = Utils.findRequiredViewAsType(source, R.id.cu, "field 'boxView'", ImageView.class);
    // This is bound as a plain View with no cast, so any view type at this id is accepted.
    // yincang, countdown_bg, countdown_icon and root are bound the same way.
    target.i_card = Utils.findRequiredView(source, R.id.mr, "field 'i_card'");
    target.big_card = Utils.findRequiredViewAsType(source, R.id.bv, "field 'big_card'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.dv, "field 'card'", ImageView.class);
    target.box_mongolian_layer = Utils.findRequiredViewAsType(source, R.id.d8, "field 'box_mongolian_layer'", ImageView.class);
    target.cueCard = Utils.findRequiredViewAsType(source, R.id.h9, "field 'cueCard'", ImageView.class);
    target.shake = Utils.findRequiredViewAsType(source, R.id.a9_, "field 'shake'", ImageView.class);
    target.frequency = Utils.findRequiredViewAsType(source, R.id.l_, "field 'frequency'", TextView.class);
    target.another = Utils.findRequiredViewAsType(source, R.id.az, "field 'another'", ImageView.class);
    target.justBuyIt = Utils.findRequiredViewAsType(source, R.id.un, "field 'justBuyIt'", Button.class);
    target.yincang = Utils.findRequiredView(source, R.id.aqb, "field 'yincang'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.k0, "field 'f1'", FrameLayout.class);
    target.collected = Utils.findRequiredViewAsType(source, R.id.fx, "field 'collected'", TextView.class);
    target.collectedRv = Utils.findRequiredViewAsType(source, R.id.g1, "field 'collectedRv'", RecyclerView.class);
    target.expected = Utils.findRequiredViewAsType(source, R.id.jt, "field 'expected'", TextView.class);
    target.countdown_second = Utils.findRequiredViewAsType(source, R.id.h2, "field 'countdown_second'", TextView.class);
    target.countdown_bg = Utils.findRequiredView(source, R.id.h0, "field 'countdown_bg'");
    target.countdown_icon = Utils.findRequiredView(source, R.id.h1, "field 'countdown_icon'");
    target.get_good = Utils.findRequiredViewAsType(source, R.id.lc, "field 'get_good'", TextView.class);
    target.jieyiwupai = Utils.findRequiredViewAsType(source, R.id.uk, "field 'jieyiwupai'", ImageView.class);
    target.root = Utils.findRequiredView(source, R.id.a6v, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity.
    OpenBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object lives on. Any
    // field added to the constructor needs a matching line here.
    target.titlebar = null;
    target.boxView = null;
    target.i_card = null;
    target.big_card = null;
    target.card = null;
    target.box_mongolian_layer = null;
    target.cueCard = null;
    target.shake = null;
    target.frequency = null;
    target.another = null;
    target.justBuyIt = null;
    target.yincang = null;
    target.frameLayout = null;
    target.collected = null;
    target.collectedRv = null;
    target.expected = null;
    target.countdown_second = null;
    target.countdown_bg = null;
    target.countdown_icon = null;
    target.get_good = null;
    target.jieyiwupai = null;
    target.root = null;
  }
}
