/*
 * Holds the amount and nested detail that getMyAmount's reply is parsed into; its fields have
 * getters only.
 */
package com.talrera.module.coin.buycoin;

public class GoldInfo {
    private int amount;

    private GoldDetail detail;

    public int getAmount() {
        return amount;
    }

    public GoldDetail getDetail() {
        return detail;
    }


    public static class GoldDetail {
        private int count;

        /**
         * Returns the count field under the name total.
         */
        public int getTotal() {
            return count;
        }
    }
}
