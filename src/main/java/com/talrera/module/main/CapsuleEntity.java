package com.talrera.module.main;

import java.util.List;

/**
 * A page of capsule (gashapon) machines. more is the string "true" when another page exists.
 */
public class CapsuleEntity {

    private List<CapsuleInfo> list;
    private String more;

    public List<CapsuleInfo> getList() {
        return list;
    }

    public String getMore() {
        return more;
    }

    /**
     * One machine. CapsuleChildFragment caches the list with fastjson and reads it back offline,
     * which needs the setters.
     */
    public static class CapsuleInfo {

        private String roomId;
        private String title;
        private String desc;
        private String onePrice;
        private String maxRewardRmb;
        private List<ProductInfo> productList;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getMaxRewardRmb() {
            return maxRewardRmb;
        }

        public void setMaxRewardRmb(String maxRewardRmb) {
            this.maxRewardRmb = maxRewardRmb;
        }

        public List<ProductInfo> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductInfo> productList) {
            this.productList = productList;
        }

        public static class ProductInfo {

            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
