package com.talrera.bean;

import java.util.List;

/**
 * The row of home shortcut buttons; a bare reply, not wrapped in BaseEntity.
 */
public class HomeIcon {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<HomeIconData> list;

        public List<HomeIconData> getList() {
            return list;
        }

        public static class HomeIconData {

            /** Target of the button, handled like a banner link. */
            private String url;
            private String image;
            private String title;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
