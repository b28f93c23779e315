package com.talrera.module.order;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's orders. Not the same class as com.talrera.bean.OrderInfo.
 */
public class OrderInfo {

    private List<OrderInfoData> list;

    public List<OrderInfoData> getList() {
        return list;
    }

    /**
     * One order. Passed to the customer service chat as the "order" argument.
     */
    public static class OrderInfoData implements Serializable {

        private String orderNo;
        /**
         * 0 express delivery; other values are virtual goods.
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
        private String orderProductNumber;
        private String submitTime;
        private String sendId;
        private String sendName;
        private String sendCode;
        private List<OrderBean> productList;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getMoney() {
            return money;
        }

        public String getOrderProductNumber() {
            return orderProductNumber;
        }

        public void setOrderProductNumber(String orderProductNumber) {
            this.orderProductNumber = orderProductNumber;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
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

        public List<OrderBean> getProductList() {
            return productList;
        }

        public static class OrderBean implements Serializable {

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
