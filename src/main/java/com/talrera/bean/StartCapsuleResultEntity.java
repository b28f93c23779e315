package com.talrera.bean;

import java.util.List;

/**
 * Result of a capsule draw: the prizes and the egg coupons left.
 */
public class StartCapsuleResultEntity {

    private int eggCoupon;
    private List<RewardList> rewardList;

    public int getEggCoupon() {
        return eggCoupon;
    }

    public List<RewardList> getRewardList() {
        return rewardList;
    }

    public static class RewardList {

        private String productName;
        private String image;
        private int level;
        private int count;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
