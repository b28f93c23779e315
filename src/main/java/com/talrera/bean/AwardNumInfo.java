package com.talrera.bean;

/**
 * Prize counts per state; a bare reply, not wrapped in BaseEntity.
 */
public class AwardNumInfo {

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

    public static class Data {

        private String all;
        private String unSubmit;
        private String isExpired;
        private String isInvalid;
        private String isExchange;

        public String getAll() {
            return all;
        }

        public String getUnSubmit() {
            return unSubmit;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public String getIsInvalid() {
            return isInvalid;
        }

        public String getIsExchange() {
            return isExchange;
        }
    }
}
