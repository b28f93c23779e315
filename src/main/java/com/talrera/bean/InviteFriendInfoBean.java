package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's invite page; a bare reply, not wrapped in BaseEntity.
 */
public class InviteFriendInfoBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private String inviteCode;
        private String inviteNum;
        /** Base of the invite QR link. */
        private String url;
        /** Avatars of invited friends. */
        private List<String> inviteFriends;
        private RewardInfo rewardInfo;
        private List<InviteAwardInfos> inviteAwardInfos;
        private List<FriendPhones> friendPhones;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInviteNum() {
            return inviteNum;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getInviteFriends() {
            return inviteFriends;
        }

        public RewardInfo getRewardInfo() {
            return rewardInfo;
        }

        public List<InviteAwardInfos> getInviteAwardInfos() {
            return inviteAwardInfos;
        }

        public List<FriendPhones> getFriendPhones() {
            return friendPhones;
        }

        public static class RewardInfo implements Serializable {

            /** e.g. "express" for a free-shipping coupon. */
            private String type;
            private String couponName;
            private String extra;
            /** Days. */
            private String effectiveTime;

            public String getType() {
                return type;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getExtra() {
                return extra;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }
        }

        public static class InviteAwardInfos implements Serializable {

            private String nick;
            private String desc;

            public String getNick() {
                return nick;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class FriendPhones implements Serializable {

            private String phone;
            /** "1" once the contact has been invited. */
            private String state;

            public String getPhone() {
                return phone;
            }

            public String getState() {
                return state;
            }
        }
    }
}
