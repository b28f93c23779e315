package com.talrera.module.wawaList;

/**
 * Whether the invitation page is open; code 200 means success and data then holds its url.
 */
public class InvitationSwitch {

    public int code;
    public Data data;

    public static class Data {

        public String url;
    }
}
