/*
 * Login reply carrying a channel id and a numeric result code, reporting LOGIN_RP. It can be built
 * from explicit header values or directly from the request it answers.
 */
package com.talrera.newsale.common.protocol.json.single;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BaseReq;
import com.talrera.newsale.common.protocol.json.BaseRes;

public class LoginRes extends BaseRes {
    private String channelId;
    /**
     * Result code; LoginResHandler treats 200 as success and logs any other value as a failure.
     */
    private int code;

    public LoginRes() {
    }

    /**
     * Answers a request by keeping its id, swapping its sender and receiver, and stamping the
     * current time.
     */
    public LoginRes(BaseReq req, String channelId, int code) {
        super(req.getId(), req.getTo(), req.getFrom(), System.currentTimeMillis());
        this.channelId = channelId;
        this.code = code;
    }

    public LoginRes(long id, String from, String to, long ts, String channelId, int code) {
        super(id, from, to, ts);
        this.channelId = channelId;
        this.code = code;
    }

    /**
     * Prints only the channel id and code, without the base header fields.
     */
    @Override
    public String toString() {
        return "LoginRes{" +
                "channelId='" + channelId + '\'' +
                ", code=" + code +
                '}';
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.LOGIN_RP;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
