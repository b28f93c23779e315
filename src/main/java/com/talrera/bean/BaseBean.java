/*
 * Holds a numeric result code and a message. toString prints the message inside single quotes.
 */
package com.talrera.bean;

public class BaseBean {

    public int code;
    public String msg;

    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
