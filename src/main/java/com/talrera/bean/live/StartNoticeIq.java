package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A player started a round, read from the whole iq:
 * {@code <iq type="set" roomid="…"><query xmlns="jabber:iq:doll:startNotice">
 * <gamingUser userid="…" nick="…" avatar="…" headWearImage="…"/></query></iq>}.
 */
@NameSpace(desc = Xmlns.START_NOTICE)
@Root(name = "iq", strict = false)
public class StartNoticeIq {

    @Attribute(required = false)
    public String roomid;
    @Element(required = false)
    public Query query;

    @Root(name = "query", strict = false)
    public static class Query {

        @Element(required = false)
        public GamingUser gamingUser;
    }

    @Root(strict = false)
    public static class GamingUser {

        /** Username of the player. */
        @Attribute(required = false)
        public String userid;
        @Attribute(required = false)
        public String nick;
        @Attribute(required = false)
        public String avatar;
        @Attribute(required = false)
        public String headWearImage;
    }
}
