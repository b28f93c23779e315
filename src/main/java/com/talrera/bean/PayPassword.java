/*
 * Stores the payment password indicator as a string, not a boolean. toString quotes it and prints
 * null when unset.
 */
package com.talrera.bean;

import java.io.Serializable;

public class PayPassword implements Serializable {

    /**
     * 是否设置过支付密码
     */

    public String isPayPassword;

    private static final long serialVersionUID = -602470582763800501L;

    @Override
    public String toString() {
        return "PayPassword{" +
                "isPayPassword='" + isPayPassword + '\'' +
                '}';
    }
}
