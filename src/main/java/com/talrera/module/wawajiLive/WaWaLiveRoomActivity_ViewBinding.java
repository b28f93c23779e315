/*
 * Wires the live room screen's views into the activity's fields and routes their events back to
 * the activity. The constructor looks up each required view in the source layout, casts it and
 * stores it on the target. The chat box gets a text watcher, and three views get debouncing click
 * listeners; all of them call the activity's handlers. The helper keeps its own references to
 * those four views so that unbind can detach the listeners later. Call unbind once; after it runs,
 * the activity's view fields are null.
 */
package com.talrera.module.wawajiLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.util.verticalviewpager.MyBidirectionalViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WaWaLiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private WaWaLiveRoomActivity target;

  /**
   * Kept with the watcher so that unbind removes the same watcher instance that was added.
   */
  private View etChatView;

  private TextWatcher etChatTextWatcher;

  private View tvSendView;

  private View ivHotWordView;

  private View rlShangouView;

  @UiThread
  public WaWaLiveRoomActivity_ViewBinding(final WaWaLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.wf, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ja, "field 'etChat' and method 'afterTextChanged'");
    target.etChat = Utils.castView(view, R.id.ja, "field 'etChat'", EditText.class);
    etChatView = view;
    // Only onTextChanged does anything: each change is passed to the activity's afterTextChanged
    // as an Editable. The other two callbacks are left empty.
    etChatTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view).addTextChangedListener(etChatTextWatcher);
    // tvSend, ivHotWord and rl_shangou all share the single onViewClicked handler, so the activity
    // must tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.aks, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.aks, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The view is kept in tvSendView so that unbind can clear this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChatBottom = Utils.findRequiredViewAsType(source, R.id.w_, "field 'llChatBottom'", LinearLayout.class);
    target.obScrollView = Utils.findRequiredViewAsType(source, R.id.a02, "field 'obScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.r2, "field 'ivHotWord' and method 'onViewClicked'");
    target.ivHotWord = Utils.castView(view, R.id.r2, "field 'ivHotWord'", ImageView.class);
    ivHotWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.aa3, "field 'tagLayout'", TagFlowLayout.class);
    target.scHotWord = Utils.findRequiredViewAsType(source, R.id.a8d, "field 'scHotWord'", ScrollView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.w9, "field 'llChat'", LinearLayout.class);
    target.llHotWord = Utils.findRequiredViewAsType(source, R.id.wx, "field 'llHotWord'", LinearLayout.class);
    target.mBidirectionalViewPager = Utils.findRequiredViewAsType(source, R.id.apj, "field 'mBidirectionalViewPager'", MyBidirectionalViewPager.class);
    view = Utils.findRequiredView(source, R.id.a6b, "field 'rl_shangou' and method 'onViewClicked'");
    target.rl_shangou = Utils.castView(view, R.id.a6b, "field 'rl_shangou'", RelativeLayout.class);
    rlShangouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_shangou_count_down = Utils.findRequiredViewAsType(source, R.id.akz, "field 'tv_shangou_count_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing the field first makes a repeated unbind throw instead of clearing
    // everything a second time.
    WaWaLiveRoomActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.etChat = null;
    target.tvSend = null;
    target.llChatBottom = null;
    target.obScrollView = null;
    target.ivHotWord = null;
    target.tagLayout = null;
    target.scHotWord = null;
    target.llChat = null;
    target.llHotWord = null;
    target.mBidirectionalViewPager = null;
    target.rl_shangou = null;
    target.tv_shangou_count_down = null;

    ((TextView) etChatView).removeTextChangedListener(etChatTextWatcher);
    // Removing the watcher and clearing the click listeners stops these views from calling into
    // the released activity.
    etChatTextWatcher = null;
    etChatView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivHotWordView.setOnClickListener(null);
    ivHotWordView = null;
    rlShangouView.setOnClickListener(null);
    rlShangouView = null;
  }
}
