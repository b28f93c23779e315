package com.talrera.bean;

import java.util.List;

/**
 * A page of the home lucky-bag list; a bare reply, not wrapped in BaseEntity.
 */
public class MainHomeInfoData {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MainItemData> list;

        public List<MainItemData> getList() {
            return list;
        }

        /** Cached with fastjson and read back, so the properties have setters. */
        public static class MainItemData {

            private int roomId;
            private String title;
            private String subtitle;
            private String onePrice;
            /** Preview images; the first three are shown. */
            private List<ListBean> list;

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getOnePrice() {
                return onePrice;
            }

            public void setOnePrice(String onePrice) {
                this.onePrice = onePrice;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
