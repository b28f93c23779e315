package com.talrera.module.main;

/**
 * One day of the sign-in calendar. status 1 is already signed, 2 can be signed today.
 */
public class SignListItem {

    private String id;
    private String signId;
    private String day;
    private String icon;
    private String coin;
    /**
     * 1 shows the extra-coin badge.
     */
    private int flag;
    private int status;

    public String getId() {
        return id;
    }

    public String getSignId() {
        return signId;
    }

    public String getDay() {
        return day;
    }

    public String getIcon() {
        return icon;
    }

    public String getCoin() {
        return coin;
    }

    public int getFlag() {
        return flag;
    }

    public int getStatus() {
        return status;
    }
}
