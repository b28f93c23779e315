/*
 * Holds one page of pay history from the server: a flag for whether more pages exist, and the
 * records. RecordItem exposes only getters; the amount is kept as text and the time as a long.
 */
package com.talrera.module.substitute;

import java.io.Serializable;
import java.util.List;

public class SubstituteEntity implements Serializable {

    /**
     * Read by SubstituteRecordActivity; when it is true the load-more listener is reset after the
     * page is appended.
     */
    private boolean more;
    private List<RecordItem> record;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<RecordItem> getRecord() {
        return record;
    }

    public void setRecord(List<RecordItem> record) {
        this.record = record;
    }

    public static class RecordItem {
        private String amount;
        private String imageUrl;
        /**
         * Passed to MiscUtils.formatDateTime for display.
         */
        private long time;
        private String title;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAmount() {
            return amount;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
