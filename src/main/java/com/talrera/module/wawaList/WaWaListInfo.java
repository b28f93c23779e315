/*
 * Holds one room in the list. Serializable lets a room be carried in an Intent or Bundle. Status
 * and counts come from the server, but the activity rewrites orderd and audience after a
 * reservation response. The adapter reads status, orderd and audience to pick labels and button
 * states. The activity uses the same fields to choose between entering a room and toggling a
 * reservation.
 */
package com.talrera.module.wawaList;

import java.io.Serializable;

public class WaWaListInfo implements Serializable {
    private String roomId;// 房间id
    private String price = "0";// 游戏价格
    private String dollName = "";// 娃娃名字
    private String dollImage = "";// 娃娃图片
    /**
     * The default is the empty string rather than "false", so the activity's click handling treats
     * a row without this field like a reserved one.
     */
    private String orderd = "";//true预约中或被预约
    /**
     * Kept as text. It must stay numeric, because the activity parses it to decrement the count
     * when a reservation moves to another row. The default "0" also hides the audience label.
     */
    private String audience = "0";//观众数
    /**
     * sid1, sid2, machineId, game_sid and dollId are copied into MyConstants whenever this room
     * becomes the reserved one.
     */
    private String sid1;
    private String sid2;
    private String doll_cover;
    public String machineId;
    private String cover;
    private boolean isStart;
    /**
     * 0, 1 or 2, as listed in the adapter's comment. A missing value stays 0 and is handled as
     * status 0.
     */
    private int status;//房间状态
    private String game_sid;
    private String dollId;

    public String getDoll_cover() {
        return doll_cover;
    }

    public void setDoll_cover(String doll_cover) {
        this.doll_cover = doll_cover;
    }

    public String getDollId() {
        return dollId;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getDollImage() {
        return dollImage;
    }

    public void setDollImage(String dollImage) {
        this.dollImage = dollImage;
    }

    public String getSid1() {
        return sid1;
    }

    public void setSid1(String sid1) {
        this.sid1 = sid1;
    }

    public String getSid2() {
        return sid2;
    }

    public void setSid2(String sid2) {
        this.sid2 = sid2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderd() {
        return orderd;
    }

    public void setOrderd(String orderd) {
        this.orderd = orderd;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getGame_sid() {
        return game_sid;
    }

    public void setGame_sid(String game_sid) {
        this.game_sid = game_sid;
    }
}
