package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The reservation queue of a room changed, read from the whole iq:
 * {@code <iq type="set" roomid="…"><query xmlns="jabber:iq:doll:roomReserve"><reserveCount>2</reserveCount>
 * <userid>…</userid></query></iq>}.
 */
@NameSpace(desc = Xmlns.ROOM_RESERVE)
@Root(name = "iq", strict = false)
public class RoomReserveIq {

    @Attribute(required = false)
    public String roomid;
    @Element(required = false)
    public Query query;

    @Root(name = "query", strict = false)
    public static class Query {

        /** Users waiting. */
        @Element(required = false)
        public int reserveCount;
        /** Username of the user whose reservation changed. */
        @Element(required = false)
        public String userid;
    }
}
