/*
 * Carries only a flow string, as a public field with no accessors.
 */
package com.talrera.module.wawajiLive;

public class StartGameData {
    public String flow;
}
