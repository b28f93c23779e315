package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Activity pop-ups for the home page; a bare reply, not wrapped in BaseEntity.
 */
public class MainAcInfoData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<AcInfoData> list;

        public List<AcInfoData> getList() {
            return list;
        }

        /** Passed to HomeActivityPagerDialog inside a Bundle, hence Serializable. */
        public static class AcInfoData implements Serializable {

            private String id;
            private String img;
            private String url;
            /** How often the pop-up may show, read by TransitionTime.needShowAct. */
            private String frequency;
            /** Seconds, set locally when the pop-up is queued. */
            private String lastTime;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getFrequency() {
                return frequency;
            }

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }
        }
    }
}
