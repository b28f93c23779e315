package com.talrera.module.coin.buycoin;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat order created by the server; code 200 means data holds the PayReq fields.
 */
public class WeiXinPayInfoBean {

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

    /**
     * The fields copied into the WeChat SDK's PayReq. Most screens read them through the getters
     * (partnerid, prepayid, ...); LuckyBoxRoomActivity reads the camel-case public fields partnerId
     * and prepayId instead, so both spellings exist and the server should send both. timestamp is
     * shared by the field and its getter.
     */
    public static class Data {

        public String partnerId;
        public String prepayId;
        public String timestamp;

        private String partnerid;
        private String prepayid;
        /**
         * WeChat calls this "package", a Java keyword; "packageValue" is accepted too.
         */
        @SerializedName(value = "package", alternate = {"packageValue"})
        private String packageValue;
        private String noncestr;
        private String sign;
        /**
         * Order number used to query the payment afterwards.
         */
        private String orderNum;
        /**
         * Order id read by DollsOrderActivity for postage payments.
         */
        private String orderNo;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
