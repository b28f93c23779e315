package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The machine of a room became free:
 * {@code <iq type="set" roomid="…"><query xmlns="jabber:iq:doll:gameStatus"></query></iq>}, read
 * from the whole iq.
 */
@NameSpace(desc = Xmlns.GAME_STATUS)
@Root(name = "iq", strict = false)
public class GameStatusIq {

    @Attribute(required = false)
    public String roomid;
}
