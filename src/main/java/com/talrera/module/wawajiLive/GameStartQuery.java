/*
 * Maps the query child of a game-start IQ stanza with Simple XML. It carries the flow, amount,
 * request, call time left, revive details and a guarantee-catch element.
 */
package com.talrera.module.wawajiLive;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets unknown elements be skipped. Every member is optional, so a missing value
 * leaves its String or object null and callMachineLeftTime at 0.
 */
@Root(strict = false)
public class GameStartQuery {
    @Attribute(required = false)
    public String xmlns;// jabber:iq:doll:gameStart
    @Element(required = false)
    public String flow;
    @Element(required = false)
    public String amount;
    @Element(required = false)
    public String req;
    @Element(required = false)
    public int callMachineLeftTime;
    @Element(required = false)
    public String revive_amount;
    @Element(required = false)
    public String revive_title;
    @Element(required = false)
    public GameStartSendIq.GuaranteeCatch guaranteeCatch;
}
