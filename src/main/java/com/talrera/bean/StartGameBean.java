/*
 * Response holding a code, a message and Data with one flow value.
 */
package com.talrera.bean;

public class StartGameBean {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public int flow;
    }
}
