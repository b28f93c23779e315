/*
 * Parses a paged game-record list: a code, a message, a more flag and entries with price, time,
 * room and status, plus a RewardList type that maps its level to a drawable.
 */
package com.talrera.net;

import com.leyi.amuse.R;

import java.io.Serializable;

public class GameRecordlist {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public boolean more;
        /**
         * Spelled as java.util.List because the nested class List hides the simple name here.
         */
        public java.util.List<List> list;

        public static class List implements Serializable {

            public String price;
            public long gameTime;
            public String title;
            public String roomId;
            public int status;
            public String gameRecordId;
            public String image;

            public static class RewardList implements Serializable {

                public String desc;
                public String productName;
                public String image;
                public String level;


                /**
                 * Level "1" gives y2, "2" gives y3, and anything else, an empty string included,
                 * gives jc; a null level throws NullPointerException.
                 */
                public int getLevelPic() {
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
