// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.citywheel;

import android.content.Context;

/** Look and starting choice of a CityPickerView; made with its Builder. */
public class CityConfig {
    /** showView value for province, city and district columns; any other shows province and city. */
    static final int SHOW_PROVINCE_CITY_DISTRICT = 0;

    final Context context;
    final String title;
    final String confirmTextColor;
    final boolean confirmTextBold;
    final String cancelTextColor;
    final String textColor;
    final int visibleItemsCount;
    final boolean provinceCyclic;
    final boolean cityCyclic;
    final boolean districtCyclic;
    final int itemPadding;
    final String province;
    final String city;
    final String district;
    final String titleBackgroundColor;
    final int showView;
    final String viewBackgroundColor;

    private CityConfig(Builder b) {
        context = b.context;
        title = b.title;
        confirmTextColor = b.confirmTextColor;
        confirmTextBold = b.confirmTextBold;
        cancelTextColor = b.cancelTextColor;
        textColor = b.textColor;
        visibleItemsCount = b.visibleItemsCount;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
        itemPadding = b.itemPadding;
        province = b.province;
        city = b.city;
        district = b.district;
        titleBackgroundColor = b.titleBackgroundColor;
        showView = b.showView;
        viewBackgroundColor = b.viewBackgroundColor;
    }

    /** Colours are "#RRGGBB" strings. */
    public static class Builder {
        private final Context context;
        private String title = "";
        private String confirmTextColor = "#0A0701";
        private boolean confirmTextBold;
        private String cancelTextColor = "#0A0701";
        private String textColor = "#414141";
        private int visibleItemsCount = 5;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private int itemPadding;
        private String province;
        private String city;
        private String district;
        private String titleBackgroundColor = "#FFFFFF";
        private int showView = SHOW_PROVINCE_CITY_DISTRICT;
        private String viewBackgroundColor = "#FFFFFF";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder confirmTextBold(boolean bold) {
            confirmTextBold = bold;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder textColor(String color) {
            textColor = color;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** Space in px around each column's items. */
        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        public Builder province(String name) {
            province = name;
            return this;
        }

        public Builder city(String name) {
            city = name;
            return this;
        }

        public Builder district(String name) {
            district = name;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder showView(int view) {
            showView = view;
            return this;
        }

        public Builder viewBackgroundColor(String color) {
            viewBackgroundColor = color;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
