/*
 * Heartbeat request with no fields of its own: the constructor hands id, sender, receiver and
 * timestamp to the base class, and getCommand reports PING_RQ.
 */
package com.talrera.newsale.common.protocol.json;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;

/**
 * 心跳请求
 */
public class PingReq extends BaseReq {

    public PingReq() {
    }

    public PingReq(long id, String from, String to, long ts) {
        super(id, from, to, ts);
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.PING_RQ;
    }

    @Override
    public String toString() {
        return "PingReq{" +
                super.toString() +
                '}';
    }
}
