/*
 * Holds a game result code, an integral value and a room-first-catch string as public fields.
 */
package com.talrera.module.wawajiLive;

public class ResultInfo {
    public int result;
    public int integral;
    public String roomFirstCatch;
}
