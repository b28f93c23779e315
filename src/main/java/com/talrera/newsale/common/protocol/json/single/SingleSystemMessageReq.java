package com.talrera.newsale.common.protocol.json.single;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * A system message pushed to one user. BaseBacketHandler acknowledges it and stores it with
 * LitePal; the notice screens read it back by systemMessageType, newest transportTime first.
 * After saving, getId() is the row id, which the stored goods point at.
 */
public class SingleSystemMessageReq extends BaseReq {

    /**
     * One of ProtocolConsts.SystemMessageType: system, activity, economy, order.
     */
    public String systemMessageType;
    public String subject;
    public String body;
    public String picture;
    public String button;
    public String buttonUrl;
    /**
     * Milliseconds since the epoch.
     */
    public long transportTime;
    /**
     * Goods of an order message; a LitePal one-to-many association, so it is not a column.
     * OrderInfoActivity appends the stored goods to it after loading, so it starts empty.
     */
    public List<Goods> goodsList = new ArrayList<>();

    public SingleSystemMessageReq() {
    }

    public String getBody() {
        return body;
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.SINGLE_SYSTEM_RQ;
    }

    @Override
    public String toString() {
        return "SingleSystemMessageReq{" + super.toString() + ", systemMessageType='" + systemMessageType
                + "', subject='" + subject + "', body='" + body + "', picture='" + picture + "', button='"
                + button + "', buttonUrl='" + buttonUrl + "', transportTime=" + transportTime + ", goods="
                + (goodsList == null ? 0 : goodsList.size()) + '}';
    }
}
