package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;
import com.talrera.module.wawajiLive.GuaranteeCatch;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Result of a claw round, read from the query element:
 * {@code <query xmlns="jabber:iq:doll:gameResult"><flow>…</flow><hit ret="true" roomid="…" userid="…"/>
 * <guaranteeCatch currentTradingValue="0" totalTradingValue="10" tradingCatch="0"/></query>}.
 * Also built locally from a polled result.
 */
@NameSpace(desc = Xmlns.GAME_RESULT)
@Root(name = "query", strict = false)
public class GameResultIq {

    @Element(required = false)
    public String flow;
    @Element(required = false)
    public Hit hit;
    /** tradingCatch 1 means the guarantee made this round a win. */
    @Element(required = false)
    public GuaranteeCatch guaranteeCatch;

    @Root(strict = false)
    public static class Hit {

        /** Whether the doll was caught. */
        @Attribute(required = false)
        public boolean ret;
        @Attribute(required = false)
        public String roomid;
        /** Username of the player. */
        @Attribute(required = false)
        public String userid;
        @Attribute(required = false)
        public String nick;
        @Attribute(required = false)
        public String avatar;
        @Attribute(required = false)
        public String dollname;
        /** "1" for the first catch in the room. */
        @Attribute(required = false)
        public String roomFirstCaught;
    }
}
