/*
 * Binds the customer-service activity's web view, back button and title to its fields, and sends
 * back-button clicks to the activity's onClick through a debouncing listener. This activity uses
 * the platform android.webkit.WebView and not the WebView class the other screens use. unbind
 * nulls the fields and removes the listener, and can run only once.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.amuse.R;

public class WebViewKeFuActivity_ViewBinding implements Unbinder {
  private WebViewKeFuActivity target;

  private View mBackView;

  @UiThread
  public WebViewKeFuActivity_ViewBinding(final WebViewKeFuActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.apu, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bh, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.bh, "field 'mBack'", ImageView.class);
    // Kept so unbind can detach the listener after target.mBack is cleared.
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title id comes from org.litepal.R and not from the app's own R, so the layout must use
    // that id for the lookup to succeed.
    target.mTitle = Utils.findRequiredViewAsType(source, org.litepal.R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewKeFuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
