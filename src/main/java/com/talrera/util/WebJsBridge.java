/*
 * Exposes methods to a WebView page through @JavascriptInterface. Page script can pass data to a
 * registered WebCallback, open the poster share dialog, copy text and launch an app, get a request
 * signature, or open another web view. Android calls these methods on a WebView background thread,
 * not on the UI thread.
 */
package com.talrera.util;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.lib.utils.Md5;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.ShareWxAndCircleDialog;
import com.talrera.module.main.WebViewActivity;

public class WebJsBridge {
    private BaseActivity activity;
    private WebCallback callback;

    public WebJsBridge(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(String json) {
        notifyWeb(json);
    }

    @JavascriptInterface
    public void sharePoster(String json) {
        // Only text that begins with '{' is parsed; null or any other text is ignored, and no
        // dialog is shown.
        ShareParams2 shareParams2 = json != null && json.startsWith("{") ?
                new Gson().fromJson(json, ShareParams2.class) : null;
        if (shareParams2 != null) {
            ShareWxAndCircleDialog dialog = ShareWxAndCircleDialog.newInstance();
            dialog.setShareInfo(shareParams2).showAllowingLoss(activity.getSupportFragmentManager(), "");
        }
    }

    @JavascriptInterface
    public void shareCopywriting(String json) {
        MiscUtils.copyToClipboard(activity, json);
        // After copying the text, this starts the main launcher activity named by the component
        // below in a new task, but only when the install check returns true.
        if (ShareHelper.isWechatInstalled(activity, true)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        }
    }

    /**
     * 生成签名
     *
     * @param body RequestBody body
     * @return String sign
     */
    @JavascriptInterface
    public String getSign(String body) {
        // The signature is Md5.encode applied to the body followed by "&key=" and a fixed key.
        return Md5.encode(body + "&key=YOUR_SIGN_KEY");
    }

    @JavascriptInterface
    public void goToWebView(String json) {
        WebViewActivity.toWebView(activity, json);
    }

    /**
     * Without a registered callback, calls to share are dropped.
     */
    private void notifyWeb(String param) {
        if (callback != null) {
            callback.webCallAndroid(param);
        }
    }

    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    public interface WebCallback {
        void webCallAndroid(String data);
    }
}
