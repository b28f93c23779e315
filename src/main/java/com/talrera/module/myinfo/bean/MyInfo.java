package com.talrera.module.myinfo.bean;

/**
 * Response of MyInfoApi.getMyInfo; code 200 means success. No caller reads into data, so its
 * shape is left open.
 */
public class MyInfo {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
