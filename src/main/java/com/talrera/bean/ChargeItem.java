/*
 * Describes one purchasable charge option with its amounts, prices, display images and text,
 * stored as plain fields behind getters and setters. The only derived value is isWeekCard, which
 * classifies the item by its chargeType code. The field types are mixed: amount is an int,
 * awardAmount and buyLimit are strings, and rmb and couponRmb are doubles. Callers must parse or
 * format these values themselves.
 */
package com.talrera.bean;

public class ChargeItem {

    private int amount;
    /**
     * Kept as a String, unlike amount. Parse it before doing arithmetic, and expect null if it was
     * never set.
     */
    private String awardAmount;
    private String buyLimit;
    private int chargeType;
    /**
     * The snake_case fields keep the same spelling in their accessors, for example getCharge_desc
     * and setCharge_desc. Any name-based mapping therefore sees the property under exactly this
     * name.
     */
    private String charge_desc;
    private double couponRmb;
    private String coupon_type_ids;
    private String desc;
    private String discount;
    private int getTimes;
    private String icon;
    private String name_pic;
    private String picture;
    private String productId;
    private String productName;
    /**
     * Stored as a double, so sums of prices can carry binary rounding error. Round before display
     * or equality checks.
     */
    private double rmb;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(String buyLimit) {
        this.buyLimit = buyLimit;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public double getCouponRmb() {
        return couponRmb;
    }

    public void setCouponRmb(double couponRmb) {
        this.couponRmb = couponRmb;
    }

    public String getCoupon_type_ids() {
        return coupon_type_ids;
    }

    public void setCoupon_type_ids(String coupon_type_ids) {
        this.coupon_type_ids = coupon_type_ids;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGetTimes() {
        return getTimes;
    }

    public void setGetTimes(int getTimes) {
        this.getTimes = getTimes;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName_pic() {
        return name_pic;
    }

    public void setName_pic(String name_pic) {
        this.name_pic = name_pic;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public String getCharge_desc() {
        return charge_desc;
    }

    public void setCharge_desc(String charge_desc) {
        this.charge_desc = charge_desc;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * True only when chargeType is 4 or 5. For example, chargeType 5 returns true, while 3 or the
     * unset default 0 returns false.
     */
    public boolean isWeekCard() {
        return chargeType == 4 || chargeType == 5;
    }
}
