/*
 * Holds one page of the room-list response: the rooms plus the header data for the doll shown
 * above them. The activity compares priceVip with price to decide whether the VIP price shows, and
 * it hands isReservation to the adapter and checks it before any reserve request. A null rooms
 * list is treated as an empty page.
 */
package com.talrera.module.wawaList;

import java.util.List;

public class WaWaListBaseData {
    /**
     * May be null, and the activity then counts the page as 0 rooms.
     */
    private List<WaWaListInfo> rooms;
    private String dollName;
    private String dollImg;
    private String price;
    private String amount;
    private boolean more;
    public int isReservation;//1：允许预约，0：不可预约
    /**
     * Hidden in the header when it is empty or equal to price.
     */
    private String priceVip;

    public String getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(String priceVip) {
        this.priceVip = priceVip;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getDollImg() {
        return dollImg;
    }

    public void setDollImg(String dollImg) {
        this.dollImg = dollImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<WaWaListInfo> getRooms() {
        return rooms;
    }

    public void setRooms(List<WaWaListInfo> rooms) {
        this.rooms = rooms;
    }
}
