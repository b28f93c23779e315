/*
 * Parses the start response of a lucky game, whose data carries one onlyMark string.
 */
package com.talrera.net;

public class LuckyGameStart {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public String onlyMark;

    }
}
