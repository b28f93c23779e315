package com.talrera.common.register;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the third-party sign-in screens. Each fills mRespond and posts it when it closes; the
 * WeChat callback screen announces an authorisation with ACTION_WECHAT_AUTH_SUCCESS.
 */
public class BaseRegisterActivity extends AppCompatActivity {

    public static final String ACTION_WECHAT_AUTH_SUCCESS = "com.leyi.amuse.action.WECHAT_AUTH_SUCCESS";
    /** A signature permission, so only this app can send or receive ACTION_WECHAT_AUTH_SUCCESS. */
    public static final String PERMISSION_WECHAT_AUTH = "com.leyi.amuse.permission.WECHAT_AUTH";

    protected ThirdPartyRespond mRespond;
}
