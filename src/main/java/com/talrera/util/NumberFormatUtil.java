/*
 * Formats a double to at most two decimals without trailing zeros, e.g. 3.10 as "3.1" and 2.0 as
 * "2".
 */
package com.talrera.util;

import java.text.DecimalFormat;

public class NumberFormatUtil {
    static final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public static String formatDecimal(double num){
        return decimalFormat.format(num);
    }
}
