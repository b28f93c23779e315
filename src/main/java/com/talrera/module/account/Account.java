package com.talrera.module.account;

import com.talrera.bean.Data;

import java.io.Serializable;

/**
 * The login reply and the signed-in account it carries. It is cached as JSON and kept in saved
 * instance state, so it is Serializable with its own fields.
 */
public class Account implements Serializable {

    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
