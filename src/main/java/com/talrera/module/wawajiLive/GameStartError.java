package com.talrera.module.wawajiLive;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The error element of a gameStart iq, e.g. {@code <error code="506" msg="..."/>}. code 506 means
 * the balance is too low and 536 offers to hold the machine; other codes show msg.
 */
@Root(name = "error", strict = false)
public class GameStartError {

    @Attribute(required = false)
    public String code;
    @Attribute(required = false)
    public String msg;
}
