/*
 * Holds sign-in details as plain strings: the public hasSign flag plus private values, each with a
 * getter and a setter. Every value, including counts such as days, is a String, so callers must
 * parse any numbers themselves, and a field that was never set stays null.
 */
package com.talrera.module.main;

public class LoginSignInfo {
    /**
     * Public and without accessors, unlike the other fields.
     */
    public String hasSign;
    private String days;
    private String lebei;
    private String tomorrowLebei;
    private String totalLebei;
    private String vipLebei;
    private String signDesc;

    public String getVipLebei() {
        return vipLebei;
    }

    public void setVipLebei(String vipLebei) {
        this.vipLebei = vipLebei;
    }

    public String getTotalLebei() {
        return totalLebei;
    }

    public void setTotalLebei(String totalLebei) {
        this.totalLebei = totalLebei;
    }

    public String getTomorrowLebei() {
        return tomorrowLebei;
    }

    public void setTomorrowLebei(String tomorrowLebei) {
        this.tomorrowLebei = tomorrowLebei;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getLebei() {
        return lebei;
    }

    public void setLebei(String lebei) {
        this.lebei = lebei;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }
}
