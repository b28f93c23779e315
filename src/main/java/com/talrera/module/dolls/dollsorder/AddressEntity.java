package com.talrera.module.dolls.dollsorder;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses; code 200 means success.
 */
public class AddressEntity {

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

        private List<AddrsBean> addrs;

        public List<AddrsBean> getAddrs() {
            return addrs;
        }

        /**
         * One address. Passed to EditAddrActivity and back to the order screen as an extra.
         */
        public static class AddrsBean implements Serializable {

            private int id;
            private String toname;
            private String phone;
            /**
             * The street part; it may or may not already start with province, city, area and town.
             */
            private String addr;
            private String province;
            private String city;
            private String area;
            private String town;
            private String areaId;
            /**
             * 1 for the default address, 0 otherwise.
             */
            private int is_default;

            public int getId() {
                return id;
            }

            public String getToname() {
                return toname;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddr() {
                return addr;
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

            public String getAreaId() {
                return areaId;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }
    }
}
