/*
 * Holds a flow value, an amount and an appealed flow, all as Strings that start empty.
 */
package com.talrera.module.wawajiLive;

public class FlowInfo {

    private String flow;
    private String amount;
    public String appealedFlow;

    /**
     * Because every field starts as "", code reading a fresh instance gets empty strings instead
     * of null.
     */
    public FlowInfo() {
        this.flow = "";
        this.amount = "";
        this.appealedFlow = "";
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
