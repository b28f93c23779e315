/*
 * Parses a game-record response into a code, a message and a page of entries, each of which can
 * pick its level drawable.
 */
package com.talrera.net;

import com.leyi.amuse.R;

public class GameRecordInfo {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public boolean more;
        /**
         * java.util.List is written out in full because the nested class named List shadows the
         * simple name inside Data.
         */
        public java.util.List<List> list;

        public static class List {

            public String desc;
            public String productName;
            public String image;
            public String level;

            /**
             * gameType "3" maps level "1" to alv and "2" to alw; any other gameType maps them to
             * y2 and y3; every other level gives jc. Both gameType and level must be non-null,
             * since equals is called on them.
             */
            public int getLevelPic(String gameType) {
                if (gameType.equals("3")) {
                    if (this.level.equals("1")) {
                        return R.drawable.alv;
                    } else if (this.level.equals("2")) {
                        return R.drawable.alw;
                    } else {
                        return R.drawable.jc;
                    }
                } else {
                    if (this.level.equals("1")) {
                        return R.drawable.y2;
                    } else if (this.level.equals("2")) {
                        return R.drawable.y3;
                    } else {
                        return R.drawable.jc;
                    }
                }
            }
        }
    }
}
