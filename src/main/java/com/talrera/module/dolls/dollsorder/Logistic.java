package com.talrera.module.dolls.dollsorder;

import java.util.List;

/**
 * The tracking steps of a parcel.
 */
public class Logistic {

    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public static class Bean {

        private String acceptStation;
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }
    }
}
