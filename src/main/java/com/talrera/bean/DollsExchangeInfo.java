/*
 * Holds a single count, which reads as zero when never assigned.
 */
package com.talrera.bean;

public class DollsExchangeInfo {

    public int count;
}
