/*
 * Connects a MyInfoFragmentNew to the views of its inflated layout using ButterKnife helpers. The
 * constructor looks up each view by resource id, stores it on the fragment's fields and attaches a
 * debouncing click listener to the clickable ones. Every listener forwards to the fragment's
 * single onViewClicked(View), so that method must tell views apart itself, for example by id.
 * Clickable views are also kept in this object's own fields so that unbind(), called once after
 * the constructor, can detach their listeners and clear every reference on the fragment.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.ObservableScrollView;

public class MyInfoFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set in the constructor and nulled first thing in unbind(),
   * which uses the null to reject a second call.
   */
  private MyInfoFragmentNew target;

  /**
   * Clickable views are held here, apart from the fragment's fields, because unbind() nulls the
   * fragment's fields before removing listeners and still needs these references for that step.
   */
  private View viewIvSetting;

  private View viewLlMyGold;

  private View viewLlMyAward;

  private View viewLlJifen;

  private View viewLlCoupon;

  private View viewRlOrder;

  private View viewRlActivity;

  private View viewRlInviteFriend;

  private View viewRlGameRecord;

  private View viewRlAddress;

  private View viewRlKefu;

  private View viewRlHelp;

  private View viewRlInviteCode;

  private View viewVPersonal;

  /**
   * This view is bound only for its click and has no fragment field, so this reference is the only
   * way unbind() can reach it.
   */
  private View viewClickOnly;

  /**
   * Must run on the main thread with source already inflated. A missing id or a view of the wrong
   * type makes the Utils lookup throw and abort construction, and any fields assigned before that
   * point stay set on the fragment.
   */
  @UiThread
  public MyInfoFragmentNew_ViewBinding(final MyInfoFragmentNew target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message if the lookup fails; the view is
    // found once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.te, "field 'iv_setting' and method 'onViewClicked'");
    target.iv_setting = Utils.castView(view, R.id.te, "field 'iv_setting'", ImageView.class);
    viewIvSetting = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been re-enabled, so a rapid double tap gives one onViewClicked call. The anonymous class
    // captures target, which is why unbind() later removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable views are looked up and cast in one call and stored only on the fragment, so
    // unbind() needs no listener cleanup for them.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.a6g, "field 'rlTitle'", RelativeLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.tx, "field 'ivTopBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.qs, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.aic, "field 'tvNick'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.q6, "field 'ivEdit'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.agj, "field 'tvId'", TextView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.agb, "field 'tvGoldNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xd, "field 'llMyGold' and method 'onViewClicked'");
    target.llMyGold = Utils.castView(view, R.id.xd, "field 'llMyGold'", LinearLayout.class);
    viewLlMyGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAwardNum = Utils.findRequiredViewAsType(source, R.id.acf, "field 'tvAwardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xc, "field 'llMyAward' and method 'onViewClicked'");
    target.llMyAward = Utils.castView(view, R.id.xc, "field 'llMyAward'", LinearLayout.class);
    viewLlMyAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJifenNum = Utils.findRequiredViewAsType(source, R.id.ah0, "field 'tvJifenNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.x4, "field 'llJifen' and method 'onViewClicked'");
    target.llJifen = Utils.castView(view, R.id.x4, "field 'llJifen'", LinearLayout.class);
    viewLlJifen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.ae_, "field 'tvCouponNum'", TextView.class);
    target.tvEggCouponNum = Utils.findRequiredViewAsType(source, R.id.af8, "field 'tvEggCouponNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wh, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.wh, "field 'llCoupon'", LinearLayout.class);
    viewLlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Divider views are bound as plain View, so no cast type is checked for them.
    target.line1 = Utils.findRequiredView(source, R.id.vc, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.a5m, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.a5m, "field 'rlOrder'", RelativeLayout.class);
    viewRlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.vd, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.a49, "field 'rlActivity' and method 'onViewClicked'");
    target.rlActivity = Utils.castView(view, R.id.a49, "field 'rlActivity'", RelativeLayout.class);
    viewRlActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a59, "field 'rlInviteFriend' and method 'onViewClicked'");
    target.rlInviteFriend = Utils.castView(view, R.id.a59, "field 'rlInviteFriend'", RelativeLayout.class);
    viewRlInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line4 = Utils.findRequiredView(source, R.id.vf, "field 'line4'");
    // Each clickable view follows the same steps: look up, cast into the fragment field, remember
    // it locally, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.a4x, "field 'rlGameRecord' and method 'onViewClicked'");
    target.rlGameRecord = Utils.castView(view, R.id.a4x, "field 'rlGameRecord'", RelativeLayout.class);
    viewRlGameRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line5 = Utils.findRequiredView(source, R.id.vg, "field 'line5'");
    view = Utils.findRequiredView(source, R.id.a4_, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.a4_, "field 'rlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line6 = Utils.findRequiredView(source, R.id.vh, "field 'line6'");
    view = Utils.findRequiredView(source, R.id.a5d, "field 'rlKefu' and method 'onViewClicked'");
    target.rlKefu = Utils.castView(view, R.id.a5d, "field 'rlKefu'", RelativeLayout.class);
    viewRlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line7 = Utils.findRequiredView(source, R.id.vi, "field 'line7'");
    view = Utils.findRequiredView(source, R.id.a52, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.a52, "field 'rlHelp'", RelativeLayout.class);
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a58, "field 'rl_invite_code' and method 'onViewClicked'");
    target.rl_invite_code = Utils.castView(view, R.id.a58, "field 'rl_invite_code'", RelativeLayout.class);
    viewRlInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_invite_code_award = Utils.findRequiredViewAsType(source, R.id.agr, "field 'tv_invite_code_award'", TextView.class);
    // The element at this id must be an ObservableScrollView or a subclass, or the cast throws.
    target.sc = Utils.findRequiredViewAsType(source, R.id.a8c, "field 'sc'", ObservableScrollView.class);
    // This clickable view is stored on the fragment as a plain View, so unlike the other clickable
    // views it is not cast.
    view = Utils.findRequiredView(source, R.id.ao_, "field 'v_personal' and method 'onViewClicked'");
    target.v_personal = view;
    viewVPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.kefu_count = Utils.findRequiredViewAsType(source, R.id.uo, "field 'kefu_count'", TextView.class);
    // The description names only the method, so nothing is assigned on the fragment for this view.
    view = Utils.findRequiredView(source, R.id.wn, "method 'onViewClicked'");
    viewClickOnly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragmentNew target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work; the local copy serves the field writes below.
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds on to the detached
    // views after unbinding.
    target.iv_setting = null;
    target.rlTitle = null;
    target.ivTopBg = null;
    target.ivHead = null;
    target.tvNick = null;
    target.ivEdit = null;
    target.tvId = null;
    target.tvGoldNum = null;
    target.llMyGold = null;
    target.tvAwardNum = null;
    target.llMyAward = null;
    target.tvJifenNum = null;
    target.llJifen = null;
    target.tvCouponNum = null;
    target.tvEggCouponNum = null;
    target.llCoupon = null;
    target.line1 = null;
    target.rlOrder = null;
    target.line2 = null;
    target.rlActivity = null;
    target.rlInviteFriend = null;
    target.line4 = null;
    target.rlGameRecord = null;
    target.line5 = null;
    target.rlAddress = null;
    target.line6 = null;
    target.rlKefu = null;
    target.line7 = null;
    target.rlHelp = null;
    target.rl_invite_code = null;
    target.tv_invite_code_award = null;
    target.sc = null;
    target.v_personal = null;
    target.kefu_count = null;

    // Removing a listener drops the view's captured reference to the fragment, and nulling the
    // field drops this object's hold on the view. These fields are non-null here because the
    // constructor sets all of them before it returns.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLlMyGold.setOnClickListener(null);
    viewLlMyGold = null;
    viewLlMyAward.setOnClickListener(null);
    viewLlMyAward = null;
    viewLlJifen.setOnClickListener(null);
    viewLlJifen = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
    viewRlOrder.setOnClickListener(null);
    viewRlOrder = null;
    viewRlActivity.setOnClickListener(null);
    viewRlActivity = null;
    viewRlInviteFriend.setOnClickListener(null);
    viewRlInviteFriend = null;
    viewRlGameRecord.setOnClickListener(null);
    viewRlGameRecord = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewRlKefu.setOnClickListener(null);
    viewRlKefu = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
    viewRlInviteCode.setOnClickListener(null);
    viewRlInviteCode = null;
    viewVPersonal.setOnClickListener(null);
    viewVPersonal = null;
    // Last listener cleared; this view had no fragment field, so nothing above released it.
    viewClickOnly.setOnClickListener(null);
    viewClickOnly = null;
  }
}
