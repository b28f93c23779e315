package com.talrera.module.main;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's official Weibo page (AppConfig.DD_SINA_HOME_PAGE) in the X5 web view, under a title
 * bar titled by the page.
 */
public class WebViewSinaActivity extends BaseActivity {

    @BindView(R.id.apu)
    WebView mWebView;
    @BindView(R.id.aaz)
    TitleBar titleBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_sina;
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });
        mWebView.loadUrl(AppConfig.DD_SINA_HOME_PAGE);
    }
}
