package com.talrera.bean;

import java.io.Serializable;

/**
 * One prize's details. Times are in seconds. status: 1 not submitted, 2 expired, 3 void,
 * 4 exchanged; source: 0..7 prize origin.
 */
public class AwardDetailInfoBean implements Serializable {

    private String catchId;
    private String productName;
    private String productNo;
    private String image;
    private String desc;
    private int status;
    private int source;
    private int isExchange;
    private String exchangeIntegral;
    private long createTime;
    private long expireTime;

    public String getCatchId() {
        return catchId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public int getSource() {
        return source;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public String getExchangeIntegral() {
        return exchangeIntegral;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
