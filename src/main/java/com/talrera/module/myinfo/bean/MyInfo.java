package com.talrera.module.myinfo.bean;

import com.talrera.bean.Data;

/**
 * Response of MyInfoApi.getMyInfo; code 200 means success. Its data is the account's, of which
 * VipActivity reads the VIP state.
 */
public class MyInfo {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
