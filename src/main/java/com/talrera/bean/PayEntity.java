/*
 * Serializable holder of four payment strings, including timestamp and sign.
 */
package com.talrera.bean;

import java.io.Serializable;

public class PayEntity implements Serializable {

    public String timestamp;
    public String orderNo;
    public String orderNum;
    public String sign;
}
