package com.talrera.module.myinfo.act;

/**
 * A coupon about to expire, shown by CouponDialog.
 */
public class BillsResponse {

    /**
     * "express" or "charge"; other types are not shown.
     */
    private String type;
    private String title;
    private String amount;
    /**
     * Seconds since the epoch.
     */
    private long expireTime;
    /**
     * Minimum charge of a charge coupon, in fen (hundredths of a yuan).
     */
    private int value;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getValue() {
        return value;
    }
}
