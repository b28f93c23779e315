/*
 * Body of the feedback-list response: a describe text for the list header and one page of records.
 */
package com.talrera.module.appeal;

import java.util.List;

public class AppealRecordEntity {

    public String describe;
    public String more;
    public List<AppealRecord> UserAppealRecord;

    public static class AppealRecord {

        public String id;
        public String dollName;
        public String icon;
        public String appeal_reason;
        public String doll_id;
        public String game_id;
        public String machine_id;
        public String reason_id;
        /**
         * Epoch seconds as text, parsed by the adapter.
         */
        public String start;
        public String user_id;
        public String version;
        public String other_content;
        /**
         * 1-based; the adapter maps it to a status label.
         */
        public int appeal_state;
    }
}
