/*
 * Holds the past-period response: a status code, a message and a list of periods. Each period has
 * a start and end date and its ranked catchers, with nick, avatar, username, headwear image and
 * count.
 */
package com.talrera.module.rankings;

import java.util.List;

public class HistoryRankingsTwoBean {

    public int code;
    public String msg;
    public List<HisData> data ;

    public class HisData {
        public String startDate;
        public String endDate;
        public List<catchRankList> catchRankList;

        public class catchRankList {
            public String nick;
            public String avatar;
            public String username;
            public String headWearImage;
            public int count;
        }
    }
}
