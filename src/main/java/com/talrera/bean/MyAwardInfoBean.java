package com.talrera.bean;

import java.util.List;

/**
 * A page of the user's prizes.
 */
public class MyAwardInfoBean {

    /** "true" while more pages follow. */
    private String more;
    /** Seconds. */
    private long serverTime;
    private List<AwardInfoData> list;

    public List<AwardInfoData> getList() {
        return list;
    }

    public String getMore() {
        return more;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * status and source use the codes of AwardDetailInfoBean. Times are in seconds.
     */
    public static class AwardInfoData {

        /** Local selection state of the row. */
        public boolean boxChecked;
        /** Rows start selectable; the order screen locks them at its limit. */
        public boolean boxEnable = true;

        private String catchId;
        private String productName;
        private String image;
        private int status;
        private int source;
        private int exchangeIntegral;
        private long createTime;
        private long expireTime;

        public String getCatchId() {
            return catchId;
        }

        public void setCatchId(String catchId) {
            this.catchId = catchId;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getExchangeIntegral() {
            return exchangeIntegral;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }
    }
}
