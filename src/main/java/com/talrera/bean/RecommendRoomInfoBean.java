package com.talrera.bean;

import java.util.List;

/**
 * Rooms to swipe through in the live room pager; a bare reply, not wrapped in BaseEntity.
 */
public class RecommendRoomInfoBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<RecommendRoomInfo> recommendRoomInfo;

        public List<RecommendRoomInfo> getRecommendRoomInfo() {
            return recommendRoomInfo;
        }

        public static class RecommendRoomInfo {

            private String roomId;
            private String dollImage;
            /** Stream address of the front camera. */
            private String sid1;

            public String getRoomId() {
                return roomId;
            }

            public String getDollImage() {
                return dollImage;
            }

            public String getSid1() {
                return sid1;
            }
        }
    }
}
