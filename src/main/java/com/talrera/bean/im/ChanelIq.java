package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * {@code <query xmlns="jabber:connect:channel"><channelId>…</channelId></query>}, read from the
 * query element.
 */
@NameSpace(desc = Xmlns.CHANNEL)
@Root(name = "query", strict = false)
public class ChanelIq {

    @Element(required = false)
    public String channelId;
}
