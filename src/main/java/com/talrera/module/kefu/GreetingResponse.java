/*
 * Holds the greeting text parsed from the greeting endpoint response.
 */
package com.talrera.module.kefu;

public class GreetingResponse {

    private String greeting;

    public String getGreeting() {
        return greeting;
    }
}
