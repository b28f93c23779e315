package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.GoldInfo;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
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
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends BaseFragment implements View.OnClickListener, WebJsBridge.WebCallback {
    @BindView(R.id.apu)
    WebView           mWebView;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;

    @BindView(R.id.aaz)
    RelativeLayout titleBar;

    @BindView(R.id.ab0)
    TextView        titleBarTv;
    private String                url;
    /**
     * Created on the first purchaseItem link and registered on EventBus; onDestroy unregisters it.
     */
    private WebPayAgent           payAgent;
    /**
     * Holds the last product_type read from a pay link; the payment-success handlers hand it to
     * PayHelper.queryOrder, so a payment that ends before any pay link was read queries with null.
     */
    private String                productType;
    private Activity              activity;

    @Override
    public void onDestroyView() {
        // Pairs with the register in initData, so no EventBus handler runs against a fragment
        // whose views are being unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();

    }
    @Override
    protected int setContentView() {
        return R.layout.fz;
    }

    @Override
    protected void initData() {
        activity = getActivity();
        // The loading indicator is used only when HomeActivity hosts the fragment;
        // PageChromeClient hides it once progress reaches 100.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showLoadingProgress();
        }
        // Registration turns on every onEventMainThread handler below: payment results, share
        // results and refresh requests.
        EventBus.getDefault().register(this);

        url = AppConfig.POINTS_MALL_H5;
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // mixed content: compatibility mode
            mWebView.getSettings().setMixedContentMode(2);
        }
        // Downloads are not handled in the WebView; the download URL goes to an outside app
        // through a browsable ACTION_VIEW intent.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(s));
                startActivity(intent);
            }
        });

        // shareInfo must exist before the page can call webCallAndroid, which copies into it
        // instead of replacing it.
        shareInfo = new ShareParams2();
        jsBridge = new WebJsBridge((BaseActivity) getActivity());
        jsBridge.setCallback(this);
        // Page scripts reach the bridge under the name client; the bridge passes share requests to
        // webCallAndroid.
        mWebView.addJavascriptInterface(jsBridge, "client");
        mWebView.setWebChromeClient(new PageChromeClient());
        mWebView.setWebViewClient(new UrlLoadClient());
        loadUrlWithParams(url);

        // pageType decides which layouts showDialogTask uses for the share view. A URL matching
        // neither test leaves it as "", which gives an empty layout array. The cash page is kept
        // out of wordcup even when its URL contains the world-cup path.
        if (url.contains("client/share_act/index")) { //如果是邀请码的页面
            pageType = "invite";
        } else if (!TextUtils.equals(url, AppConfig.H5_MY_CASH) && url.contains(AppConfig.H5_WORD_CUP)) {
            pageType = "wordcup";
        }

        // The listener fires on the first layout and removes itself, so the share view is built
        // once per initData.
        mWebView.addOnLayoutChangeListener(layoutListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which inflates the layout that the binding
        // searches.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void showShareDialog(List<String> pics) {
        // A request that arrives while sharing is true is dropped and not queued.
        if (sharing) {
            return;
        }

        // pageReady turns true only when createShareView reports onDone; until then the user gets
        // a toast and no dialog.
        if (!pageReady) {
            ToastUtil.showToast(getActivity(), getString(R.string.gx));
            return;
        }
        sharing = true;
        // The dialog is kept for two later uses: onDestroy recycles its bitmap, and share results
        // read its platform.
        shareDialog = ShareQrHelper.getInstance().showShareDialog(getActivity(), pics, dialogView, shareInfo, pageType);
        sharing = false;
    }

    private boolean     pageReady;
    private int[]        inviteLayouts    = new int[]{
            R.layout.bh
    };
    private int[]        wordCupLayouts   = new int[]{
            R.layout.nh, R.layout.ni, R.layout.nj
    };
    /**
     * Either "invite", "wordcup" or empty; showDialogTask reads it to pick layouts.
     */
    private String pageType         = "";
    private boolean     sharing;
    private ShareDialog shareDialog;
    /**
     * Always empty here, so every share gets empty content no matter what the page sends.
     */
    private String shareExtra = "";
    private View dialogView;
    private WebJsBridge jsBridge;
    private ShareParams2 shareInfo;

    @Override
    public void webCallAndroid(String args) {
        // args must be JSON that maps onto ShareParams2. Fields are copied into the one shareInfo
        // object, and content always comes from shareExtra, not from the page.
        ShareParams2 shareNeedInfo = JSON.parseObject(args, ShareParams2.class);
        shareInfo.setMiniPath(shareNeedInfo.getMiniPath());
        shareInfo.setUserName(shareNeedInfo.getUserName());
        shareInfo.setThumbUrl(shareNeedInfo.getThumbUrl());
        shareInfo.setPageUrl(shareNeedInfo.getPageUrl());
        shareInfo.setContent(shareExtra);
        shareInfo.setSourceId(shareNeedInfo.getSourceId());
        shareInfo.setLink(shareNeedInfo.getLink());

        List<String> pics = shareNeedInfo.getImageList();
        showShareDialog(pics);
    }

    @Override
    public void onClick(View v) {
        // Any click goes back one page in the web history when there is one, and otherwise does
        // nothing.
        goBackIfPossible();
    }

    private void loadUrlWithParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        // Seconds since the epoch as text, e.g. 12345678 ms gives "12345".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String key = MiscUtils.randomAlphanumeric(6);
        params.put("timestamp", timestamp);
        params.put("key", key);
        // Account fields and a signature are added only for a logged-in user and a URL that
        // AppConfig accepts as an H5 host. Other hosts get only timestamp and key.
        if (App.myAccount != null && App.myAccount.data != null && AppConfig.isH5Host(url)) {
            params.put("username", App.myAccount.data.username);
            params.put("sessionId", App.myAccount.data.sessionId);
            // With timestamp "12345", username "u1" and key "aB3dE9", the sign is
            // hash(hash("12345u1") + "aB3dE9"), so the server can check the same three values.
            params.put("sign", SignUtils.hash(SignUtils.hash(timestamp + App.myAccount.data.username + "") + key));
        }

        // The map goes to the two-argument loadUrl, which the Android WebView API defines as extra
        // HTTP headers, not query parameters.
        mWebView.loadUrl(url, params);
    }

    /**
     * Returns true only if a back step was taken. It is false at the root of the history, which
     * includes any page ending in /mall because that page clears the history.
     */
    public boolean goBackIfPossible() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            mWebView.canGoBack();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The credit refresh reloads the base page only when the user is at the history root. The
        // flag is cleared only then, so the refresh stays pending while a deeper page is open.
        if (!hidden && MyContext.needUpdateCredit) {
            if (!mWebView.canGoBack()) {
                MyContext.needUpdateCredit = false;
                loadUrlWithParams(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The share bitmap is recycled only if a share dialog was ever opened.
        if (shareDialog != null) {
            Bitmap bitmap = shareDialog.getShareBmp();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        super.onDestroy();
        if (payAgent != null) {
            EventBus.getDefault().unregister(payAgent);
        }
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.WeiXinPaySuccess paySuccess) {
        // All three success paths do the same two things: query the order for the last
        // productType, then tell the page through app.pay_result('1').
        PayHelper.queryOrder(productType);
        LogService.writeLog(getActivity(), "微信支付成功，queryOrder");
        mWebView.evaluateJavascript("app.pay_result('1')", null);
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.ALPaySuccess paySuccess) {
        PayHelper.queryOrder(productType);
        mWebView.evaluateJavascript("app.pay_result('1')", null);
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(MsgEvent event) {
        // Other MsgEvent codes are ignored; only this one counts as a finished payment.
        if (event.what == 2009) {
            PayHelper.queryOrder(productType);
            mWebView.evaluateJavascript("app.pay_result('1')", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 520 is the request code used by the addAddress link. Returning here keeps address
            // results away from ContactPicker.
            if (requestCode == 520) {
                mWebView.loadUrl("javascript:app.addr_callback()");
                return;
            } else if (requestCode == MyConstants.ReqBuyCoin) {
                // A finished coin purchase reloads the current page as it is, without new signed
                // parameters.
                mWebView.reload();
            }
        }
        // Reached by every result except a successful address edit, including cancelled ones where
        // data may be null.
        ContactPicker.getInstance().handlePickedContact(data);
    }

    private class UrlLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("tag", "shouldOverrideUrlLoading: " + url);
            try {
                // Wallet and mail schemes leave the WebView through a VIEW intent. If no app
                // handles them, startActivity throws and the catch below returns false.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("app://")) {
                    if (url.contains("addAddress")) {
                        Intent intent = new Intent(getActivity(), EditAddrActivity.class);
                        startActivityForResult(intent, 520);
                    } else if (url.contains("purchaseItem")) {
                        startPay(url);
                    } else if (url.contains("update_gold")) {
                        //刷新金币数量
                        refreshBalance();
                    } else if (url.contains("pay")) {
                        // The parameters are captured before the dialog opens, and productType is
                        // set at once, even if the user never picks a method.
                        String bannerId = APPUtils.getValueByName(url, "banner_id");
                        String goodsId = APPUtils.getValueByName(url, "goods_id");
                        String site = APPUtils.getValueByName(url, "site");
                        productType = APPUtils.getValueByName(url, "product_type");
                        DialogUtils.showChoicePay(getActivity(), true, new DialogUtils.DialogCallback() {
                            @Override
                            public void onSelected(EasyDialog dialog, int position) {
                                // A repeated tap within the fast-click window is ignored, so only
                                // one order is created.
                                if (APPUtils.isFastClick()) {
                                    return;
                                }
                                switch (position) {
                                    case 0:{
                                        // WeChat orders are created only when the app is
                                        // installed; otherwise the dialog stays open so another
                                        // method can be picked.
                                        if (ShareHelper.isWechatInstalled(getActivity(), true)) {
                                            App.economicRetrofit.create(ServerApi.class).secKillUnifiedorder(App.myAccount.data.sessionId, bannerId, goodsId,
                                                "Android", site).enqueue(new Callback<WeiXinPayInfoBean>() {
                                                @Override
                                                public void onResponse(Call<WeiXinPayInfoBean> call,
                                                    Response<WeiXinPayInfoBean> response) {
                                                    // The response is passed to PayHelper as is. A
                                                    // failed request calls onFailure, which does
                                                    // nothing, so the user gets no message.
                                                    PayHelper.wxPay(response);
                                                }

                                                @Override
                                                public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {

                                                }
                                            });
                                            dialog.dismissDialog();
                                        }
                                        break;
                                    }
                                    case 1:{
                                        App.economicRetrofit.create(ServerApi.class).secKillCreateOrder(App.myAccount.data.sessionId, bannerId, goodsId,
                                            "Android", site).enqueue(new Callback<AliPayBean>() {
                                            @Override
                                            public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                                                PayHelper.alPlay(getActivity(), response);
                                            }

                                            @Override
                                            public void onFailure(Call<AliPayBean> call, Throwable t) {

                                            }
                                        });
                                        dialog.dismissDialog();
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        APPUtils.dealUrl(getContext(), url);
                    }
                    return true;
                } else {
                    // http and other schemes not listed above load in the WebView as normal.
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Reaching the mall page erases back history, so goBackIfPossible and onHiddenChanged
            // treat it as the root.
            if (url.endsWith("/mall")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("WebViewFragment", "onPageStarted: " + url);
        }
    }


    private void startPay(String url) {
        Pattern pattern = Pattern.compile("product_type=(.*?)(&|$)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            productType = matcher.group(1);
        }
        // Only one agent is created and registered, however many purchases run.
        if (payAgent == null) {
            payAgent = new WebPayAgent((BaseActivity) getActivity());
            EventBus.getDefault().register(payAgent);
        }
        payAgent.pay(url);
    }

    private void refreshBalance() {
        // Needs a logged-in account, since sessionId is read without a null check.
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).getMyAmount(App.myAccount.data.sessionId)
            .enqueue(new Callback<GoldInfo>() {
                @Override
                public void onResponse(Call<GoldInfo> call, Response<GoldInfo> response) {
                    if (response.body() != null && response.body().getDetail() != null) {
                        // The new total is stored as text on the shared account and posted on
                        // EventBus, so other subscribers can update what they show.
                        App.myAccount.data.amount = response.body().getDetail().getTotal() + "";
                        EventBus.getDefault().post(App.myAccount);
                    }
                }

                @Override
                public void onFailure(Call<GoldInfo> call, Throwable t) {

                }
            });
    }

    public void onEventMainThread(Integer integer) {
        if (integer == MyConstants.EVENT_REFRESH_WEB) {
            // Reloads the current URL, not the base url, with a new timestamp, key and signature.
            loadUrlWithParams(mWebView.getUrl());
        }
    }

    private class PageChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // titleBar is null after unbind, so a title that arrives late is ignored and not
            // written to a released view.
            if (titleBar != null) {
                titleBarTv.setText(title);
                mWebView.canGoBack();
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // The loading indicator shown in initData is hidden only when progress reaches 100.
            if (i == 100 && activity instanceof HomeActivity) {
                ((HomeActivity) activity ).dismissLoadingProgress();
            }
            super.onProgressChanged(webView, i);
        }
    }

    private Runnable showDialogTask = new Runnable() {
        @Override
        public void run() {
            // An unknown pageType builds the share view with no layouts.
            int[] layouts = new int[0];
            if (TextUtils.equals(pageType, "invite")) {
                layouts = inviteLayouts;
            } else if (TextUtils.equals(pageType, "wordcup")) {
                layouts = wordCupLayouts;
            }
                // dialogView is replaced, and onDone sets pageReady, which showShareDialog checks
                // before opening the dialog.
                dialogView = ShareQrHelper.getInstance().createShareView(getActivity(), pageType, layouts, new ShareQrHelper.OnShareViewReady() {
                    @Override
                    public void onDone() {
                        pageReady = true;
                    }
                });

        }
    };

    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The share view is built off the UI thread, and removing the listener stops later
            // layouts from starting more builds.
            new Thread(showDialogTask).start();
            v.removeOnLayoutChangeListener(this);
        }
    };

    public void onEventMainThread(ShareRespond respond) {
        // Nothing is answered to the page before it has opened a share.
        if (respond == null || shareDialog == null) {
            return;
        }
        // Code 1 sends an empty message. Any other code sends respond.msg as text, and a null msg
        // becomes "null".
        if (respond.code == 1) {
            notifyShareResult(respond.code, shareDialog.platform, "");
        } else {
            notifyShareResult(respond.code, shareDialog.platform, "" + respond.msg);
        }
    }

    private void notifyShareResult(int code, String platform, String msg) {
        // Both WeChat platforms always report success to the page, whatever code arrived.
        if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {
            code = 1;
        }
        // escape the message so it stays inside its JS string literal
        String safeMsg = msg.replace("\\", "\\\\").replace("'", "\\'");
        // With code 3, platform "weixin" and msg "it's", the page gets
        // app.share_callback('1','weixin','it\'s').
        String resultParams = "'" + code + "','" + platform + "','" + safeMsg + "'";

        if (mWebView != null) {
            mWebView.loadUrl("javascript:app.share_callback(" + resultParams + ")");
        }

        // Only codes 4 and 5 show a message; codes 1 to 3 show an empty toast, and other codes
        // show nothing.
        switch (code) {
            case 1:
                ToastUtil.showToast(getActivity(), "");
                break;
            case 2:
            ToastUtil.showToast(getActivity(), "");
                break;
            case 3:
            ToastUtil.showToast(getActivity(), "");
                break;
            case 4:
            case 5:
            ToastUtil.showToast(getActivity(), "分享出现错误");
                break;
        }
    }
}
