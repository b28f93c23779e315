package com.talrera.newsale.common.protocol.json.single;

import org.litepal.crud.LitePalSupport;

/**
 * An item of an order message. Stored by LitePal with a singlesystemmessagereq_id column that
 * links it to its message.
 */
public class Goods extends LitePalSupport {

    public String goodsName;
    public String goodsPicture;
    public String goodsNum;
    public SingleSystemMessageReq singleSystemMessageReq;
}
