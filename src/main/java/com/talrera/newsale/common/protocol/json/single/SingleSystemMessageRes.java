/*
 * Reply to a single-user system message, reporting SINGLE_SYSTEM_RP. It can be built empty, from
 * explicit header values, or from the request it answers.
 */
package com.talrera.newsale.common.protocol.json.single;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BaseReq;
import com.talrera.newsale.common.protocol.json.BaseRes;

/**
 * 用户单聊业务回复
 */

public class SingleSystemMessageRes extends BaseRes {
    public SingleSystemMessageRes(long id, String from, String to, long ts) {
        super(id, from, to, ts);
    }

    /**
     * Keeps the request id, swaps sender and receiver, and uses the current time.
     */
    public SingleSystemMessageRes(BaseReq message) {
        super(message.getId(), message.getTo(), message.getFrom(), System.currentTimeMillis());
    }

    public SingleSystemMessageRes() {
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_SYSTEM_RP;
    }
}
