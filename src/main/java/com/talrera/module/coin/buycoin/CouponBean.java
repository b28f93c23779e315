/*
 * Data holder for a charge coupon, nested inside two outer classes that have no members of their
 * own. Only ChargeCouponBean carries fields, and each has a plain getter and setter.
 */
package com.talrera.module.coin.buycoin;

public class CouponBean {

    public static class DataBean {

        public static class ChargeCouponBean {

            private int condition;
            private int couponId;
            private long end;
            private int extra;
            private int id;
            private String name;
            private String type;
            /**
             * This is a public mutable flag on the bean itself, false by default, with no accessor
             * methods.
             */
            public boolean isSelect = false;

            public int getCondition() {
                return condition;
            }

            public void setCondition(int condition) {
                this.condition = condition;
            }

            /**
             * getCoupon_id and setCoupon_id read and write the field couponId, so the accessor
             * names do not match the field name.
             */
            public int getCoupon_id() {
                return couponId;
            }

            public void setCoupon_id(int coupon_id) {
                this.couponId = coupon_id;
            }

            public long getEnd() {
                return end;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public int getExtra() {
                return extra;
            }

            public void setExtra(int extra) {
                this.extra = extra;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
