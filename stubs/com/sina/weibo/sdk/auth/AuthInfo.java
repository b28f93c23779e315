// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** App key, redirect URL and scope of a Weibo authorization (nothing here reads them). */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
