package com.talrera.bean;

import java.util.List;

/**
 * Claw rooms for the catch feed; a bare reply, not wrapped in BaseEntity.
 */
public class CatchRecommendDollsBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<RoomRecommendInfo> roomRecommendInfo;

        public List<RoomRecommendInfo> getRoomRecommendInfo() {
            return roomRecommendInfo;
        }

        public static class RoomRecommendInfo {

            private String roomId;
            private String dollName;
            private String dollImage;
            private String price;
            private String game_sid;
            private String sid1;
            private String userNick;
            private String avatar;
            private int audience;
            private int reviveNum;
            private int totalTradingValue;
            /** Recent chat messages as XML strings. */
            private List<String> message;
            private List<UserBasicInfos> userBasicInfos;

            public String getRoomId() {
                return roomId;
            }

            public String getDollName() {
                return dollName;
            }

            public String getDollImage() {
                return dollImage;
            }

            public void setDollImage(String dollImage) {
                this.dollImage = dollImage;
            }

            public String getPrice() {
                return price;
            }

            public String getGame_sid() {
                return game_sid;
            }

            public String getSid1() {
                return sid1;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getAudience() {
                return audience;
            }

            public void setAudience(int audience) {
                this.audience = audience;
            }

            public int getReviveNum() {
                return reviveNum;
            }

            public void setReviveNum(int reviveNum) {
                this.reviveNum = reviveNum;
            }

            public int getTotalTradingValue() {
                return totalTradingValue;
            }

            public List<String> getMessage() {
                return message;
            }

            public List<UserBasicInfos> getUserBasicInfos() {
                return userBasicInfos;
            }

            public void setUserBasicInfos(List<UserBasicInfos> userBasicInfos) {
                this.userBasicInfos = userBasicInfos;
            }

            public static class UserBasicInfos {

                private String username;
                private String avatar;

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
