package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Routes incoming iqs to beans, e.g.
 * {@code <mappings><mapping xmln="jabber:iq:doll:gameResult" clazz="com.talrera.bean.live.GameResultIq"/></mappings>}.
 * IMUtils.mappingXml posts the bean read by the first entry whose xmln equals the iq's xmlns.
 */
@Root(name = "mappings", strict = false)
public class XMPPMapping {

    @ElementList(inline = true, entry = "mapping", required = false)
    public List<Mapping> mappings;

    @Root(name = "mapping", strict = false)
    public static class Mapping {

        /** xmlns of the query element. */
        @Attribute
        public String xmln;
        /** Fully qualified name of the bean class. */
        @Attribute
        public String clazz;
        /** "true": the bean is read from the whole iq; otherwise from the query element only. */
        @Attribute(required = false)
        public String full;
    }
}
