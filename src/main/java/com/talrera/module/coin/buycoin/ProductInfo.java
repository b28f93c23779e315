/*
 * Describes one product with name, price, subtitle, icon, value, tag and description, plus a
 * selected flag; that flag is the only field with a setter.
 */
package com.talrera.module.coin.buycoin;

public class ProductInfo {

    private int productId;
    private String productName;

    /**
     * Defaults to "0", so a product whose price is never filled in still holds zero rather than
     * null.
     */
    private String price = "0";
    private String subtitle;
    private String icon;
    private double amountValue;
    private String tag;
    private String description;           // 描述


    //是否选中标记
    private boolean selected;

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public double getAmountValue() {
        return amountValue;
    }
}
