/*
 * Holds the total string returned by both the gold balance call and the convert call.
 */
package com.talrera.module.coin.buycoin;

public class ConvertInfo {

    private String total;

    public String getTotal() {
        return total;
    }
}
