/*
 * Parses a lucky-bag detail response: a code, a message and a list of entries with bag type,
 * description and picture.
 */
package com.talrera.net;

import java.util.List;

public class LuckyBagDetail {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public List<DetailList> detailList;

        public static class DetailList {

            public String bagType;
            public String desc;
            public String pic;
        }
    }
}
