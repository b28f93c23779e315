package com.talrera.bean;

/**
 * data is the like count of a user's page.
 */
public class UserDollsZanBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
