/*
 * Connects the activity's view fields to views in an inflated hierarchy and routes clicks back to
 * it, using ButterKnife helpers. The constructor looks each view up by id in source and assigns it
 * to a target field; a missing required view makes the lookup fail. tvRight and ivShare also get
 * debouncing click listeners. unbind clears the fields and detaches those listeners, and may run
 * only once per binding.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept apart from target.tvRight so unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View tvRightView;

  private View ivShareView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.apu, "field 'mWebView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.am4, "field 'tvTitle'", TextView.class);
    // Both clickable views call the same onViewClicked, so the activity must tell them apart by
    // the View it receives.
    view = Utils.findRequiredView(source, R.id.aka, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.aka, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.th, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.th, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.le, "field 'gifLoading'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ab9, "field 'toolbar'", Toolbar.class);
    target.ll_no_network = Utils.findRequiredView(source, R.id.xg, "field 'll_no_network'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivShare = null;
    target.gifLoading = null;
    target.toolbar = null;
    target.ll_no_network = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
