/*
 * Connects the wawaji activity to its inflated layout: the constructor looks up each required view
 * by id, casts it, stores it in the activity's field and attaches a click listener that forwards
 * to onViewClicked, and unbind undoes all of that. The private view fields keep the clickable
 * views only so unbind can detach their listeners. A missing or wrongly typed view makes the
 * lookup throw during construction, with the field name in the message.
 */
package com.talrera.module.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.media.IjkVideoView;

public class wawaji_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private wawaji target;

  private View viewZuo;

  private View viewShang;

  private View viewYou;

  private View viewXia;

  private View viewZhua;

  private View viewReopen;

  private View viewSource;

  @UiThread
  public wawaji_ViewBinding(final wawaji target, View source) {
    this.target = target;

    View view;
    // The video view gets no listener because its id is not among the clickable ones.
    target.video = Utils.findRequiredViewAsType(source, R.id.aog, "field 'video'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.aqh, "field 'zuo' and method 'onViewClicked'");
    target.zuo = Utils.castView(view, R.id.aqh, "field 'zuo'", Button.class);
    viewZuo =  view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click's
    // re-enable has run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a9a, "field 'shang' and method 'onViewClicked'");
    target.shang = Utils.castView(view, R.id.a9a, "field 'shang'", Button.class);
    viewShang =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aqd, "field 'you' and method 'onViewClicked'");
    target.you = Utils.castView(view, R.id.aqd, "field 'you'", Button.class);
    viewYou =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aqa, "field 'xia' and method 'onViewClicked'");
    target.xia = Utils.castView(view, R.id.aqa, "field 'xia'", Button.class);
    viewXia =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aqg, "field 'zhua' and method 'onViewClicked'");
    target.zhua = Utils.castView(view, R.id.aqg, "field 'zhua'", Button.class);
    viewZhua =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the buttons above; every button, whatever its role, forwards to the single
    // onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.a3c, "field 'reopen' and method 'onViewClicked'");
    target.reopen = Utils.castView(view, R.id.a3c, "field 'reopen'", Button.class);
    viewReopen =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a9x, "field 'source' and method 'onViewClicked'");
    target.source = Utils.castView(view, R.id.a9x, "field 'source'", Button.class);
    viewSource =  view;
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
    wawaji target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches video or a button field would hit null.
    target.video = null;
    target.zuo = null;
    target.shang = null;
    target.you = null;
    target.xia = null;
    target.zhua = null;
    target.reopen = null;
    target.source = null;

    // Removing each listener breaks the link from the view back to the activity.
    viewZuo.setOnClickListener(null);
    viewZuo = null;
    viewShang.setOnClickListener(null);
    viewShang = null;
    viewYou.setOnClickListener(null);
    viewYou = null;
    viewXia.setOnClickListener(null);
    viewXia = null;
    viewZhua.setOnClickListener(null);
    viewZhua = null;
    viewReopen.setOnClickListener(null);
    viewReopen = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
