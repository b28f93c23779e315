/*
 * Wraps one Goods entry whose ids, images, presale time and price are all public strings, null
 * until assigned.
 */
package com.talrera.bean;

public class SelectBoxData {

    public Goods goods;

    public static class Goods {

        public String goodsId;
        public String serialId;
        public String cellId;
        public String boxAnimation;
        public String pic;
        public String cardpic;
        public String presaleTime;
        public String price;
        public String boxId;
    }
}
