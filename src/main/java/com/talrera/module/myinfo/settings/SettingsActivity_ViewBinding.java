/*
 * Connects SettingsActivity to its inflated layout. The constructor looks up each view by id and
 * casts it into the activity's field. For each clickable row it also keeps the view and installs a
 * debounced listener that forwards to SettingsActivity.onClick. unbind reverses all of this in one
 * pass by nulling the activity fields and detaching every listener, and it may run only once per
 * binding.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.NewTitleBar;

/**
 * Holds the target and each clickable view, so unbind can later detach exactly the listeners it
 * installed.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View updateFrameView;

  private View aboutView;

  private View logOutView;

  private View weixinView;

  private View sinaView;

  private View updatePwdView;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing from the
    // layout or the view has another type, so layout mismatches fail at bind time rather than
    // later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'mTitleBar'", NewTitleBar.class);
    target.mSwiBackMusic = Utils.findRequiredViewAsType(source, R.id.a_l, "field 'mSwiBackMusic'", Switch.class);
    target.mSwiSound = Utils.findRequiredViewAsType(source, R.id.a_n, "field 'mSwiSound'", Switch.class);
    target.mSwiOpenSign = Utils.findRequiredViewAsType(source, R.id.a_m, "field 'mSwiOpenSign'", Switch.class);
    // A clickable row is fetched as a plain View and then cast, because the same view is both
    // stored for unbind and given a listener. The description names the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.ani, "field 'mUpdateFrame' and method 'onClick'");
    target.mUpdateFrame = Utils.castView(view, R.id.ani, "field 'mUpdateFrame'", RelativeLayout.class);
    updateFrameView = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap does not open a dialog or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a48, "field 'mRlAbout' and method 'onClick'");
    target.mRlAbout = Utils.castView(view, R.id.a48, "field 'mRlAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahj, "field 'mTvLogOut' and method 'onClick'");
    target.mTvLogOut = Utils.castView(view, R.id.ahj, "field 'mTvLogOut'", TextView.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dot view takes no clicks, so it is bound straight to its field.
    target.mTvSettingsDot = Utils.findRequiredViewAsType(source, R.id.akx, "field 'mTvSettingsDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a6q, "field 'rl_weixin' and method 'onClick'");
    target.rl_weixin = Utils.castView(view, R.id.a6q, "field 'rl_weixin'", RelativeLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a6e, "field 'rl_sina' and method 'onClick'");
    target.rl_sina = Utils.castView(view, R.id.a6e, "field 'rl_sina'", RelativeLayout.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anj, "field 'updatePwd' and method 'onClick'");
    target.updatePwd = Utils.castView(view, R.id.anj, "field 'updatePwd'", RelativeLayout.class);
    updatePwdView = view;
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
    SettingsActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any fields, so the guard above rejects a repeated call.
    this.target = null;

    target.mTitleBar = null;
    target.mSwiBackMusic = null;
    target.mSwiSound = null;
    target.mSwiOpenSign = null;
    target.mUpdateFrame = null;
    target.mRlAbout = null;
    target.mTvLogOut = null;
    target.mTvSettingsDot = null;
    target.rl_weixin = null;
    target.rl_sina = null;
    target.updatePwd = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    updateFrameView.setOnClickListener(null);
    updateFrameView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
  }
}
