/*
 * Single-user notice request holding a numeric code and message text; Lombok generates accessors,
 * equals, hashCode and toString that include base-class fields, and it reports SINGLE_NOTICE_RQ.
 */
package com.talrera.newsale.common.protocol.json;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SingleNoticeReq extends BaseReq {
    // 请求信息
    public Integer code;
    public String msg;

    public SingleNoticeReq() {
    }

    /**
     * Takes the receiver before the sender and hands them to the base class as from, to.
     */
    public SingleNoticeReq(long id, String to, String from, long ts,Integer code, String msg) {
        super(id, from, to, ts);
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_NOTICE_RQ;
    }
}
