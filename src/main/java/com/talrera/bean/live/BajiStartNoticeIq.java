package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The current player holds the machine:
 * {@code <query xmlns="jabber:iq:doll:bajiStartNotice"><gamingUser bajiStatus="true"/></query>},
 * read from the query element.
 */
@NameSpace(desc = Xmlns.BAJI_START_NOTICE)
@Root(name = "query", strict = false)
public class BajiStartNoticeIq {

    @Element(required = false)
    public GamingUser gamingUser;

    @Root(strict = false)
    public static class GamingUser {

        /** "true" while the player is holding the machine. */
        @Attribute(required = false)
        public String bajiStatus;
    }
}
