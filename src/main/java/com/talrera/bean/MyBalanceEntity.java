/*
 * Serializable holder for three balances kept as strings. Each getter substitutes "0" when its
 * field is null or empty, so callers always get a displayable value.
 */
package com.talrera.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyBalanceEntity implements Serializable {

    private static final long serialVersionUID = -7456511352396066539L;
    private String goldCoin;
    private String integralCoin;
    private String eggCoupon;

    public String getGoldCoin() {
        // TextUtils.isEmpty covers both null and a zero-length string. For example, goldCoin null
        // returns "0", while a value of " " is returned unchanged.
        if (TextUtils.isEmpty(goldCoin)) {
            return "0";
        }
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public String getIntegralCoin() {
        if (TextUtils.isEmpty(integralCoin)) {
            return "0";
        }
        return integralCoin;
    }

    public void setIntegralCoin(String integralCoin) {
        this.integralCoin = integralCoin;
    }

    public String getEggCoupon() {
        if (TextUtils.isEmpty(eggCoupon)) {
            return "0";
        }
        return eggCoupon;
    }

    public void setEggCoupon(String eggCoupon) {
        this.eggCoupon = eggCoupon;
    }
}
