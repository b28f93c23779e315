/*
 * Response holder for a product order query: a status code, a message and a DataBean with an
 * expiry time and a public amount string. Only DataBean's expiryTime has a setter.
 */
package com.talrera.module.coin.buycoin;

public class QueryProductOrderBean {

    private int status;
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private long expiryTime;
        public String amount;

        public long getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
        }
    }
}
