package com.talrera.module.coin.buycoin;

/**
 * Alipay order created by the server. data is null when the order could not be created, and msg
 * then says why.
 */
public class AliPayBean {

    private String msg;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The signed order string handed to the Alipay SDK.
         */
        private String ordersign;
        /**
         * The order number used afterwards to query the payment.
         */
        private String out_trade_no;

        public String getOrdersign() {
            return ordersign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
