package com.talrera.newsale.common.protocol.json;

/**
 * Header of a request packet: message id, sender, recipient and send time in milliseconds. A reply
 * (BaseRes) echoes the id and swaps from and to. fastjson fills the fields through the setters.
 */
public abstract class BaseReq extends BasePacket {

    private long id;
    private String from;
    private String to;
    private long ts;

    public BaseReq() {
    }

    public BaseReq(long id, String from, String to, long ts) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.ts = ts;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "id=" + id + ", from='" + from + "', to='" + to + "', ts=" + ts;
    }
}
