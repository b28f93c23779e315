package com.talrera.net;

/**
 * Result of claiming a task reward: msg is always shown, data holds the new coin balance.
 */
public class Reward {

    public String msg;
    public Data data;

    public static class Data {

        public String amount;
    }
}
