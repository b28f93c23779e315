/*
 * Result of a box-open notice in the jabber:iq:box:openResult namespace. Simple XML reads an
 * optional flow element and an optional open element, whose attributes fill the nested Open
 * holder.
 */
package com.talrera.bean.live;

import com.talrera.bean.im.NameSpace;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@NameSpace(desc = "jabber:iq:box:openResult")
@Root(strict = false)
public class OpenResult {

    @Element(required = false)
    public String flow;
    @Element(required = false)
    public Open open;

    public boolean isFragmentSend;

    @Override
    public String toString() {
        return "OpenResult{" + "flow='" + flow + '\'' + ", open=" + open + ", isFragmentSend=" + isFragmentSend + '}';
    }

    @Root(strict = false)
    public static class Open implements Serializable {
        @Attribute(required = false)
        public String avatar;
        @Attribute(required = false)
        public String boxName;
        @Attribute(required = false)
        public String userid;
        @Attribute(required = false)
        public String special;
        @Attribute(required = false)
        public String boxid;
        @Attribute(required = false)
        public String nick;
    }


}
