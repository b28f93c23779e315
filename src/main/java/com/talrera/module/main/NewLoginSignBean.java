/*
 * Holds a public hasSign string, a SignListItem list and a days string, the latter two behind
 * plain getters and setters with no checks.
 */
package com.talrera.module.main;

import java.util.List;

public class NewLoginSignBean {
    public String hasSign;

    public List<SignListItem> getSignList() {
        return signList;
    }

    public void setSignList(List<SignListItem> signList) {
        this.signList = signList;
    }

    private List<SignListItem> signList;
    private String days;

    public String getDays(){
        return days;
    }
    public void setDays(String days){
        this.days = days;
    }
    
}
