/*
 * Fills the fragment's titleBar, titleBarTv and mWebView fields by looking up ids in the inflated
 * view, and nulls them again in unbind. It sets no click listeners, so unbind only clears fields.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", RelativeLayout.class);
    target.titleBarTv = Utils.findRequiredViewAsType(source, R.id.ab0, "field 'titleBarTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.apu, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleBarTv = null;
    target.mWebView = null;
  }
}
