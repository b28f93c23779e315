package com.talrera.module.vip.bean;

import java.util.List;

/**
 * The VIP offer; code 200 means success.
 */
public class VipInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String vip_id;
        private String now_price;
        private String original_price;
        /**
         * Length of the membership in seconds (e.g. 7776000 for 90 days).
         */
        private long expire_time;
        private List<PowersBean> powers;

        public String getVip_id() {
            return vip_id;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public List<PowersBean> getPowers() {
            return powers;
        }

        public static class PowersBean {

            private String name;
            private String describe;
            private String icon;

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
