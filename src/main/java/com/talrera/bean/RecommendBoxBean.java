/*
 * Serializable list of recommended box series. Each BoxList entry carries a picture, a series id
 * and name, a price, a preSale int and a saleTime long, reached only through getters and setters.
 * Neither class declares a serialVersionUID, so Java derives one from the class shape. Any field
 * change therefore makes older serialized forms unreadable.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBoxBean implements Serializable {

    private List<BoxList> boxList;

    public List<BoxList> getBoxList() {
        return boxList;
    }

    public void setBoxList(List<BoxList> boxList) {
        this.boxList = boxList;
    }

    public static class BoxList implements Serializable {
        private String pic;
        private String seriesId;
        private String seriesName;
        /**
         * price is a string, so parse it before comparing or summing.
         */
        private String price;
        private int preSale;
        /**
         * saleTime has no unit stated here. It reads as 0 when never set.
         */
        private long saleTime;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPreSale() {
            return preSale;
        }

        public void setPreSale(int preSale) {
            this.preSale = preSale;
        }

        public long getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(long saleTime) {
            this.saleTime = saleTime;
        }
    }
}
