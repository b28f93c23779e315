// Stand-in for the QQ Connect SDK (com.tencent.connect.auth): written for this app's calls.
package com.tencent.connect.auth;

/** The QQ session (app id, open id, access token) handed to UserInfo. */
public class QQToken {

    private final String appId;
    private final String openId;
    private final String accessToken;

    public QQToken(String appId, String openId, String accessToken) {
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
