package com.talrera.net;

import java.util.List;

/**
 * A page of the activity center.
 */
public class Activitylist {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ActivityListBean> activityList;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public static class ActivityListBean {

            private String title;
            private String img;
            private String url;
            /**
             * 1 running, 2 not started yet, 0 (or anything else) ended.
             */
            private int status;
            /**
             * Times are seconds since the epoch.
             */
            private long startTime;
            private long endTime;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
