package com.talrera.common.share.core;

/**
 * The app id, secret and callback address the app holds for one share platform.
 */
public class ShareCofig {

    private final String appid;
    private final String appSecret;
    private final String redirectUrl;

    ShareCofig(String appid, String appSecret, String redirectUrl) {
        this.appid = appid;
        this.appSecret = appSecret;
        this.redirectUrl = redirectUrl;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
