package com.talrera.bean;

/**
 * The chat sensitive-word list; a bare reply, not wrapped in BaseEntity.
 */
public class SensitiveWorldBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /** Base64 of the word list. */
        private String sensitiveWord;

        public String getSensitiveWord() {
            return sensitiveWord;
        }
    }
}
