/*
 * Parses paged lucky-bag history, where each entry turns its numeric bagType into a label and a
 * display color.
 */
package com.talrera.net;

import android.graphics.Color;

import java.util.List;

public class LuckyBagRecord {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public boolean more;
        public List<History> history;

        public static class History {
            public String nick;
            public String desc;
            public long time;
            public int bagType;
            /**
             * bagType 1 gives 特等奖 and 2 gives 幸运奖; every other value, 3 and 0 included, falls
             * through to 保底奖品.
             */
            public String getBagTypeName(){
                switch (bagType){
                    case 1:
                        return "特等奖";
                    case 2:
                        return "幸运奖";
                }
                return "保底奖品";
            }
            /**
             * Only bagType 3 gets #09141F; 1, 2 and any other value get #FF5E4C, parsed afresh on
             * each call.
             */
            public int getBagTypeColor(){
                if (bagType == 3) {
                    return Color.parseColor("#09141F");
                }
                return Color.parseColor("#FF5E4C");
            }
        }
    }
}
