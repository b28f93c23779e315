/*
 * Holds the data for entering a box-opening room: a user avatar list, a reserve count, the user's
 * rank and one box with the state of each of its cells. Every value is a public field. The box and
 * its cells are Serializable, but the outer class is not.
 */
package com.talrera.module.wawajiLive;

import java.io.Serializable;
import java.util.List;

public class EnterBoxData {// 进入拆盒房间的信息
    public String userList;// 用户头像列表
    public String reserveCount;// 预约人数
    public String myRank;
    public Box box;
    public static class Box implements Serializable {// 哪一个盒子
        public String seriesId;// 系列id
        public String boxId;// 盒子编号
        public String name;// 盒子名称
        public String price;// 单票
        public String kindsNum;// 种类数
        public List<Cell> cell;// 格子的状态列表
        public String boxPic;
        public String detailPic;
        public String isBuyRemind;// 预售是否提醒
        public String collectNum;
        public String reserveSeriesId;
        /**
         * Unlike every other field here, this one starts as an empty string instead of null when
         * no value is assigned.
         */
        public String reserveBoxId = "";
        public String isFree;
        public String background;
        public String backcolor;
        /**
         * This is the only numeric field in Box; every other value, prices and counts included, is
         * kept as a String.
         */
        public long presaleTime;
        public String soldPic;
        public String unsoldPic;

        public static class Cell implements Serializable {// 格子的状态
            public String cellId;
            public String status;
            public String myBuy;
        }
    }
}
