/*
 * Holds the two parts of a room-entry result: room and machine state in EnterRoom, and the current
 * user's own state in EnterSelf. The outer class offers only getters for the two parts. The inner
 * classes mix private fields behind getters and setters with public fields that callers read
 * directly. Both inner classes are non-static, so each instance belongs to an enclosing
 * EnterRoomBaseInfo object.
 */
package com.talrera.module.wawajiLive;

import java.util.List;

@SuppressWarnings("unused")
public class EnterRoomBaseInfo {

    /**
     * Neither field has a setter, and there is no constructor that assigns them, so both stay null
     * unless something sets them reflectively.
     */
    private EnterRoom enterRoom;
    private EnterSelf enterSelf;

    public EnterRoom getEnterRoom() {
        return enterRoom;
    }

    public EnterSelf getEnterSelf() {
        return enterSelf;
    }


    /**
     * Per-user state for this room. It holds rank, amount, order and play flags, the next-user
     * timing, a VIP flag and a revive amount.
     */
    public class EnterSelf {

        private String rank;
        private String amount;
        private boolean ordered;
        private boolean played;
        private boolean nextUser;
        private long nextUserTime;
        /**
         * isVip is public and has no accessor, unlike the private fields beside it, so callers
         * read it directly.
         */
        public int isVip;
        private int reviveAmount;

        public long getNextUserTime() {
            return nextUserTime;
        }

        public void setNextUserTime(long nextUserTime) {
            this.nextUserTime = nextUserTime;
        }

        public boolean isNextUser() {
            return nextUser;
        }

        public void setNextUser(boolean nextUser) {
            this.nextUser = nextUser;
        }

        /**
         * These accessors are named with revive_amount, while the backing field is reviveAmount.
         * The value here is an int, whereas GameStartQuery carries its own revive_amount element
         * as a String.
         */
        public int getRevive_amount() {
            return reviveAmount;
        }

        public void setRevive_amount(int reviveAmount) {
            this.reviveAmount = reviveAmount;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isOrdered() {
            return ordered;
        }

        public void setOrdered(boolean ordered) {
            this.ordered = ordered;
        }

        public boolean isPlayed() {
            return played;
        }

        public void setPlayed(boolean played) {
            this.played = played;
        }
    }

    /**
     * Room and machine state: the host's identity, the prices, doll details, machine and session
     * ids, reservation and call timers, the red-packet count and the trading totals.
     */
    public class EnterRoom {

        /**
         * The public fields in this class are read and written directly with no accessor; only the
         * private fields have getters and setters.
         */
        public int act_id;
        private String id;
        private String nick;
        private String username;
        private String avatar;
        private String price;
        private String reserve;
        private String doll_name;
        private String icon;
        private String doll_cover;
        private String priceVip;
        private String machineId;
        private String game_sid;
        private String isCollectionDoll;
        /**
         * flow is public with no accessor. FlowInfo, GameState, GameStartQuery and StartGameData
         * each also carry a String flow.
         */
        public String flow;
        private String status;
        /**
         * doll_id is public, while the related doll_name and doll_cover are private and reached
         * through accessors.
         */
        public String doll_id;
        private String sid1;
        private String sid2;
        public int redpacket_num;
        public int is_put_doll;
        public int isReservation;//0 空闲，1 预约，2 被预约
        public int left_time;
        public int callLimitTime;//可呼叫时间
        public int callLeftTime;
        public int isDoubleReward;
        /**
         * These two totals have the same names as the attributes of GuaranteeCatch, which
         * GameStartQuery receives inside a game-start reply.
         */
        public int totalTradingValue;//真实累计交易额
        public int currentTradingValue;//当前累计交易额
        /**
         * This is the only private boolean in EnterRoom and has is/set accessors, while flags such
         * as is_put_doll and isDoubleReward are public ints.
         */
        private boolean holdMachineStatus;
        /**
         * Nothing here initialises this list, so it is null until something assigns it.
         */
        public List<String> message;
        public String headWearImage;


        /**
         * Every getter and setter below only reads or writes its matching private field, with no
         * checks or conversion, so null values and empty strings pass through unchanged.
         */
        public String getGame_sid() {
            return game_sid;
        }

        public void setGame_sid(String game_sid) {
            this.game_sid = game_sid;
        }

        public String getIsCollectionDoll() {
            return isCollectionDoll;
        }

        public void setIsCollectionDoll(String isCollectionDoll) {
            this.isCollectionDoll = isCollectionDoll;
        }

        public boolean isHoldMachineStatus() {
            return holdMachineStatus;
        }

        public void setHoldMachineStatus(boolean holdMachineStatus) {
            this.holdMachineStatus = holdMachineStatus;
        }

        public String getPriceVip() {
            return priceVip;
        }

        public void setPriceVip(String priceVip) {
            this.priceVip = priceVip;
        }

        public String getDoll_cover() {
            return doll_cover;
        }

        public void setDoll_cover(String doll_cover) {
            this.doll_cover = doll_cover;
        }

        public String getDoll_name() {
            return doll_name;
        }

        public void setDoll_name(String doll_name) {
            this.doll_name = doll_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMachineId() {
            return machineId;
        }

        public void setMachineId(String machineId) {
            this.machineId = machineId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
