package com.talrera.module.cash.bean;

/**
 * A withdraw amount offered on MyCashActivity, in whole yuan (formatted with %d).
 */
public class CashItem {

    private int rmb;

    public int getRmb() {
        return rmb;
    }
}
