package com.talrera.bean;

import java.util.List;

public class CapsuleBillEntity {

    private boolean more;
    private List<BillHistory> billHistory;

    public List<BillHistory> getBillHistory() {
        return billHistory;
    }

    public boolean isMore() {
        return more;
    }

    public static class BillHistory {

        /** Seconds. */
        private long time;
        private String title;
        private String count;

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }
    }
}
