/*
 * Maps an iq stanza in the game-start namespace with Simple XML. It reads the id, type, from, to
 * and roomid attributes, plus an optional query child and an optional error child. toString prints
 * each of these members. The nested GuaranteeCatch holds the three int attributes that the query's
 * guarantee-catch element carries.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.im.NameSpace;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The NameSpace value matches the xmlns value noted on GameStartQuery.
 */
@NameSpace(desc = "jabber:iq:doll:gameStart")
@Root(name = "iq", strict = false)
public class GameStartSendIq {

    @Attribute(required = false) public String id;
    @Attribute(required = false) public String type;//set
    @Attribute(required = false) public String from;
    @Attribute(required = false) public String to;
    @Attribute(required = false) public String roomid;
    @Element(required = false) public GameStartQuery query;
    @Element(required = false) public GameStartError error;

    @Override
    public String toString() {
        // Null members print as "null". query and error are shown through their own toString, and
        // GameStartQuery does not override it.
        return "GameStartSendIq{" + "id='" + id + "', type='" + type + "', from='" + from + "', to='" + to
                + "', roomid='" + roomid + "', query=" + query + ", error=" + error + "}";
    }

    /**
     * This has the same three optional int attributes as the top-level GuaranteeCatch class;
     * GameStartQuery declares this nested one.
     */
    public static class GuaranteeCatch {

        @Attribute(required = false) public int currentTradingValue;
        @Attribute(required = false) public int totalTradingValue;
        @Attribute(required = false) public int tradingCatch;

    }
}
