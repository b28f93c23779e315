package com.talrera.bean;

/**
 * Reply of MyInfoApi.getMyPersonalCenter: what the Me tab shows of the signed-in player.
 */
public class MyInfoData extends BaseEntity<MyInfoData.Data> {

    public static class Data {
        public String username;
        public String nickName;
        public String avatar;
        /** Coins. */
        public String amount;
        /** Prizes held. */
        public int dollNum;
        /** Points. */
        public int integral;
        public int couponNum;
        public int eggCouponNum;
        /** What entering an invitation code earns, e.g. "填写邀请码得100金币"; empty once one is entered. */
        public String inviteCodeAward;
        public int isvip;
    }
}
