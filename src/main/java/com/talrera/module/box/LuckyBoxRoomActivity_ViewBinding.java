/*
 * Binds LuckyBoxRoomActivity's eleven view fields to views found by id under a source view, and
 * releases them on unbind. Each typed lookup throws if the id is missing or the view has another
 * class. unbind may be called only once: it clears the stored activity, so a second call throws,
 * then nulls every field the constructor set.
 */
package com.talrera.module.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class LuckyBoxRoomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  private LuckyBoxRoomActivity target;

  @UiThread
  public LuckyBoxRoomActivity_ViewBinding(LuckyBoxRoomActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ov, "field 'ivBack'", ImageView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.a7k, "field 'rvHome'", RecyclerView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.akd, "field 'tvRoomName'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.th, "field 'ivShare'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.a4z, "field 'rlHead'", RelativeLayout.class);
    // AppBarLayout and CoordinatorLayout come from the design support library; the cast fails at
    // bind time if the layout uses a different class at these ids.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.b0, "field 'appBarLayout'", AppBarLayout.class);
    target.prizePool = Utils.findRequiredViewAsType(source, R.id.a1n, "field 'prizePool'", TextView.class);
    target.recording = Utils.findRequiredViewAsType(source, R.id.a33, "field 'recording'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.a_t, "field 'tab'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.apm, "field 'vp'", ViewPager.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.a8g, "field 'scroll'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyBoxRoomActivity target = this.target;
    // A second unbind throws here rather than nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulled in the constructor's order, so the activity stops referencing any of its views.
    target.ivBack = null;
    target.rvHome = null;
    target.tvRoomName = null;
    target.ivShare = null;
    target.rlHead = null;
    target.appBarLayout = null;
    target.prizePool = null;
    target.recording = null;
    target.tab = null;
    target.vp = null;
    target.scroll = null;
  }
}
