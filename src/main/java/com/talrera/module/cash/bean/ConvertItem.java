package com.talrera.module.cash.bean;

/**
 * A preset on ConvertCoinActivity: amount coins for rmb yuan. checked is the row's selection
 * state, set by the screen.
 */
public class ConvertItem {

    private int amount;
    private long rmb;
    private boolean checked;

    public int getAmount() {
        return amount;
    }

    public long getRmb() {
        return rmb;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
