package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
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

    /**
     * The mappings of the given beans: each bean's NameSpace is its xmln, and a bean whose root
     * element is the iq itself reads the whole iq.
     */
    public static List<Mapping> of(Class<?>... beans) {
        List<Mapping> list = new ArrayList<>();
        for (Class<?> bean : beans) {
            Mapping mapping = new Mapping();
            mapping.xmln = bean.getAnnotation(NameSpace.class).desc();
            mapping.clazz = bean.getName();
            Root root = bean.getAnnotation(Root.class);
            mapping.full = String.valueOf(root != null && "iq".equals(root.name()));
            list.add(mapping);
        }
        return list;
    }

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
