package com.talrera.module.wawajiLive;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Next-user notice of a claw room; query.req holds the room id. The class reads the whole iq, so
 * its IM mapping needs full="true".
 */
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
