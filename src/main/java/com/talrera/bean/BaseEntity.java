package com.talrera.bean;

/**
 * The server's JSON envelope {code, msg, data}; code and msg come from BaseBean.
 */
public class BaseEntity<T> extends BaseBean {

    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
