package com.talrera.module.main;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;

/**
 * A customer-service page (the "url" extra) in the system's web view, titled by the page; back
 * steps back within the page before it closes the screen.
 */
public class WebViewKeFuActivity extends BaseActivity {

    @BindView(R.id.apu)
    WebView mWebView;
    @BindView(R.id.bh)
    ImageView mBack;
    @BindView(org.litepal.R.id.title)
    TextView mTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_kefu;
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
                mTitle.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.bh)
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
