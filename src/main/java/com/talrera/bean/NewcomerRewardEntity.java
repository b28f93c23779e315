package com.talrera.bean;

import java.util.List;

/**
 * The newcomer gift: coins plus coupons.
 */
public class NewcomerRewardEntity {

    private String totalAmount;
    private List<CouponList> couponList;

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<CouponList> getCouponList() {
        return couponList;
    }

    public static class CouponList {

        private String type;
        private String couponName;
        private String count;
        private String condition;
        private String extra;

        public String getType() {
            return type;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCount() {
            return count;
        }

        public String getCondition() {
            return condition;
        }

        public String getExtra() {
            return extra;
        }
    }
}
