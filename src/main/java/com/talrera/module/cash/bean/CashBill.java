package com.talrera.module.cash.bean;

import java.util.List;

/**
 * One page of withdraw records.
 */
public class CashBill {

    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public static class Bean {

        /**
         * Index into CashDetailActivity's type labels; 3 is shown as income, every other type as a
         * deduction.
         */
        private int type;
        private String cash;
        /**
         * Seconds since the epoch.
         */
        private long dateline;
        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCash() {
            return cash;
        }

        public long getDateline() {
            return dateline;
        }

        public int getStatus() {
            return status;
        }
    }
}
