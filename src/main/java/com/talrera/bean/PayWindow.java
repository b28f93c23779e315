package com.talrera.bean;

import java.io.Serializable;

/**
 * The home charge pop-up.
 */
public class PayWindow {

    private ListData list;

    public ListData getList() {
        return list;
    }

    public static class ListData implements Serializable {

        private String productId;
        private String pic;
        /** How often the pop-up may show, read by TransitionTime.needShowAct. */
        private String frequency;

        public String getProductId() {
            return productId;
        }

        public String getPic() {
            return pic;
        }

        public String getFrequency() {
            return frequency;
        }
    }
}
