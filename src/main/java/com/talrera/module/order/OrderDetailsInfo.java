package com.talrera.module.order;

import java.util.List;

/**
 * Details of one order, shown by CheckDollsActivity; code 200 means success.
 */
public class OrderDetailsInfo {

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

        private String orderNo;
        /**
         * Number of the re-sent order (status 4) or of the original order.
         */
        private String reOrderNo;
        /**
         * 0 express delivery, 1 and 2 virtual goods (2 shows the address).
         */
        private int orderType;
        private int status;
        /**
         * 2 means paid with points.
         */
        private int payType;
        /**
         * Postage in fen, or points when payType is 2.
         */
        private double money;
        private String toName;
        private String phone;
        private String address;
        private String submitTime;
        private String deliveryTime;
        private String sendId;
        private String sendName;
        private String sendCode;
        private CurrentPosition currentPosition;
        private List<OrderProductVo> productList;

        public String getOrderNo() {
            return orderNo;
        }

        public String getReOrderNo() {
            return reOrderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getStatus() {
            return status;
        }

        public int getPayType() {
            return payType;
        }

        public double getMoney() {
            return money;
        }

        public String getToName() {
            return toName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getSendId() {
            return sendId;
        }

        public String getSendName() {
            return sendName;
        }

        public String getSendCode() {
            return sendCode;
        }

        public CurrentPosition getCurrentPosition() {
            return currentPosition;
        }

        public List<OrderProductVo> getProductList() {
            return productList;
        }

        /**
         * Latest tracking step of the parcel.
         */
        public static class CurrentPosition {

            private String position;
            private String time;

            public String getPosition() {
                return position;
            }

            public String getTime() {
                return time;
            }
        }

        public static class OrderProductVo {

            private String image;
            private String productName;
            private String count;

            public String getImage() {
                return image;
            }

            public String getProductName() {
                return productName;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
