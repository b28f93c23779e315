// Stand-in for the QQ Connect SDK (com.tencent.tauth): written for this app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * Entry point of QQ Connect. There is no QQ app here, so login answers its listener on the main
 * thread with onError("QQ is not installed"), as when the QQ app is absent; so do the shares.
 */
public class Tencent {

    static final String NOT_INSTALLED = "QQ is not installed";

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Results of the QQ app come back through onActivityResult; with no QQ app there are none. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }

    /** Posts onError(NOT_INSTALLED) to the main thread (callers may be on a worker thread). */
    static void notInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(NOT_INSTALLED));
            }
        });
    }
}
