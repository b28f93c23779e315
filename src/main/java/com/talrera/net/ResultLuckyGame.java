/*
 * Parses a lucky-game result: a code, a message and a list of prizes, each with a level, name,
 * picture and description.
 */
package com.talrera.net;

import java.io.Serializable;

public class ResultLuckyGame {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public java.util.List<List> list;

        public static class List implements Serializable {

            public String level;
            public String prizeName;
            public String prizePic;
            public String desc;
        }
    }
}
