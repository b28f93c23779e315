package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.CashDetailActivity;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.net.ServerApi;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.ContactPicker;
import com.talrera.util.DialogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.PayHelper;
import com.talrera.util.ShareParams2;
import com.talrera.util.ShareQrHelper;
import com.talrera.util.SignUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebJsBridge;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity implements WebJsBridge.WebCallback {

    @BindView(R.id.xg)
    View ll_no_network;
    @BindView(R.id.ab9)
    Toolbar toolbar;
    @BindView(R.id.am4)
    TextView tvTitle;
    @BindView(R.id.th)
    ImageView ivShare;
    @BindView(R.id.apu)
    public WebView mWebView;
    @BindView(R.id.le)
    ImageView gifLoading;
    @BindView(R.id.aka)
    TextView tvRight;

    /**
     * Created on the first purchaseItem command in startWebPay and registered with EventBus at
     * that time only, so later purchases reuse the same agent.
     */
    private WebPayAgent webPayAgent;
    private ShareParams2 shareParams;
    /**
     * Chooses which page function the success events call: 1 leads to app.pay_result('1'),
     * anything else to app.pay_callback.
     */
    private int payType;//1：pay 链接 0：purchaseItem 链接
    /**
     * Set from the "product_type" query value by either pay path and passed to
     * PayHelper.queryOrder and queryProductOrder. A URL without it leaves the previous value in
     * place.
     */
    private String productType;
    /**
     * Replaced by every URL that UrlClient intercepts, so the H5_MY_CASH checks in onResume,
     * onViewClicked and onBackPressed test the latest URL, not the first.
     */
    private String currentUrl;

    /**
     * Request code for the single-Uri chooser opened by openFileChooser; 520 is used separately
     * for the address screen.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Each of these two callbacks is held from the moment its chooser opens until onActivityResult
     * answers it and clears it.
     */
    private ValueCallback<Uri> fileChooserCallback;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private WebJsBridge jsBridge;

    /**
     * Both are non-null only while a full-screen custom view has taken the WebView's place in its
     * parent.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback = null;
    private View customView = null;

    /**
     * Reset on every received title, so it always follows the page on screen; while true, back
     * closes the activity instead of going back in history.
     */
    private boolean isLipstickPage;
    private boolean isMyCashPage;
    private String shareTitle = "";
    private String activityType = "";//发起分享的活动类型 口令分享-"invite"，世界杯-"wordcup"

    private ShareDialog shareDialog;

    /**
     * activityType selects between these layout sets: one for "invite" and three for "wordcup".
     */
    private int[] inviteLayouts = {R.layout.bh};
    private int[] wordCupLayouts = {R.layout.nh, R.layout.ni, R.layout.nj};

    // 布局完成后在子线程中生成分享View
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        // Fires on the first layout after initData adds it; the listener removes itself, so the
        // share view is built once.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            new Thread(createShareViewTask).start();
            v.removeOnLayoutChangeListener(this);
        }
    };

    private Runnable createShareViewTask = new Runnable() {
        @Override
        public void run() {
            // Anything other than "wordcup", including the empty default, uses inviteLayouts.
            int[] layouts = TextUtils.equals(activityType, "invite") ? inviteLayouts
                    : TextUtils.equals(activityType, "wordcup") ? wordCupLayouts
                    : inviteLayouts;
            // Runs on a plain Thread; onDone sets isShareReady, which share2 checks before it
            // opens the dialog.
            shareView = ShareQrHelper.getInstance().createShareView(WebViewActivity.this, activityType, layouts,
                    new ShareQrHelper.OnShareViewReady() {
                        @Override
                        public void onDone() {
                            isShareReady = true;
                        }
                    });
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.b2;
    }

    @Override
    protected void initData() {
        setStatusBarWordColor(false);

        gifLoading.setVisibility(View.VISIBLE);

        shareParams = new ShareParams2();

        jsBridge = new WebJsBridge(this);
        jsBridge.setCallback(this);
        mWebView.addJavascriptInterface(jsBridge, "client");

        currentUrl = getIntent().getStringExtra("url");

        if (getIntent().getData() != null) {
            final String url1 = getIntent().getData().toString();
            if (!TextUtils.isEmpty(url1)) {
                currentUrl = "https" + url1.substring(url1.indexOf(":"));
            }
        }


        WebSettings webSettings = mWebView.getSettings();
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级

        // 设置背景色透明。
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 使页面支持js语法
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 启用内置缩放装置
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2：混合内容兼容模式
            mWebView.getSettings().setMixedContentMode(2);
        }

        // The appended suffix lets the page tell that it is running inside this app.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "/lemengwawaji");

        int sysVersion = Build.VERSION.SDK_INT;
        // An exception from any setting here is swallowed; the settings applied before it stay in
        // effect.
        try {
            webSettings.setAllowFileAccess(true);

            if (sysVersion >= Build.VERSION_CODES.ECLAIR) {
                webSettings.setDatabaseEnabled(true);
                webSettings.setGeolocationEnabled(true);
            }
            if (sysVersion >= Build.VERSION_CODES.ECLAIR_MR1) {
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);

                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
            }
            if (sysVersion >= Build.VERSION_CODES.FROYO) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            }
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setAppCachePath(this.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
        }

        // Downloads are not handled in the WebView: every download URL goes to an outside app
        // through ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);

            }
        });

        // With no URL, nothing loads, no clients are installed and the loading image stays
        // visible.
        if (!TextUtils.isEmpty(currentUrl)) {


            Map<String, String> extraHeaders = new HashMap<>();
            // The timestamp is in seconds and the key is 6 random alphanumeric characters; both
            // are sent so the server can check the sign.
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            String key = MiscUtils.randomAlphanumeric(6);

            extraHeaders.put("timestamp", timestamp);
            extraHeaders.put("key", key);
            extraHeaders.put("", "android");
            extraHeaders.put("version", App.curVersion);

            // Account headers go only to hosts that AppConfig.isH5Host accepts. The sign is a
            // double hash: for timestamp T, username U and key K, it equals hash(hash(T + U) + K).
            if (App.myAccount != null && App.myAccount.data != null && AppConfig.isH5Host(currentUrl)) {
                extraHeaders.put("username", App.myAccount.data.username);
                extraHeaders.put("sessionId", App.myAccount.data.sessionId);

                String sign = SignUtils.hash(SignUtils.hash(timestamp + App.myAccount.data.username + "") + key);
                extraHeaders.put("sign", sign);
            }


            // These headers go only with this first load; later navigations in UrlClient call
            // loadUrl without them.
            mWebView.loadUrl(currentUrl, extraHeaders);
            mWebView.setWebChromeClient(new ChromeClient());

            // On SDK 22 or lower, when isFlyme is true and the URL contains "weibo", the page is
            // handed to an outside app and the activity closes without installing UrlClient.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && isFlyme() && currentUrl.contains("weibo")) {
                // 用外部应用打开微博链接
                Uri uri = Uri.parse(currentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            } else {
                mWebView.setWebViewClient(new UrlClient());
            }
            // The URL decides the toolbar extras. activityType is set only for the invite and
            // wordcup pages, and isMyCashPage later becomes the share's pinned flag.
            if (currentUrl.contains("client/share_act/index")) {//口令邀请页
                tvRight.setVisibility(View.VISIBLE);
                activityType = "invite";
            } else if (TextUtils.equals(currentUrl, AppConfig.H5_MY_CASH)) {//我的现金页
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("");
                isMyCashPage = true;
            } else if (currentUrl.contains(AppConfig.H5_WORD_CUP)) {//世界杯活动
                ivShare.setVisibility(View.VISIBLE);
                activityType = "wordcup";
            } else {
                ivShare.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            }
            // Added on every branch, so each page builds a share view after its first layout.
            mWebView.addOnLayoutChangeListener(layoutChangeListener);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.hn));
            }
        }
    }

    private View shareView;

    private boolean isSharing;
    private boolean isShareReady;//分享是否准备完毕

    /**
     * Any weixin channel is reported as code 1 whatever it returned. For example, code 3 on
     * "weixin" with an empty msg calls app.share_callback('1','weixin','').
     */
    private void shareCallback(int code, String channel, String msg) {
        if (TextUtils.equals(channel, "weixin") || TextUtils.equals(channel, "weixin_friend")) {
            code = 1;
        }
        final String format = "'" + code + "','" + channel + "','" + msg + "'";
        if (mWebView != null) {
            mWebView.loadUrl("javascript:app.share_callback(" + format + ")");
        }

        //提示分享结果
        switch (code) {
            case 1:
                ToastUtil.showToast(this, "");
                break;
            case 2:
                ToastUtil.showToast(this, "");
                break;
            case 3:
                ToastUtil.showToast(this, "");
                break;
            case 4:
            case 5:
                ToastUtil.showToast(this, "分享出现错误");
                break;
        }

    }

    //分享结果回调
    public void onEventMainThread(ShareRespond shareRespond) {
        // Nothing is answered to the page before it has opened a share.
        if (shareRespond == null || shareDialog == null) {
            return;
        }
        // The message is passed to the page only when the share did not return code 1.
        if (shareRespond.code == 1) {
            shareCallback(shareRespond.code, shareDialog.platform, "");
        } else {
            shareCallback(shareRespond.code, shareDialog.platform, "" + shareRespond.msg);
        }
    }


    /**
     * 分享图片
     *
     * @param imageUrls
     */
    private void share2(final List<String> imageUrls) {
        // isSharing is set and cleared within this one call, so it only blocks a second call made
        // while showShareDialog runs.
        if (isSharing) {
            return;
        }
        // Until the worker thread's onDone fires, the user gets a toast and no dialog opens.
        if (!isShareReady) {
            ToastUtil.showToast(this, getString(R.string.gx));
            return;
        }
        isSharing = true;

        // The dialog is kept so that share results can read its platform and onDestroy can recycle
        // its bitmap.
        shareDialog = ShareQrHelper.getInstance().showShareDialog(this, imageUrls, shareView, shareParams, activityType);

        isSharing = false;
    }

    @Override
    public void webCallAndroid(String params) {


        final ShareParams2 shareParams2 = JSON.parseObject(params, ShareParams2.class);

        shareParams.setMiniPath(shareParams2.getMiniPath());
        shareParams.setUserName(shareParams2.getUserName());
        shareParams.setThumbUrl(shareParams2.getThumbUrl());
        shareParams.setPageUrl(shareParams2.getPageUrl());
        shareParams.setContent(shareTitle);
        shareParams.setPinned(isMyCashPage);
        shareParams.setSourceId(shareParams2.getSourceId());
        shareParams.setLink(shareParams2.getLink());
        share2(shareParams2.getImageList());
    }

    /**
     * Stores the callback for onActivityResult and wraps an image-only GET_CONTENT request in a
     * chooser under request code 2.
     */
    private void openImageChooser(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK return from EditAddrActivity tells the page, through app.addr_callback(),
        // that the address changed.
        if (resultCode == RESULT_OK && requestCode == 520) {//返回时执行H5回调
            mWebView.loadUrl("javascript:app.addr_callback()");
            return;
        }
        // The page's file chooser gets the picked file, or null when none was picked, so it can
        // open again.
        Uri picked = resultCode == RESULT_OK && intent != null ? intent.getData() : null;
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5 && mUploadMessageForAndroid5 != null) {
            // A single picked Uri is wrapped in a one-element array; null tells the page that
            // nothing was chosen.
            mUploadMessageForAndroid5.onReceiveValue(picked == null ? null : new Uri[]{picked});
            mUploadMessageForAndroid5 = null;
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE && fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(picked);
            fileChooserCallback = null;
            return;
        }

        // Results that match none of the cases above are passed to ContactPicker, along with their
        // intent, which may be null.
        ContactPicker.getInstance().handlePickedContact(intent);

    }

    @Override
    protected void onResume() {
        // The my-cash page reloads each time the activity comes back to the foreground, for
        // example after CashDetailActivity closes.
        if (mWebView != null && TextUtils.equals(currentUrl, AppConfig.H5_MY_CASH)) {
            mWebView.reload();
        }
        super.onResume();
    }

    @OnClick({R.id.th, R.id.aka})
    public void onViewClicked(View view) {
        // The tvRight button opens cash details on the my-cash page and otherwise logs an
        // analytics event and opens invitation-code entry. The ivShare button asks the page to
        // start a share through app.share_top().
        switch (view.getId()) {
            case R.id.aka:
                if (TextUtils.equals(currentUrl, AppConfig.H5_MY_CASH)) {
                    startActivity(new Intent(this, CashDetailActivity.class));
                } else {
                    MobclickAgent.onEvent(this, "invitation_invitation_code");
                    startActivity(new Intent(this, InputInvitationCodeActivity.class));
                }
                break;
            case R.id.th:
                mWebView.loadUrl("javascript:app.share_top()");
        }
    }

    @Override
    public void onBackPressed() {
        // With no history, or on the lipstick page, the my-cash page hands back control to its own
        // app.back() and stays open; every other page closes.
        if (isLipstickPage || !mWebView.canGoBack()) {
            if (TextUtils.equals(currentUrl, AppConfig.H5_MY_CASH)) {//我的现金页回退
                mWebView.loadUrl("javascript:app.back()");
                return;
            }
            // 退出当前activity
            finish();
        } else {
            // 返回上一个页面
            mWebView.goBack();
        }

    }


    /**
     * Decides for each navigation whether an outside app, a native screen, a payment flow or the
     * WebView itself handles it.
     */
    private class UrlClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url == null) {
                return false;
            }
            currentUrl = url;
            Log.d("wetool", "shouldOverrideUrlLoading: " + url);
            try {
                // Known outside schemes open through ACTION_VIEW. If no app can take them,
                // startActivity throws and the catch returns false, leaving the URL to the
                // WebView.
                if (url.startsWith("weixin://") // 微信
                        || url.startsWith("alipays://") // 支付宝
                        || url.startsWith("mailto://") // 邮件
                        || url.startsWith("sinaweibo://") // 新浪微博
                ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("app://")) { //自定义协议
                    if (url.contains("addAddress")) {
                        Intent intent = new Intent(WebViewActivity.this, EditAddrActivity.class);
                        startActivityForResult(intent, 520);//返回时在onActivityResult中执行js回调
                    } else if (url.contains("purchaseItem")) {
                        payType = 0;
                        startWebPay(url);
                    } else if (url.contains("pay")) {
                        payType = 1;

                        // The parameters and the session are read once, when the command arrives,
                        // and are captured by the dialog callback that the user later triggers.
                        final String bannerId = APPUtils.getValueByName(url, "banner_id");
                        final String goodsId = APPUtils.getValueByName(url, "goods_id");
                        final String site = APPUtils.getValueByName(url, "site");
                        productType = APPUtils.getValueByName(url, "product_type");
                        // A page opened before sign-in orders without a session, which the server
                        // refuses.
                        final String sessionId = App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.sessionId : null;
                        DialogUtils.showChoicePay(WebViewActivity.this, true, new DialogUtils.DialogCallback() {

                            @Override
                            public void onSelected(EasyDialog dialog, int id) {
                                // A tap that follows the previous one too quickly is dropped.
                                if (APPUtils.isFastClick()) {
                                    return;
                                }
                                switch (id) {
                                    case 0://微信支付
                                        // Without the app installed, the dialog stays open and no
                                        // order is requested.
                                        if (!ShareHelper.isWechatInstalled(WebViewActivity.this, true)) {
                                            return;
                                        }

                                        // The order request runs asynchronously and its response
                                        // goes to PayHelper.wxPay. The dialog closes at once,
                                        // without waiting for the server's answer.
                                        App.economicRetrofit.create(ServerApi.class).secKillUnifiedorder(sessionId, bannerId, goodsId, "Android", site)
                                                .enqueue(new retrofit2.Callback<WeiXinPayInfoBean>() {
                                                    @Override
                                                    public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                                                        PayHelper.wxPay(response);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                                                    }
                                                });
                                        dialog.dismissDialog();
                                        break;
                                    case 1://支付宝
                                        // Same flow as the weixin case, but the order comes from
                                        // secKillCreateOrder and its response goes to
                                        // PayHelper.alPlay.
                                        App.economicRetrofit.create(ServerApi.class).secKillCreateOrder(sessionId, bannerId, goodsId, "Android", site)
                                                .enqueue(new retrofit2.Callback<AliPayBean>() {
                                                    @Override
                                                    public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                                                        PayHelper.alPlay(WebViewActivity.this, response);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<AliPayBean> call, Throwable t) {
                                                    }
                                                });
                                        dialog.dismissDialog();
                                        break;

                                }

                            }
                        });


                    } else {
                        APPUtils.dealUrl(WebViewActivity.this, url);
                    }

                    return true;
                }

            } catch (Exception e) { // 防止crash（手机上没有能处理该scheme的APP）
                return false;
            }
            // Ordinary URLs are loaded by this client and true is returned, so the WebView does
            // not load them a second time.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//证书无效时不继续加载
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTitle.setText(title);
            // Each new title first clears the lipstick flag, then sets it again only if the
            // current URL contains the lipstick path; the navigation icon is switched to match.
            isLipstickPage = false;
            if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains("client/lipstick_machine/index")) {
                isLipstickPage = true;
                toolbar.setNavigationIcon(R.drawable.ab8);
            } else {
                toolbar.setNavigationIcon(R.drawable.aez);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

            // A show request that arrives while a custom view is active hides the current one and
            // returns, without showing the new view.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }
            // The WebView is swapped out of its parent for the full-screen view; onHideCustomView
            // reverses the swap with the same parent.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            parent.addView(view);

            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            } else {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(mWebView);
                customView = null;
            }
        }

        /**
         * Single-Uri chooser path that stores its callback for request code 1 in onActivityResult.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {

            fileChooserCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            openImageChooser(filePathCallback);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100% the loading image is hidden. Pages whose URL contains "android_asset" skip
            // the network check, and all others switch between the page and the no-network view.
            if (newProgress >= 100) {
                gifLoading.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                if (!currentUrl.contains("android_asset")) {
                    if (App.isNetworkAvailable(WebViewActivity.this)) {
                        ll_no_network.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_network.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static final int SDK_PAY_FLAG = 22;

    /**
     * Handles messages whose what equals SDK_PAY_FLAG and whose obj carries a Map of results. Only
     * a result status equal to "9000" queries the order and calls app.pay_callback with '1' and
     * 'alipay'.
     */
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AliPayResult result = null;
                try {
                    result = new AliPayResult((Map<String, String>) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    queryProductOrder();

                    if (mWebView != null) {
                        final String format = "'" + 1 + "','" + "alipay" + "','" + "" + "'";
                        mWebView.loadUrl("javascript:app.pay_callback(" + format + ")");
                    }

                    ToastUtil.showToast(WebViewActivity.this, "");
                } else {
                    ToastUtil.showToast(WebViewActivity.this, "");
                }
            }
        }
    };
    private String orderNo;


    /**
     * Weixin success shows a toast, queries the order by productType, writes a log entry and then
     * calls app.pay_callback with '1' and 'weixin'.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess success) {
        ToastUtil.showToast(App.mContext, "");
        PayHelper.queryOrder(productType);
        LogService.writeLog(this, "微信支付成功，queryOrder");
        if (mWebView != null) {
            final String format = "'" + 1 + "','" + "weixin" + "','" + "" + "'";
            mWebView.loadUrl("javascript:app.pay_callback(" + format + ")");
        }
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.ALPaySuccess success) {
        PayHelper.queryOrder(productType);
        LogService.writeLog(this, "微信支付成功，queryOrder");
        if (payType == 1) {
            mWebView.evaluateJavascript("app.pay_result('1')", null);
        } else {
            mWebView.evaluateJavascript("app.pay_callback('" + 1 + "','" + "weixin" + "','" + "支付成功" + "')", null);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 2009) {
            PayHelper.queryOrder(productType);
            if (payType == 1) {
                mWebView.evaluateJavascript("app.pay_result('1')", null);
            } else {
                mWebView.evaluateJavascript("app.pay_callback('" + 1 + "','" + "huawei" + "','" + "支付成功" + "')", null);
            }

        } else if (event.what == 2001) {
            mWebView.evaluateJavascript("app.pay_callback('" + 0 + "','" + "weixin" + "','" + "支付取消" + "')", null);
        } else if (event.what == MyConstants.EVENT_ALIPAY_SUCCESS) {
            mWebView.evaluateJavascript("app.pay_callback('" + 1 + "','" + "alipay" + "','" + "支付成功" + "')", null);
        } else if (event.what == MyConstants.EVENT_ALIPAY_CANCEL) {
            mWebView.evaluateJavascript("app.pay_callback('" + 0 + "','" + "alipay" + "','" + "支付取消" + "')", null);
        }

    }

    /**
     * Reads App.myAccount.data.sessionId directly. A body with status 200 shows nothing; any other
     * status shows the server's msg, and a missing body or a failed request shows a toast.
     */
    private void queryProductOrder() {
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).queryProductOrder(App.myAccount.data.sessionId, orderNo, productType)
                .enqueue(new retrofit2.Callback<QueryProductOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus() != 200) {
                                ToastUtil.showToast(WebViewActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(WebViewActivity.this, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                        ToastUtil.showToast(WebViewActivity.this, "");
                    }
                });
    }

    private void startWebPay(String url) {
        Pattern pattern = Pattern.compile("product_type=(.*?)(&|$)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            productType = matcher.group(1);
        }
        if (webPayAgent == null) {
            webPayAgent = new WebPayAgent(this);
            EventBus.getDefault().register(webPayAgent);
        }
        webPayAgent.pay(url);
    }

    /**
     * A posted Integer equal to EVENT_WEB_CLOSE closes the page; every other value is ignored.
     */
    public void onEventMainThread(Integer mRefresh) {
        if (mRefresh.intValue() == MyConstants.EVENT_WEB_CLOSE) {
            finish();
        }
    }

    /**
     * Any Account posted on the bus reloads the current page.
     */
    public void onEventMainThread(Account mAccount) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // The share bitmap is recycled before super.onDestroy, and only when a dialog was ever
        // opened.
        if (shareDialog != null) {
            Bitmap shareBmp = shareDialog.getShareBmp();
            if (shareBmp != null) {
                shareBmp.recycle();
            }
        }


        super.onDestroy();
    }

    /**
     * Puts the URL in the "url" extra that initData reads.
     */
    public static void toWebView(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * getMethod throws when Build has no public hasSmartBar method, so a false result comes from
     * the catch; when the lookup succeeds, method is never null and the result is true.
     */
    public static boolean isFlyme() {
        try {
            // Looks up Build.hasSmartBar()
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }
}
