package com.talrera.module.dolls.dollsorder;

/**
 * Response type of DollService.getDefaulAddr; no caller reads its content.
 */
public class DefaultAddress {
}
