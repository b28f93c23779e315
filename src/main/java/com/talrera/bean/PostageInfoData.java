package com.talrera.bean;

import java.util.List;

/**
 * Shipping options and the default address for an order; a bare reply, not wrapped in
 * BaseEntity.
 */
public class PostageInfoData {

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

        /** Most prizes one order may hold. */
        private int postCountLimit;
        /** Prizes from which normal shipping is free. */
        private int freePostCount;
        private Address address;
        private List<ExpressConfList> expressConfList;

        public int getPostCountLimit() {
            return postCountLimit;
        }

        public int getFreePostCount() {
            return freePostCount;
        }

        public Address getAddress() {
            return address;
        }

        public List<ExpressConfList> getExpressConfList() {
            return expressConfList;
        }

        public static class Address {

            private int addressId;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String town;
            /** The full address, including the region. */
            private String address;

            public int getAddressId() {
                return addressId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getTown() {
                return town;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class ExpressConfList {

            private int id;
            /** Express company code, e.g. "SF" or "YTO". */
            private String postName;
            private String sendName;
            /** Price in fen; no charge when none is given (a free-shipping coupon's entry). */
            private String rmb = "0";
            private int freePostCount;
            /** 1 for the default option. */
            private int isDefault;
            /** Local: the entry stands for a free-shipping coupon. */
            private boolean coupon;
            /** Local selection state. */
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPostName() {
                return postName;
            }

            public void setPostName(String postName) {
                this.postName = postName;
            }

            public String getSendName() {
                return sendName;
            }

            public String getRmb() {
                return rmb;
            }

            public int getFreePostCount() {
                return freePostCount;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public boolean isCoupon() {
                return coupon;
            }

            public void setCoupon(boolean coupon) {
                this.coupon = coupon;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
