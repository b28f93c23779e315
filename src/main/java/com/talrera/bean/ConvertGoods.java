/*
 * Carries the identifiers for one goods conversion. The item and order ids are strings, and the
 * plan and setting ids are ints, all reached through plain getters and setters. An unset int reads
 * as 0 and an unset string reads as null.
 */
package com.talrera.bean;

public class ConvertGoods {

    private String doll_id; //物品ID
    private String order_id; //物品订单ID
    private int plan_id; //方案ID
    private int setting_id; //设置ID

    public String getDoll_id() {
        return doll_id;
    }

    public void setDoll_id(String doll_id) {
        this.doll_id = doll_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public int getSetting_id() {
        return setting_id;
    }

    public void setSetting_id(int setting_id) {
        this.setting_id = setting_id;
    }

}
