/*
 * Binds the activity's WebView and custom TitleBar by view id and clears both in unbind. No
 * listeners are wired, so these two fields are all that binding and unbinding touch.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class WebViewSinaActivity_ViewBinding implements Unbinder {
  private WebViewSinaActivity target;

  @UiThread
  public WebViewSinaActivity_ViewBinding(WebViewSinaActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.apu, "field 'mWebView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.aaz, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewSinaActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleBar = null;
  }
}
