package com.talrera.module.dolls.dollsrankinglist;

import java.util.List;

/**
 * The catch ranking and the user's own place in it. myRank is "-1" (or empty) when unranked.
 */
public class DollsRankingListEntity {

    public String myRank;
    /**
     * The user's own catch count, shown as text.
     */
    public String dolls;
    public List<Ranking> list;

    public static class Ranking {

        public String username;
        public String nick;
        public String avatar;
        public String count;
    }
}
