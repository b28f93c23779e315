/*
 * Chat message model used by two libraries at once. Simple XML maps its public fields from a
 * message stanza: header values such as from, to and nick come from attributes, and subject, body,
 * button, url, orderid and isClick come from child elements. LitePal stores the same object as a
 * database row through LitePalSupport. Fields marked @Column(ignore = true) exist only in memory
 * and are not saved. Because the root is non-strict, unknown attributes or elements in the XML are
 * skipped instead of failing the parse.
 */
package com.talrera.bean.im;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Message extends LitePalSupport {
    /**
     * Stamped with the wall-clock time in milliseconds when the object is constructed, and not
     * saved to the database.
     */
    @Column(ignore = true)
    public long time = System.currentTimeMillis();
    @Element(required = false)
    public String subject;

    @Attribute(required = false)
    public String newstype;

    /**
     * Candidate values for a message kind, held as static fields; they are not final, so any code
     * can reassign them.
     */
    public static String MSG_TEXT = "text";
    public static String MSG_TEXT_SYS = "text_sys";
    public static String MSG_TEXT_ENTER = "text_enter";
    public static String MSG_INTERACT = "interact";
    public static String MSG_GIFT = "gift";

    @Element(required = false)
    public String button;

    @Element(required = false)
    public String body;

    @Attribute(required = false)
    public String level;

    @Attribute(required = false)
    public String at;


    @Column(ignore = true)
    public boolean colorAlpha;

    @Column(ignore = true)
    public boolean activated;

    /**
     * The XML attribute named id is bound to message_id rather than to a field called id.
     */
    @Attribute(name = "id", required = false)
    public String message_id;
    @Attribute(required = false)
    public String sex;
    @Attribute(required = false)
    public String avatar;
    @Attribute(required = false)
    public String type;
    @Attribute(required = false)
    public String roomid;
    @Attribute(required = false)
    public String nick;
    @Attribute(required = false)
    public String from;
    @Attribute(required = false)
    public String to;
    @Attribute(required = false)
    public String lang;
    @Attribute(required = false)
    public String age;

    @Element(required = false)
    public String url;

    @Attribute(required = false)
    public String exceptUser;

    @Element(required = false)
    public String orderid;

    @Element(required = false)
    public boolean isClick;

    @Override
    public String toString() {
        return "Message{" +
                "time=" + time +
                ", message_id='" + message_id + '\'' +
                ", level='" + level + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", type='" + type + '\'' +
                ", roomid='" + roomid + '\'' +
                ", nick='" + nick + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", lang='" + lang + '\'' +
                ", age='" + age + '\'' +
                ", newstype='" + newstype + '\'' +
                ", at='" + at + '\'' +
                ", body='" + body + '\'' +
                ", subject='" + subject + '\'' +
                ", button='" + button + '\'' +
                ", url='" + url + '\'' +
                ", exceptUser='" + exceptUser + '\'' +
                ", orderid='" + orderid + '\'' +
                ", isClick=" + isClick +
                ", colorAlpha=" + colorAlpha +
                '}';
    }
}
