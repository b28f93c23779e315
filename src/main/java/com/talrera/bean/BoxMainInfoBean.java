package com.talrera.bean;

import java.io.Serializable;

/**
 * Logistics info handed to LogisticsActivity under the "doll" extra.
 */
public class BoxMainInfoBean implements Serializable {

    /** Express company code, e.g. "sf"; also picks the drawable exp_<code>. */
    public String sendCode;
    /** Tracking number. */
    public String sendId;
    public String sendName;
    public int goodsType;
}
