/*
 * Serializable container for one purchase screen's product data: three ProductInfo lists and a
 * cardType string. Because it is Serializable it can travel in an Intent or Bundle, and that works
 * only if ProductInfo is serializable too.
 */
package com.talrera.module.coin.buycoin;

import java.io.Serializable;
import java.util.List;

public class PurchaseData implements Serializable {

    private List<ProductInfo> activityList;
    private String cardType;
    private List<ProductInfo> cardList;
    private List<ProductInfo> commonList;

    public List<ProductInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ProductInfo> activityList) {
        this.activityList = activityList;
    }

    /**
     * getCardInfo and setCardInfo read and write the field cardList, so the accessor names do not
     * match the field name.
     */
    public List<ProductInfo> getCardInfo() {
        return cardList;
    }

    public void setCardInfo(List<ProductInfo> cardList) {
        this.cardList = cardList;
    }

    public List<ProductInfo> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<ProductInfo> commonList) {
        this.commonList = commonList;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
