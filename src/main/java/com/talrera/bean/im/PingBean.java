package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * XMPP ping iq: {@code <iq id="…" type="set" from="…@mk" to="ping.mk"><ping xmlns="urn:xmpp:ping"/></iq>}.
 */
@Root(name = "iq", strict = false)
public class PingBean {

    @Attribute(required = false)
    public String id;
    /** "set" asks for a reply, "result" is the reply. */
    @Attribute(required = false)
    public String type;
    @Attribute(required = false)
    public String from;
    @Attribute(required = false)
    public String to;

    /**
     * The stanza as sent on the wire (IMUtils.writeString). Null attributes are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("<iq");
        appendAttr(sb, "id", id);
        appendAttr(sb, "type", type);
        appendAttr(sb, "from", from);
        appendAttr(sb, "to", to);
        sb.append("><ping xmlns=\"").append(Xmlns.PING).append("\"/></iq>");
        return sb.toString();
    }

    private static void appendAttr(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        sb.append(' ').append(name).append("=\"")
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"))
                .append('"');
    }
}
