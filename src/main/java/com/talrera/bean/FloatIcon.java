/*
 * Response shape with a code, a message and Data. Data holds four lists of Page entries, and each
 * Page takes a picture and a url together through its only constructor.
 */
package com.talrera.bean;

import java.util.List;

public class FloatIcon {

    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public List<Page> homePage;
        public List<Page> userPage;

        public List<Page> capsulePage;
        public List<Page> prizePage;

        public static class Page {
            public Page(String pic, String url) {
                this.pic = pic;
                this.url = url;
            }

            public String pic;
            public String url;
        }
    }
}
