package com.talrera.common.register;

import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareManager;

/**
 * Result of a third-party sign-in, posted on EventBus by the Register* activities. code 1 means
 * success (user is then set); the activities start from 2 and any other value is a failure.
 */
public class ThirdPartyRespond {

    private int code;
    private ShareManager.SharePlatform platform;
    private ThirdPartyUser user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ShareManager.SharePlatform getPlatform() {
        return platform;
    }

    public void setPlatform(ShareManager.SharePlatform platform) {
        this.platform = platform;
    }

    public ThirdPartyUser getUser() {
        return user;
    }

    public void setUser(ThirdPartyUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "ThirdPartyRespond{" + "code=" + code + ", platform=" + platform + ", user=" + user + '}';
    }
}
