/*
 * Response shape for one order: a code, a message and Data wrapping an Order. The Order holds
 * shipping, recipient and status fields plus the list of ordered dolls, and each nested class
 * implements Serializable. The Order methods classify the order by goods_type. A value of 0 and a
 * value of 1 each match one method, and any value of 2 or more matches isVirtualGood. A negative
 * value matches none of the three.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {

    public int code;
    public Data data;
    public String msg;

    public static class Data implements Serializable {

        public Order order;

        public static class Order implements Serializable {
            public int status;
            public String phone;
            public String acceptTime;
            public int addr_time;
            public int send_time;
            public String comment;
            public String toname;
            public String send_name;
            public String send_id;
            public String send_code;
            public int return_bet;
            public String city;
            /**
             * sendMoney is a float, so amounts with cents may not be stored exactly.
             */
            public float sendMoney;
            public String area;
            public int dollnum;
            public String addr;
            public String re_submitid;
            public int goods_type;
            public int post_pay_type;
            public String logisticsInfo;
            public String submitId;
            public List<OrderDolls> orderDolls;
            /**
             * Typed as Object, so its runtime type depends on what was assigned. Check the type
             * before casting.
             */
            public Object status_msg;
            public String goods_score;
            public int original;

            /**
             * For example, goods_type 2 or 5 returns true, and 0 or 1 returns false.
             */
            public boolean isVirtualGood() {
                try {
                    return goods_type >= 2;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return false;
            }

            public boolean isERP() {
                try {
                    return goods_type == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            public boolean isTripartite() {
                try {
                    return goods_type == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            public static class OrderDolls implements Serializable {

                public String doll_id;
                public String dollname;
                public int dollnum;
                public String image1;
                public int exchange_button;
                public String send_time;
                public int storage_status;
                public List<String> order_ids;
                public int goods_score;
                public String extraComStr;
                public boolean isSelectedScheme;
                public int imgShowIndex;
                /**
                 * planId defaults to -1, unlike the other int fields, which default to 0. Code
                 * that tests whether a plan was assigned should compare against -1.
                 */
                public int planId = -1;

                public String orderId;
                public String original_doll_id;
            }
        }
    }
}
