package com.talrera.bean;

/**
 * One exchange choice, sent to the server as a JSON array element.
 */
public class SendChangeGoodsInfo {

    public String order_id;
    public String doll_id;
    public int plan_id;
    public int setting_id;
}
