/*
 * Serializable holder that pairs one ticket string with a list of TicketList items. Each item is a
 * flat set of amount, id, text, image and price fields. Nothing is checked or derived: each getter
 * returns the stored value as set. A string or list that was never assigned reads as null, and a
 * number that was never assigned reads as zero.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class CapsuleChargeEntity implements Serializable {

    /**
     * Keep this value when you change fields if instances serialized earlier must still load. A
     * different value makes Java reject them on deserialization.
     */
    private static final long serialVersionUID = 1509994345239327538L;
    private String ticket;
    private List<TicketList> ticketList;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public List<TicketList> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketList> ticketList) {
        this.ticketList = ticketList;
    }

    /**
     * TicketList declares no serialVersionUID, so Java computes one from the class shape. Any
     * field change therefore stops older serialized items from loading.
     */
    public static class TicketList implements Serializable {

        private int amount;
        private String buyDes;
        /**
         * Renaming this field or its accessors changes the property name that name-based mapping
         * sees, so change both spellings together.
         */
        private int buyLimint;
        private String desc;
        private String id;
        private int isBenefit;
        private int itemType;
        private String picture;
        private int productType;
        private String returnType;
        private String reward;
        /**
         * Held as a double, so decimal prices are binary approximations. For example, 0.1 + 0.2
         * gives 0.30000000000000004, so round before you display or compare.
         */
        private double rmb;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getBuyDes() {
            return buyDes;
        }

        public void setBuyDes(String buyDes) {
            this.buyDes = buyDes;
        }

        public int getBuyLimint() {
            return buyLimint;
        }

        public void setBuyLimint(int buyLimint) {
            this.buyLimint = buyLimint;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsBenefit() {
            return isBenefit;
        }

        public void setIsBenefit(int isBenefit) {
            this.isBenefit = isBenefit;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getReturnType() {
            return returnType;
        }

        public void setReturnType(String returnType) {
            this.returnType = returnType;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public double getRmb() {
            return rmb;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
        }
    }
}
