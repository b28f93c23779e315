package com.talrera.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to entering a capsule room: the room and the user's egg coupons.
 */
public class CapsuleEnterInfo {

    private int eggCoupon;
    private RoomInfoBean roomInfo;

    public int getEggCoupon() {
        return eggCoupon;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public static class RoomInfoBean implements Serializable {

        private String roomId;
        private String title;
        private String onePrice;
        private String threePrice;
        private String tenPrice;
        private ArrayList<ProductListBean> productList;

        public String getRoomId() {
            return roomId;
        }

        public String getTitle() {
            return title;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public String getThreePrice() {
            return threePrice;
        }

        public String getTenPrice() {
            return tenPrice;
        }

        public ArrayList<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean implements Serializable {

            private String productName;
            private String image;
            /** 1, 2, ... prize level. */
            private int level;

            public String getProductName() {
                return productName;
            }

            public String getImage() {
                return image;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
