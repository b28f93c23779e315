/*
 * Heartbeat reply that carries only the values passed to its base class and reports the PONG_RP
 * command byte.
 */
package com.talrera.newsale.common.protocol.json;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;

/**
 * 心跳响应
 */
public class PongRes extends BaseRes {

    public PongRes() {
    }

    public PongRes(long id, String from, String to, long ts) {
        super(id, from, to, ts);
    }
    /**
     * Builds the reply to a ping: it keeps the ping's id, makes the ping's receiver the sender and
     * its sender the receiver, and stamps the current time.
     */
    public PongRes(PingReq message) {
        super(message.getId(), message.getTo(), message.getFrom(), System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return "PongRes{" +
                super.toString() +
                '}';
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.PONG_RP;
    }
}
