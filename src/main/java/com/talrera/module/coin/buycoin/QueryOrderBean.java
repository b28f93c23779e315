package com.talrera.module.coin.buycoin;

/**
 * Result of querying a payment order; code 200 means the order is paid.
 */
public class QueryOrderBean {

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

        /**
         * The new coin balance, stored into App.myAccount.data.amount.
         */
        private String amount;
        /**
         * The new egg-coupon balance, shown as text.
         */
        public String eggCoupon;
        /**
         * Whether the machine hold is still in effect ("false" ends it).
         */
        public boolean effect;
        /**
         * Seconds left on the machine hold.
         */
        public int leftTime;

        public String getAmount() {
            return amount;
        }
    }
}
