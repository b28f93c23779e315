package com.talrera.module.customerService.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's game records. totalNum is the number of games and leftNum the number not
 * won.
 */
public class DollsRecordEntity {

    private int leftNum;
    private int totalNum;
    private List<PlayListBean> playList;

    public int getLeftNum() {
        return leftNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<PlayListBean> getPlayList() {
        return playList;
    }

    /**
     * One game. Passed between screens as the "doll" extra.
     */
    public static class PlayListBean implements Serializable {

        private String id;
        private String roomid;
        private String machine_id;
        private String dollname;
        private String icon;
        /**
         * Seconds since the epoch, as a numeric string.
         */
        private String start_time;
        /**
         * Numeric string; "0" means not caught, "1" caught.
         */
        private String result;
        private int appeal_state;
        private String unCatchState;

        public String getId() {
            return id;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public String getDollname() {
            return dollname;
        }

        public String getIcon() {
            return icon;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getResult() {
            return result;
        }

        public int getAppeal_state() {
            return appeal_state;
        }

        public String getUnCatchState() {
            return unCatchState;
        }
    }
}
