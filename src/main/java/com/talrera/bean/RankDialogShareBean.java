package com.talrera.bean;

import java.util.List;

/**
 * The weekly ranking share card.
 */
public class RankDialogShareBean {

    public int code;
    public String msg;
    public RankDialogShareData data;

    public static class RankDialogShareData {

        public UserInfo userInfo;
        public String catchDolls;
        public String firstCatchDolls;
        /** Digits only; shown in Chinese numerals. */
        public String catchDollRank;
        /** Ranking week bounds such as "2024.05.06"; dots are shown as dashes. */
        public String startTime;
        public String endTime;
        public String shareUrl;
        public List<catchDollImgRank> catchDollImgRank;

        public static class UserInfo {

            public String nickName;
            public String avatar;
            public String headWearImage;
        }

        public static class catchDollImgRank {

            public String dollImg;
        }
    }
}
