package com.talrera.module.coin.buycoin;

import java.util.List;

/**
 * One page of the coin charge history shown by BillsActivity.
 */
public class ChargeHistoryResponse {

    private BillPage page;

    public BillPage getPage() {
        return page;
    }

    public static class BillPage {

        private List<BillRecord> records;
        private boolean hasMore;

        public List<BillRecord> getRecords() {
            return records;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public static class BillRecord {

            private String title;
            private String coins;
            /**
             * Seconds since the epoch, as a numeric string.
             */
            private String time;

            public String getTitle() {
                return title;
            }

            public String getCoins() {
                return coins;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
