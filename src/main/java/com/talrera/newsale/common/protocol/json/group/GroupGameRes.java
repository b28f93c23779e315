/*
 * Reply to a group request: built from any BaseReq, it keeps the request id, swaps sender and
 * receiver, stamps the current time and reports GROUP_GAME_RP.
 */
package com.talrera.newsale.common.protocol.json.group;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BaseReq;
import com.talrera.newsale.common.protocol.json.BaseRes;

/**
 * 群组业务回复
 */

public class GroupGameRes extends BaseRes {

    public GroupGameRes(BaseReq message) {
        super(message.getId(), message.getTo(), message.getFrom(), System.currentTimeMillis());
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.GROUP_GAME_RP;
    }

}
