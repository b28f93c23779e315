/*
 * Reply to a single notice, built from explicit id, sender, receiver and timestamp; Lombok adds
 * accessors, equality and toString over base fields, and it reports SINGLE_NOTICE_RP.
 */
package com.talrera.newsale.common.protocol.json;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SingleNoticeRes extends BaseRes {
    public SingleNoticeRes(long id, String from, String to, long ts) {
        super(id, from, to, ts);
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_NOTICE_RP;
    }
}
