package com.talrera.bean;

import java.util.List;

/**
 * Last week's catch ranking.
 */
public class LastRankingsEntity {

    public List<Rankings> lastWeekRank;

    public static class Rankings {

        public String username;
        public String nick;
        public String avatar;
        /** Null hides the head-wear frame. */
        public String headWearImage;
        public String count;
    }
}
