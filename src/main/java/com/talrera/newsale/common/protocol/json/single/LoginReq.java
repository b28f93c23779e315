/*
 * Login request that adds a session id to the base header and reports LOGIN_RQ.
 */
package com.talrera.newsale.common.protocol.json.single;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BaseReq;

public class LoginReq extends BaseReq {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LoginReq() {
    }

    public LoginReq(long id, String from, String to, long ts, String sessionId) {
        super(id, from, to, ts);
        this.sessionId = sessionId;
    }

    /**
     * Shows only the session id; the id, sender, receiver and timestamp held by the base class do
     * not appear in the output.
     */
    @Override
    public String toString() {
        return "LoginReq{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.LOGIN_RQ;
    }
}
