package com.talrera.net;

import java.io.Serializable;
import java.util.List;

public class EnterLuckyRoom implements Serializable {

    public int code;
    public Data data;
    public String msg;

    /**
     * Serializable, as the outer EnterLuckyRoom is, so every object it holds must be too, and
     * ProductList implements it as well.
     */
    public static class Data implements Serializable {

        public String desc;
        public String pic;
        public String roomId;
        public double onePrice;
        public double tenPrice;
        public double threePrice;
        public String title;
        public List<ProductList> productList;

        public static class ProductList implements Serializable {

            public String goodsId;
            public String image;
            public String level;
            public String goodsName;
            public String goodsBrief;
        }
    }
}
