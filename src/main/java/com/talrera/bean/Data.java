package com.talrera.bean;

import com.talrera.module.cash.bean.AlipayAccount;

import java.io.Serializable;

/**
 * The logged-in account's data (App.myAccount.data). Times are in seconds.
 */
public class Data implements Serializable {

    public String sessionId;
    public String token;
    public String username;
    public String nickName;
    public String avatar;
    public String phone;
    /** "0" or "1". */
    public String sex;
    /** Coin balance. */
    public String amount;
    public double cash;
    public AlipayAccount alipayAccount;
    public long vip_expiry_time;
    public int realVip;
    public int isvip;
    public long now_time;
    /** "1" while the newcomer reward is still to be shown. */
    public String isNewUserReward;
    public String stWordVersion;
    public String regionVersion;
    public String userRoi;
    /** Non-empty once the player has a pay password, as PayPassword.isPayPassword. */
    public String isPayPassword;

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIsvip() {
        return isvip;
    }
}
