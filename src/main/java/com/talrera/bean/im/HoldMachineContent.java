package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Hold-machine (霸机) time granted after a purchase:
 * {@code <query xmlns="jabber:iq:doll:holdMachine"><holdMachine amount="90" effect="true" leftTime="30"/></query>},
 * read from the query element. Also posted locally after an order query.
 */
@NameSpace(desc = Xmlns.HOLD_MACHINE)
@Root(name = "query", strict = false)
public class HoldMachineContent {

    @Element(required = false)
    public HoldMachine holdMachine;

    @Root(strict = false)
    public static class HoldMachine {

        /** New coin balance. */
        @Attribute(required = false)
        public String amount;
        /** "false" when the hold did not take effect. */
        @Attribute(required = false)
        public String effect;
        /** Seconds, as a decimal string. */
        @Attribute(required = false)
        public String leftTime;
        /** Set when the update came from the HTTP order query rather than IM. */
        public boolean isHttpSend;
    }
}
