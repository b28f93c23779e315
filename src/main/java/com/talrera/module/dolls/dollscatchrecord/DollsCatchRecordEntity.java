package com.talrera.module.dolls.dollscatchrecord;

import java.util.List;

/**
 * A page of a room's catch records.
 */
public class DollsCatchRecordEntity {

    public List<CatchRecords> list;

    public static class CatchRecords {

        public String username;
        public String nick;
        public String avatar;
        /**
         * Catch time in seconds since the epoch.
         */
        public long time;
    }
}
