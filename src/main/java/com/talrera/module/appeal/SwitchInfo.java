/*
 * Holds two public string fields with no behavior.
 */
package com.talrera.module.appeal;

public class SwitchInfo {

    public String advertisingService;
    public String customService;
}
