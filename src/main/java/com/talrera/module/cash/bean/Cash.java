/*
 * Holds an integer count in acount and a double amount in rmb, each read and written through a
 * plain getter and setter.
 */
package com.talrera.module.cash.bean;

public class Cash {
    private int acount;
    private double rmb;

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }
    public int getAcount() {
        return acount;
    }

    public void setAcount(int acount) {
        this.acount = acount;
    }
}
