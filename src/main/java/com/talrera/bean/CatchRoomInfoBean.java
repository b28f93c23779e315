package com.talrera.bean;

import java.util.List;

/**
 * Live state of one claw room; a bare reply, not wrapped in BaseEntity.
 */
public class CatchRoomInfoBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String userNick;
        private String avatar;
        private String dollImage;
        private int audience;
        private int reviveNum;
        private List<UserBasicInfos> userBasicInfos;

        public String getUserNick() {
            return userNick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDollImage() {
            return dollImage;
        }

        public int getAudience() {
            return audience;
        }

        public int getReviveNum() {
            return reviveNum;
        }

        public List<UserBasicInfos> getUserBasicInfos() {
            return userBasicInfos;
        }

        public static class UserBasicInfos {

            private String username;
            private String avatar;

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
