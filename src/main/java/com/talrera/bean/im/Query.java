package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The machine's echo of a claw command:
 * {@code <query xmlns="jabber:iq:doll:operatDoll"><req>Catch</req><flow>…</flow></query>}, read
 * from the query element.
 */
@NameSpace(desc = Xmlns.OPERATE_DOLL)
@Root(name = "query", strict = false)
public class Query {

    /** MoveLeft, MoveUp, MoveRight, MoveDown, Catch or ButtonRelease. */
    @Element(required = false)
    public String req;
    @Element(required = false)
    public String flow;
}
