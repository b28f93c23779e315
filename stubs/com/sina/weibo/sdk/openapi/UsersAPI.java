// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo users/show. There is no Weibo service here, so show answers onWeiboException with a JSON
 * error (readable by ErrorInfo.parse) on the main thread.
 */
public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(long uid, final RequestListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException(
                        "{\"error\":\"Weibo is not available\",\"error_code\":\"-1\",\"request\":\"users/show\"}"));
            }
        });
    }
}
