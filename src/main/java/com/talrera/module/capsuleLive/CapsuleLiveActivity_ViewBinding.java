/*
 * Binds the views of a CapsuleLiveActivity layout to the activity's fields, routes clicks on nine
 * views to the activity's single onClick(View), and undoes both in unbind. The constructor looks
 * up each id under source and assigns the typed views to target. It also keeps each clickable view
 * in a field of its own, so that unbind can later detach that view's listener. unbind can succeed
 * only once after construction, because a second call throws.
 */
package com.talrera.module.capsuleLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.amuse.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class CapsuleLiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private CapsuleLiveActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; viewSa, viewU0,
   * viewTh and viewSs have no matching activity field at all.
   */
  private View viewBack;

  private View viewSs;

  private View viewMusic;

  private View viewOne;

  private View viewThree;

  private View viewTen;

  private View viewSa;

  private View viewU0;

  private View viewTh;

  @UiThread
  public CapsuleLiveActivity_ViewBinding(final CapsuleLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent under source or the view is not of the given class, so a layout mismatch fails
    // here at bind time rather than later.
    target.tvMyEggTicket = Utils.findRequiredViewAsType(source, R.id.ai4, "field 'tvMyEggTicket'", TextView.class);
    // For fields that also take clicks, the view is fetched once untyped and then cast, so the
    // same instance goes into the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.ov, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ov, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onClick once; every listener in this constructor forwards to the
    // same onClick, which has to tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_bg = Utils.findRequiredView(source, R.id.aox, "field 'view_bg'");
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.akd, "field 'tv_room_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.ajg, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry, "field 'iv_music' and method 'onClick'");
    target.iv_music = Utils.castView(view, R.id.ry, "field 'iv_music'", ImageView.class);
    viewMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_1_zhaun = Utils.findRequiredViewAsType(source, R.id.ny, "field 'iv_1_zhaun'", ImageView.class);
    target.iv_3_zhaun = Utils.findRequiredViewAsType(source, R.id.o3, "field 'iv_3_zhaun'", ImageView.class);
    target.iv_10_zhaun = Utils.findRequiredViewAsType(source, R.id.nx, "field 'iv_10_zhaun'", ImageView.class);
    target.animation_1 = Utils.findRequiredViewAsType(source, R.id.at, "field 'animation_1'", LottieAnimationView.class);
    target.animation_2 = Utils.findRequiredViewAsType(source, R.id.au, "field 'animation_2'", LottieAnimationView.class);
    target.animation_3 = Utils.findRequiredViewAsType(source, R.id.av, "field 'animation_3'", LottieAnimationView.class);
    target.animation_4 = Utils.findRequiredViewAsType(source, R.id.aw, "field 'animation_4'", LottieAnimationView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.s_, "field 'iv_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nv, "field 'iv_1' and method 'onClick'");
    target.iv_1 = Utils.castView(view, R.id.nv, "field 'iv_1'", ImageView.class);
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.o2, "field 'iv_3' and method 'onClick'");
    target.iv_3 = Utils.castView(view, R.id.o2, "field 'iv_3'", ImageView.class);
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nw, "field 'iv_10' and method 'onClick'");
    target.iv_10 = Utils.castView(view, R.id.nw, "field 'iv_10'", ImageView.class);
    viewTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.danmaku_view = Utils.findRequiredViewAsType(source, R.id.hs, "field 'danmaku_view'", DanmakuView.class);
    // These views are bound only for clicks, so the description names just the method and a
    // missing id reports that onClick has no view.
    view = Utils.findRequiredView(source, R.id.sa, "method 'onClick'");
    viewSa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.u0, "method 'onClick'");
    viewU0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.th, "method 'onClick'");
    viewTh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ss, "method 'onClick'");
    viewSs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapsuleLiveActivity target = this.target;
    // Because target is cleared below, calling unbind a second time throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, and any code that reads
    // these fields after unbind sees null.
    target.tvMyEggTicket = null;
    target.mIvBack = null;
    target.view_bg = null;
    target.tv_room_name = null;
    target.tv_price = null;
    target.iv_music = null;
    target.iv_1_zhaun = null;
    target.iv_3_zhaun = null;
    target.iv_10_zhaun = null;
    target.animation_1 = null;
    target.animation_2 = null;
    target.animation_3 = null;
    target.animation_4 = null;
    target.iv_pic = null;
    target.iv_1 = null;
    target.iv_3 = null;
    target.iv_10 = null;
    target.danmaku_view = null;

    // Removing each listener breaks the path from the view to the anonymous listener, which
    // captures target, and nulling the field drops this binding's own hold on the view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewTen.setOnClickListener(null);
    viewTen = null;
    viewSa.setOnClickListener(null);
    viewSa = null;
    viewU0.setOnClickListener(null);
    viewU0 = null;
    viewTh.setOnClickListener(null);
    viewTh = null;
    viewSs.setOnClickListener(null);
    viewSs = null;
  }
}
