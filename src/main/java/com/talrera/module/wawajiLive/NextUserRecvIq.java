package com.talrera.module.wawajiLive;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Next-user notice of a claw room; query.req holds the room id. The class reads the whole iq.
 */
@NameSpace(desc = Xmlns.NEXT_USER)
@Root(name = "iq", strict = false)
public class NextUserRecvIq {

    @Element(required = false)
    public Query query;

    @Override
    public String toString() {
        return "NextUserRecvIq{" + "query=" + query + '}';
    }

    @Root(strict = false)
    public static class Query {

        @Element(required = false)
        public String req;

        @Override
        public String toString() {
            return "Query{" + "req='" + req + "'}";
        }
    }
}
