package com.talrera.bean;

import java.util.List;

public class CoupnEntity {

    private List<CouponList> couponList;

    public List<CouponList> getCouponList() {
        return couponList;
    }

    public static class CouponList {

        /** "-1" marks the local "don't use a coupon" entry. */
        private String couponId;
        private String couponName;
        /** Minimum spend, in yuan. */
        private String condition;
        /** Amount taken off, in yuan. */
        private String extra;
        /** Validity window, in seconds. */
        private long startTime;
        private long entTime;
        private boolean select;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getExtra() {
            return extra;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEntTime() {
            return entTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
