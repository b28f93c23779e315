/*
 * Holds a settingId and a list of exchange plans. Each plan is a Bean naming the offered doll, its
 * icon, its plan id and an extra text. Bean mixes two styles: private fields behind getters and
 * setters, and public fields selected, isSelectedScheme and settingId that are set directly.
 * Bean.settingId is separate from the outer settingId, and nothing here copies one into the other.
 */
package com.talrera.bean;

import java.util.List;

public class ExchangePlan {

    private List<Bean> plans;
    private int settingId;

    public int getSettingId() {
        return settingId;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public List<Bean> getPlans() {
        return plans;
    }

    public void setPlans(List<Bean> plans) {
        this.plans = plans;
    }

    public static class Bean {
        private int imgShowIndex;
        private String excDollName;
        private String excDollIcon;
        private String excDollId;
        private int planId;
        private String extraComStr;

        public int getImgShowIndex() {
            return imgShowIndex;
        }

        public void setImgShowIndex(int imgShowIndex) {
            this.imgShowIndex = imgShowIndex;
        }

        public String getExcDollName() {
            return excDollName;
        }

        public void setExcDollName(String excDollName) {
            this.excDollName = excDollName;
        }

        public String getExcDollIcon() {
            return excDollIcon;
        }

        public void setExcDollIcon(String excDollIcon) {
            this.excDollIcon = excDollIcon;
        }

        public String getExcDollId() {
            return excDollId;
        }

        public void setExcDollId(String excDollId) {
            this.excDollId = excDollId;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public String getExtraComStr() {
            return extraComStr;
        }

        public void setExtraComStr(String extraComStr) {
            this.extraComStr = extraComStr;
        }

        /**
         * selected is public and also has accessors. Writing the field directly and calling
         * setSelected have the same effect.
         */
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Independent of selected, so the two flags can differ. Both default to false.
         */
        public boolean isSelectedScheme;

        public int settingId;


    }
}
