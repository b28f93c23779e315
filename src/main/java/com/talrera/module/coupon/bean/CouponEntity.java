package com.talrera.module.coupon.bean;

import java.util.List;

/**
 * A page of the user's coupons plus the per-state counts; code 200 means success.
 */
public class CouponEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Counts of unused, expired and used coupons.
         */
        private int nouse;
        private int expire;
        private int used;
        private List<ListBean> list;

        public int getNouse() {
            return nouse;
        }

        public int getExpire() {
            return expire;
        }

        public int getUsed() {
            return used;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * "express" (free postage) or "charge" (cash coupon).
             */
            private String type;
            /**
             * Discount amount of a charge coupon.
             */
            private String extra;
            /**
             * Minimum charge for a charge coupon.
             */
            private String condition;
            /**
             * Times are seconds since the epoch.
             */
            private long startTime;
            private long endTime;
            private long useTime;

            public String getType() {
                return type;
            }

            public String getExtra() {
                return extra;
            }

            public String getCondition() {
                return condition;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public long getUseTime() {
                return useTime;
            }
        }
    }
}
