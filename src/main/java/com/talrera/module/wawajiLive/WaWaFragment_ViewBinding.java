/*
 * Looks up the fragment's views by resource id inside a given root view and stores each one into a
 * matching field of the WaWaFragment. It also attaches debounced click listeners to a subset of
 * those views, and every one of them forwards to the fragment's single onViewClicked handler. The
 * constructor does all the binding at once, and unbind reverses it: it clears every fragment field
 * the constructor set, then detaches each listener it installed. The private view fields are the
 * state the two methods share, because unbind needs the same view objects the constructor attached
 * listeners to. Construction comes first, and unbind may run only once per instance.
 */
package com.talrera.module.wawajiLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.media.IjkVideoView;
import com.talrera.view.CircleClock;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.MyRecycleView;
import com.talrera.view.SemicircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Unbinder so the owner can hold this object and release the views when its view goes
 * away. The single target field doubles as the bound flag: it is non-null between construction and
 * the first unbind.
 */
public class WaWaFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value means the bindings
   * were already released, and unbind uses that to reject a second call.
   */
  private WaWaFragment target;

  // Views with a click listener, kept so unbind() can detach them
  private View viewIvGo;
  private View viewBaojiaFrame;
  private View viewRlJiantou;
  private View viewRlPeopleInfo;
  private View viewIvCamera;
  private View viewRlCatchDoll;
  private View viewRlFinish;
  private View viewSettleClock;
  private View viewIvGetCoin;
  private View viewRlVideo;
  private View viewIvClose;
  private View viewIvBottom;
  private View viewIvLeft;
  private View viewIvRight;
  private View viewIvUp;
  private View viewLlDetail;
  private View viewLlRecharge;
  private View viewLlMusic;
  private View viewIvService;
  private View viewTvYue;
  private View viewLlSendMessage;

  /**
   * Marked for the UI thread because it reads the view tree and installs listeners, and Android
   * views may only be touched from the main thread.
   */
  @UiThread
  public WaWaFragment_ViewBinding(final WaWaFragment target, View source) {
    this.target = target;

    // Fields bound with findRequiredView and no class argument are kept as a plain View, so
    // whatever widget sits under that id is accepted without a type check.
    target.wifi_content = Utils.findRequiredView(source, R.id.apw, "field 'wifi_content'");
    // findRequiredViewAsType does the lookup and the cast in one step. If the view under this id
    // is of another type, it throws an IllegalStateException naming the field instead of leaving a
    // ClassCastException to surface later.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.adz, "field 'tvCount'", TextView.class);
    // Reused scratch variable. Each clickable view is looked up once into it, cast for the
    // fragment field, copied into its own private field, and only then given its listener.
    View view;
    // The description names both the field and the click method, so a missing id reports every
    // binding that depended on it.
    view = Utils.findRequiredView(source, R.id.td, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.td, "field 'ivService'", TextView.class);
    // Kept apart from target.ivService because unbind nulls the fragment field first and still
    // needs this reference to remove the listener.
    viewIvService = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one
    // accepted click, further clicks on this or any other debounced view are ignored until the
    // main thread runs the posted re-enable, so a fast double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor parameter target, not this.target, so it
        // keeps the fragment reachable until unbind removes it from the view. Every clickable view
        // routes to this same method, which has to tell them apart by v, for example by its id.
        target.onViewClicked(v);
      }
    });
    // ivCamera gets the raw view with no castView call, so its field takes any View under that id
    // unchecked.
    view = Utils.findRequiredView(source, R.id.pd, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = view;
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener get no private copy here; unbind only nulls their fragment
    // fields.
    target.tvBeginText = Utils.findRequiredViewAsType(source, R.id.acj, "field 'tvBeginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a5b, "field 'rlJiantou' and method 'onViewClicked'");
    target.rlJiantou = Utils.castView(view, R.id.a5b, "field 'rlJiantou'", RelativeLayout.class);
    viewRlJiantou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.a79, "field 'rvChat'", MyRecycleView.class);
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.hd, "field 'cvAvatar'", CircleImageView.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.aj7, "field 'tvPeopleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a5n, "field 'rlPeopleInfo' and method 'onViewClicked'");
    target.rlPeopleInfo = Utils.castView(view, R.id.a5n, "field 'rlPeopleInfo'", RelativeLayout.class);
    viewRlPeopleInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThisPay = Utils.findRequiredViewAsType(source, R.id.alv, "field 'tvThisPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.an4, "field 'tvYue' and method 'onViewClicked'");
    target.tvYue = Utils.castView(view, R.id.an4, "field 'tvYue'", TextView.class);
    viewTvYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCatchCount = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'tvCatchCount'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.w2, "field 'llBottom'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.a64, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.a4j, "field 'rlCatchDoll' and method 'onViewClicked'");
    target.rlCatchDoll = Utils.castView(view, R.id.a4j, "field 'rlCatchDoll'", RelativeLayout.class);
    viewRlCatchDoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.w3, "field 'llBottom1'", LinearLayout.class);
    // The four arrows ivLeft, ivUp, ivRight and ivBottom, together with ivGo below, all feed the
    // same onViewClicked handler. That handler is where one press is told apart from another, so
    // adding a new clickable id means handling it there too.
    view = Utils.findRequiredView(source, R.id.rr, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.rr, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.u6, "field 'ivUp' and method 'onViewClicked'");
    target.ivUp = Utils.castView(view, R.id.u6, "field 'ivUp'", ImageView.class);
    viewIvUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.t1, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.t1, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pa, "field 'ivBottom' and method 'onViewClicked'");
    target.ivBottom = Utils.castView(view, R.id.pa, "field 'ivBottom'", ImageView.class);
    viewIvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qn, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.qn, "field 'ivGo'", ImageView.class);
    viewIvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom2 = Utils.findRequiredViewAsType(source, R.id.a4h, "field 'rlBottom2'", RelativeLayout.class);
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.rm, "field 'ivJiantou'", ImageView.class);
    // video, video1 and videoPlaying are three separate IjkVideoView fields from distinct ids.
    // unbind only nulls them and stops no playback, so any release has to happen before the
    // references are dropped.
    target.video = Utils.findRequiredViewAsType(source, R.id.aog, "field 'video'", IjkVideoView.class);
    target.video1 = Utils.findRequiredViewAsType(source, R.id.aoh, "field 'video1'", IjkVideoView.class);
    target.videoPlaying = Utils.findRequiredViewAsType(source, R.id.aol, "field 'videoPlaying'", IjkVideoView.class);
    target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.ac7, "field 'tvAnimation'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.ake, "field 'tvRoomNum'", TextView.class);
    target.wawa_name = Utils.findRequiredViewAsType(source, R.id.apt, "field 'wawa_name'", TextView.class);
    target.ivReadyGo = Utils.findRequiredViewAsType(source, R.id.so, "field 'ivReadyGo'", ImageView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.a5g, "field 'rl_loading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.qi, "field 'ivGetCoin' and method 'onViewClicked'");
    target.ivGetCoin = Utils.castView(view, R.id.qi, "field 'ivGetCoin'", ImageView.class);
    viewIvGetCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pn, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.pn, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlGetCoin = Utils.findRequiredViewAsType(source, R.id.a4y, "field 'rlGetCoin'", RelativeLayout.class);
    target.rivDoll = Utils.findRequiredViewAsType(source, R.id.a40, "field 'rivDoll'", RoundedImageView.class);
    target.rlWawaOpen = Utils.findRequiredViewAsType(source, R.id.a6p, "field 'rlWawaOpen'", PercentRelativeLayout.class);
    target.tvWawaOpen = Utils.findRequiredViewAsType(source, R.id.amt, "field 'tvWawaOpen'", TextView.class);
    target.rlYunduo = Utils.findRequiredViewAsType(source, R.id.a6t, "field 'rlYunduo'", RelativeLayout.class);
    target.rlWawaEnter = Utils.findRequiredViewAsType(source, R.id.a6o, "field 'rlWawaEnter'", RelativeLayout.class);
    target.rl_enter_layout = Utils.findRequiredViewAsType(source, R.id.a4t, "field 'rl_enter_layout'", RelativeLayout.class);
    target.dav = Utils.findRequiredViewAsType(source, R.id.hu, "field 'dav'", DisplayAdsView.class);
    // ctrl, like clockFrame and the space views further down, is stored as a plain View with no
    // class check.
    target.ctrl = Utils.findRequiredView(source, R.id.h8, "field 'ctrl'");
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.amo, "field 'tvVipPrice'", TextView.class);
    target.llVipPrice = Utils.findRequiredViewAsType(source, R.id.yf, "field 'llVipPrice'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.xq, "field 'llPrice'", LinearLayout.class);
    target.baojiaProgress = Utils.findRequiredViewAsType(source, R.id.bp, "field 'baojiaProgress'", SemicircleProgressBar.class);
    target.baojiaText = Utils.findRequiredViewAsType(source, R.id.a1u, "field 'baojiaText'", TextView.class);
    // baojiaFrame is cast to LinearLayout and is also clickable. If the layout uses another
    // container type under this id, castView throws here before the listener is attached.
    view = Utils.findRequiredView(source, R.id.bq, "field 'baojiaFrame' and method 'onViewClicked'");
    target.baojiaFrame = Utils.castView(view, R.id.bq, "field 'baojiaFrame'", LinearLayout.class);
    viewBaojiaFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPeopleStatus = Utils.findRequiredViewAsType(source, R.id.aj8, "field 'tvPeopleStatus'", TextView.class);
    target.ivAiWo = Utils.findRequiredViewAsType(source, R.id.oc, "field 'ivAiWo'", ImageView.class);
    target.wifi_icon = Utils.findRequiredViewAsType(source, R.id.apy, "field 'wifi_icon'", ImageView.class);
    target.wifi_desc = Utils.findRequiredViewAsType(source, R.id.apx, "field 'wifi_desc'", TextView.class);
    target.clockFrame = Utils.findRequiredView(source, R.id.fs, "field 'clockFrame'");
    // settleClock must really be a CircleClock, because castView checks the class before the field
    // is set. The same view both shows the clock and takes clicks.
    view = Utils.findRequiredView(source, R.id.a95, "field 'settleClock' and method 'onViewClicked'");
    target.settleClock = Utils.castView(view, R.id.a95, "field 'settleClock'", CircleClock.class);
    viewSettleClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids are looked up in whatever order the fields are listed, and the order does not
    // matter. Each lookup searches source independently, so moving a binding up or down changes
    // nothing except which missing id is reported first.
    target.ll_changwan_ka = Utils.findRequiredViewAsType(source, R.id.w8, "field 'll_changwan_ka'", LinearLayout.class);
    target.tv_cw_count = Utils.findRequiredViewAsType(source, R.id.aef, "field 'tv_cw_count'", TextView.class);
    target.iv_music_icon = Utils.findRequiredViewAsType(source, R.id.rz, "field 'iv_music_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xb, "field 'll_music' and method 'onViewClicked'");
    target.ll_music = Utils.castView(view, R.id.xb, "field 'll_music'", LinearLayout.class);
    viewLlMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a6m, "field 'rl_video' and method 'onViewClicked'");
    target.rl_video = Utils.castView(view, R.id.a6m, "field 'rl_video'", RelativeLayout.class);
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_play_people = Utils.findRequiredViewAsType(source, R.id.a5r, "field 'rl_play_people'", RelativeLayout.class);
    target.rl_room_in = Utils.findRequiredViewAsType(source, R.id.a63, "field 'rl_room_in'", RelativeLayout.class);
    target.cv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.he, "field 'cv_avatar_1'", ImageView.class);
    target.cv_avatar_2 = Utils.findRequiredViewAsType(source, R.id.hf, "field 'cv_avatar_2'", ImageView.class);
    target.cv_avatar_3 = Utils.findRequiredViewAsType(source, R.id.hg, "field 'cv_avatar_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wk, "field 'll_detail' and method 'onViewClicked'");
    target.ll_detail = Utils.castView(view, R.id.wk, "field 'll_detail'", LinearLayout.class);
    viewLlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.qe, "field 'ivFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.a4v, "field 'rlFinish' and method 'onViewClicked'");
    target.rlFinish = Utils.castView(view, R.id.a4v, "field 'rlFinish'", RelativeLayout.class);
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitleName = Utils.findRequiredViewAsType(source, R.id.a6i, "field 'rlTitleName'", RelativeLayout.class);
    // viewSpace3, viewSpace2, viewSpace1 and viewAvatarSpace are plain View bindings, so any
    // widget type under those ids is accepted.
    target.viewSpace3 = Utils.findRequiredView(source, R.id.apf, "field 'viewSpace3'");
    target.viewSpace2 = Utils.findRequiredView(source, R.id.ape, "field 'viewSpace2'");
    target.viewSpace1 = Utils.findRequiredView(source, R.id.apd, "field 'viewSpace1'");
    target.llPeopleAvatar = Utils.findRequiredViewAsType(source, R.id.xm, "field 'llPeopleAvatar'", RelativeLayout.class);
    target.llRoomPeople = Utils.findRequiredViewAsType(source, R.id.xy, "field 'llRoomPeople'", LinearLayout.class);
    target.ivHeadwear3 = Utils.findRequiredViewAsType(source, R.id.qx, "field 'ivHeadwear3'", ImageView.class);
    target.ivHeadwear2 = Utils.findRequiredViewAsType(source, R.id.qw, "field 'ivHeadwear2'", ImageView.class);
    target.ivHeadwear1 = Utils.findRequiredViewAsType(source, R.id.qv, "field 'ivHeadwear1'", ImageView.class);
    target.viewAvatarSpace = Utils.findRequiredView(source, R.id.aov, "field 'viewAvatarSpace'");
    target.llPlayName = Utils.findRequiredViewAsType(source, R.id.xo, "field 'llPlayName'", LinearLayout.class);
    target.ivHeadwearPlayer = Utils.findRequiredViewAsType(source, R.id.qy, "field 'ivHeadwearPlayer'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.a6k, "field 'rlTopLayout'", ConstraintLayout.class);
    target.settleIv = Utils.findRequiredViewAsType(source, R.id.a96, "field 'settleIv'", ImageView.class);
    target.settleTv = Utils.findRequiredViewAsType(source, R.id.a97, "field 'settleTv'", TextView.class);
    target.tvMusicText = Utils.findRequiredViewAsType(source, R.id.ai0, "field 'tvMusicText'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.pj, "field 'ivChat'", ImageView.class);
    // Like every clickable view, llSendMessage is stored under its own private name so unbind can
    // later clear its listener even after target.llSendMessage is null.
    view = Utils.findRequiredView(source, R.id.y2, "field 'llSendMessage' and method 'onViewClicked'");
    target.llSendMessage = Utils.castView(view, R.id.y2, "field 'llSendMessage'", LinearLayout.class);
    viewLlSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.py, "field 'ivDetail'", ImageView.class);
    target.tvBuyLebi = Utils.findRequiredViewAsType(source, R.id.acx, "field 'tvBuyLebi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xu, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.xu, "field 'llRecharge'", LinearLayout.class);
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCtr = Utils.findRequiredViewAsType(source, R.id.a4o, "field 'rlCtr'", RelativeLayout.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.le, "field 'gifLoading'", GifImageView.class);
    target.ivYunduo = Utils.findRequiredViewAsType(source, R.id.ug, "field 'ivYunduo'", ImageView.class);
    // Last binding. From here until unbind, every fragment field assigned above is non-null, since
    // each lookup either returned a view or threw.
    target.iv_first_charge_icon = Utils.findRequiredViewAsType(source, R.id.qf, "field 'iv_first_charge_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local before clearing it, so the rest of the method can still reach
    // the fragment.
    WaWaFragment target = this.target;
    // A second call throws here with a clear message instead of failing on the nulled listener
    // views below, because the first call already cleared both this.target and the private view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, the binding counts as released
    // and any retry stops at the check above.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on. Fragment code that reads these fields after unbind sees null and
    // must check for it.
    target.wifi_content = null;
    target.tvCount = null;
    target.ivService = null;
    target.ivCamera = null;
    target.tvBeginText = null;
    target.rlJiantou = null;
    target.rvChat = null;
    target.cvAvatar = null;
    target.tvPeopleName = null;
    target.rlPeopleInfo = null;
    target.tvThisPay = null;
    target.tvYue = null;
    target.tvCatchCount = null;
    target.llBottom = null;
    target.rlRoot = null;
    target.rlCatchDoll = null;
    target.llBottom1 = null;
    target.ivLeft = null;
    target.ivUp = null;
    target.ivRight = null;
    target.ivBottom = null;
    target.ivGo = null;
    target.rlBottom2 = null;
    target.ivJiantou = null;
    target.video = null;
    target.video1 = null;
    target.videoPlaying = null;
    target.tvAnimation = null;
    target.tvRoomNum = null;
    target.wawa_name = null;
    target.ivReadyGo = null;
    target.rl_loading = null;
    target.ivGetCoin = null;
    target.ivClose = null;
    target.rlGetCoin = null;
    target.rivDoll = null;
    target.rlWawaOpen = null;
    target.tvWawaOpen = null;
    target.rlYunduo = null;
    target.rlWawaEnter = null;
    target.rl_enter_layout = null;
    target.dav = null;
    target.ctrl = null;
    target.tvVipPrice = null;
    target.llVipPrice = null;
    target.llPrice = null;
    target.baojiaProgress = null;
    target.baojiaText = null;
    target.baojiaFrame = null;
    target.tvPeopleStatus = null;
    target.ivAiWo = null;
    target.wifi_icon = null;
    target.wifi_desc = null;
    target.clockFrame = null;
    target.settleClock = null;
    target.ll_changwan_ka = null;
    target.tv_cw_count = null;
    target.iv_music_icon = null;
    target.ll_music = null;
    target.rl_video = null;
    target.rl_play_people = null;
    target.rl_room_in = null;
    target.cv_avatar_1 = null;
    target.cv_avatar_2 = null;
    target.cv_avatar_3 = null;
    target.ll_detail = null;
    target.ivFinish = null;
    target.rlFinish = null;
    target.rlTitleName = null;
    target.viewSpace3 = null;
    target.viewSpace2 = null;
    target.viewSpace1 = null;
    target.llPeopleAvatar = null;
    target.llRoomPeople = null;
    target.ivHeadwear3 = null;
    target.ivHeadwear2 = null;
    target.ivHeadwear1 = null;
    target.viewAvatarSpace = null;
    target.llPlayName = null;
    target.ivHeadwearPlayer = null;
    target.rlTopLayout = null;
    target.settleIv = null;
    target.settleTv = null;
    target.tvMusicText = null;
    target.ivChat = null;
    target.llSendMessage = null;
    target.ivDetail = null;
    target.tvBuyLebi = null;
    target.llRecharge = null;
    target.rlCtr = null;
    target.gifLoading = null;
    target.ivYunduo = null;
    target.iv_first_charge_icon = null;

    // Listeners are removed after the fields are cleared, using the private copies. Without this
    // step, each view would keep a listener that holds the captured fragment. The order of removal
    // need not match the order of attachment, since each pair is independent.
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewRlJiantou.setOnClickListener(null);
    viewRlJiantou = null;
    viewRlPeopleInfo.setOnClickListener(null);
    viewRlPeopleInfo = null;
    viewTvYue.setOnClickListener(null);
    viewTvYue = null;
    viewRlCatchDoll.setOnClickListener(null);
    viewRlCatchDoll = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvUp.setOnClickListener(null);
    viewIvUp = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvBottom.setOnClickListener(null);
    viewIvBottom = null;
    viewIvGo.setOnClickListener(null);
    viewIvGo = null;
    viewIvGetCoin.setOnClickListener(null);
    viewIvGetCoin = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBaojiaFrame.setOnClickListener(null);
    viewBaojiaFrame = null;
    viewSettleClock.setOnClickListener(null);
    viewSettleClock = null;
    viewLlMusic.setOnClickListener(null);
    viewLlMusic = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewLlSendMessage.setOnClickListener(null);
    viewLlSendMessage = null;
    viewLlRecharge.setOnClickListener(null);
    // After this line the binding holds neither views nor fragment. The instance is spent: nothing
    // in it can bind again, and a new binding object is needed for a new view.
    viewLlRecharge = null;
  }
}
