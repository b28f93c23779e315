/*
 * Holds one goods record for an opened box: its name, series, box, goods and cell ids, price and a
 * hide flag, all as Strings.
 */
package com.talrera.module.wawajiLive;

public class OpenBoxData {

    public Goods goods;

    public static class Goods {
        public String goodsName;
        public String seriesId;
        public String boxId;
        public String goodsId;
        public String cellId;
        public String price;
        public String isHide;
    }
}
