/*
 * Holds one string value that only a getter exposes.
 */
package com.talrera.module.main;

public class MainTextHolder {
    private String value;

    public String getValue() {
        return value;
    }
}
