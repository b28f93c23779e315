/*
 * Holds a rank change, a purchase item with a countdown, and count, next and update-time values.
 * Every class in it is Serializable, so the whole object graph can be serialized.
 */
package com.talrera.module.wawajiLive;

import java.io.Serializable;

public class GiveUpKeepEntity implements Serializable {

    public RankChange rankChange;
    public PurchaseItem purchaseItem;
    public String count;
    public String next;
    public long updateTime;

    public static class RankChange implements Serializable {

        /**
         * isRise is an int flag, not a boolean.
         */
        public int isRise;
        public int currentRank;
        public String nextRankDolls;
        public String nextRankUserId;
        public String nextRankUserAvatar;
        public String rankType;
    }

    public static class PurchaseItem implements Serializable {

        public String picture;
        public String productId;
        public long countdown;
    }
}
