/*
 * Holds a title and content text pair, read only through getters.
 */
package com.talrera.module.wawajiLive;

public class RecordTitle {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
