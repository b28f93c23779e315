package com.talrera.bean;

/**
 * EventBus event for a server result code (302 session invalid, 303/304/305 kick, 300 notice).
 */
public class ErrorCode {

    private int code;
    public String msg;

    public ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
