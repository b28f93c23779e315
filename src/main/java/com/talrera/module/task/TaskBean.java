/*
 * Holds one task-list response and turns each task's raw status, link and award fields into the
 * text and colour that the task screen's rows show. Each of the three getters branches on status.
 * Two of them return early for the sign-in link before reading anything else, so a sign-in task
 * reads differently from other tasks in the same status.
 */
package com.talrera.module.task;

import java.util.List;

public class TaskBean {

    public int code;

    public List<Data> data;

    public String msg;

    public static class Data {

        /**
         * Set by the task screen, on the first task and on the first task_type 1 task, to show a
         * section header above that row.
         */
        public boolean isShowHead;

        public Object award_id;
        public int award_coin;
        public String award_type;
        public int vip_time;
        public String target;
        public String current;
        public int task_list_id;
        public int task_type;
        public String icon;
        public String task_name;
        public String link_url;
        public int status;
        public String id;
        public int username;

        /**
         * Status 1 reads as claim, or as sign in for the sign-in link. Status 2 reads as go
         * complete, and status 3 as claimed, or signed in. Any other status gives an empty string.
         */
        public String getStateDescribe() {
            String describe = "";
            if (status == 1 && link_url.equals("app://signIn")) {
                return "签到";
            }

            if (status == 1) {
                describe = "领取";
            } else if (status == 2) {
                describe = "去完成";
            } else if (status == 3 && link_url.equals("app://signIn")) {
                return "已签到";
            } else if (status == 3) {
                describe = "已领取";
            }
            return describe;
        }

        public String getStateColor() {
            String colorString = "";
            if (status == 1) {
                colorString = "#5FDD11";
            } else if (status == 2) {
                colorString = "#FFBB4A";
            } else if (status == 3) {
                colorString = "#CCCCCC";
            }
            return colorString;
        }

        /**
         * Sign-in tasks in status 1 or 3 return a sign-in text before award_type is read. Other
         * awards become 赠 plus award_coin plus a unit: award_coin 50 with type coin gives 赠50乐币,
         * and an unrecognised type gives just 赠50.
         */
        public String getAwardDescribe() {

            String describe = "";

            if (status == 1 && link_url.equals("app://signIn")) {
                return "待签到";
            }

            if (status == 3 && link_url.equals("app://signIn")) {
                return "已签到";
            }
            if (award_type.equals("coin")) {
                describe = "乐币";
            } else if (award_type.equals("vip")) {

                int dayOfVip = 0;//vip_time以s为单位
                try {
                    // Integer division truncates, so 200000 seconds gives 2 days and anything
                    // under 86400 gives 0.
                    dayOfVip = vip_time / 60 / 60 / 24;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return "赠" + dayOfVip + "天会员";
            } else if (award_type.equals("charge")) {
                describe = "优惠券";
            } else if (award_type.equals("express")) {
                describe = "包邮券";
            }

            return "赠" + award_coin + describe;
        }
    }
}
