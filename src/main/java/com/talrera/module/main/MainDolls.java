/*
 * Carries one item's display and sale data as plain private fields, each with a matching getter
 * and setter; no method derives, checks or converts a value, so whatever a setter or deserializer
 * stores is returned unchanged.
 */
package com.talrera.module.main;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java serialization, for example into a
 * Bundle with putSerializable; every field is a primitive or a String, so all of them are written
 * out.
 */
public class MainDolls implements Serializable{

        /**
         * Unset int fields read as 0, so 0 here cannot be told apart from a value that was never
         * set.
         */
        private int marketingIconId;//营销图标

        private String markeIcon;
        private String backColor;//营销图标背景色

        private int boxCellCount;//赏柜格子类型

        private String pic;//娃娃机图纸

        /**
         * Held as an int flag rather than a boolean; only the value 1 carries the meaning noted
         * beside it, and any other value, including the default 0, is stored without complaint.
         */
        private int preSale;//1:预售

        /**
         * Kept as a long because millisecond timestamps overflow an int: Integer.MAX_VALUE
         * milliseconds is only about 24.8 days.
         */
        private long preSaleTime;//时间戳单位毫秒值

        /**
         * Stored as text, so no arithmetic happens here; a caller that needs a number must parse
         * it and handle a null or non-numeric value.
         */
        private String price;//钱

        private String serialNumber;//期数

        private int seriesId;//系列ID

        private String seriesName;//娃娃机名

        private String seriesPic;//系列图片

        private String soldPic;//成功图片

        private int styleCount;//多少个娃

        private String unsoldPic;//未成功图片

        public int getMarketingIconId(){
            return marketingIconId;
        }
        public void setMarketingIconId(int marketingIconId){
            this.marketingIconId = marketingIconId;
        }

        public String getMarkeIcon() {
            return markeIcon;
        }

        public void setMarkeIcon(String markeIcon) {
            this.markeIcon = markeIcon;
        }

        public String getBackColor(){
            return backColor;
        }
        public void setBackColor(String backColor){
            this.backColor = backColor;
        }

        public int getBoxCellCount(){
            return boxCellCount;
        }
        public void setBoxCellCount(int boxCellCount){
            this.boxCellCount = boxCellCount;
        }

        public String getPic(){
            return pic;
        }
        public void setPic(String pic){
            this.pic = pic;
        }

        public int getPreSale() {
            return preSale;
        }

        public void setPreSale(int preSale) {
            this.preSale = preSale;
        }

        public long getPreSaleTime() {
            return preSaleTime;
        }

        public void setPreSaleTime(long preSaleTime) {
            this.preSaleTime = preSaleTime;
        }

        public String getPrice(){
            return price;
        }
        public void setPrice(String price){
            this.price = price;
        }

        public String getSerialNumber(){
            return serialNumber;
        }
        public void setSerialNumber(String serialNumber){
            this.serialNumber = serialNumber;
        }

        public int getSeriesId(){
            return seriesId;
        }
        public void setSeriesId(int seriesId){
            this.seriesId = seriesId;
        }

        public String getSeriesName(){
            return seriesName;
        }
        public void setSeriesName(String seriesName){
            this.seriesName = seriesName;
        }

        public String getSeriesPic(){
            return seriesPic;
        }
        public void setSeriesPic(String seriesPic){
            this.seriesPic = seriesPic;
        }

        public String getSoldPic(){
            return soldPic;
        }
        public void setSoldPic(String soldPic){
            this.soldPic = soldPic;
        }

        public int getStyleCount(){
            return styleCount;
        }
        public void setStyleCount(int styleCount){
            this.styleCount = styleCount;
        }

        public String getUnsoldPic(){
            return unsoldPic;
        }
        public void setUnsoldPic(String unsoldPic){
            this.unsoldPic = unsoldPic;
        }
    }
