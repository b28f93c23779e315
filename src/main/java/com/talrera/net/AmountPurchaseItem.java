/*
 * Holds a parsed purchase-item response: a status code and message around a data block with a
 * total amount and two lists of charge items, each carrying a price, product id and display
 * fields.
 */
package com.talrera.net;

import java.util.List;

public class AmountPurchaseItem {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public int amount;
        public List<ChargeItem> cardList;
        public List<ChargeItem> commonList;

        public static class ChargeItem {

            public int chargeType;
            public int amount;
            public double rmb;
            public String awardAmount;
            public String picture;
            public String productId;
            public String buy_tag;
            public String display_area;
            public String icon;
            public String desc;

            /**
             * True only when chargeType is 4 or 5; any other value, including the default 0 of an
             * unset field, gives false.
             */
            public boolean isWeekCard(){
                return chargeType==4||chargeType==5;
            }
        }
    }
}
