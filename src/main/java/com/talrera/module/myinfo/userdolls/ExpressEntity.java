/*
 * Serializable holder for one delivery option, such as a courier's name, method name, price and
 * default flag, exposed through plain getters and setters. It also carries a local selection flag
 * that is separate from the default flag sent with the data.
 */
package com.talrera.module.myinfo.userdolls;

import java.io.Serializable;

/**
 * 快递公司实体类
 */

public class ExpressEntity implements Serializable {

    /**
     * Local selection state; nothing here keeps it in step with is_default.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String return_bet;

    public String getReturn_bet() {
        return return_bet;
    }

    public void setReturn_bet(String return_bet) {
        this.return_bet = return_bet;
    }

    private int pay_type;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    private int appType;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    private int dollAmount;

    public int getDollAmount() {
        return dollAmount;
    }

    public void setDollAmount(int dollAmount) {
        this.dollAmount = dollAmount;
    }

    //	快递方式id
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    //快递方式名称
    private String postname;

    public String getPostname() {
        return postname;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }

    /**
     * The price is held as text, so any arithmetic must parse it first.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    //	快递公司名称
    private String sendname;

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    //是否默认选中
    private int is_default;
    /**
     * Kept as an int rather than a boolean; the getter returns the raw value without turning it
     * into true or false.
     */
    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
