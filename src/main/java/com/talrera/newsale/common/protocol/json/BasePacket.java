package com.talrera.newsale.common.protocol.json;

import com.alibaba.fastjson.annotation.JSONField;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A packet of the sale IM protocol. PacketCodec writes the version and command bytes into the
 * header and the packet itself as the JSON body, so neither goes into the JSON.
 *
 * It extends LitePalSupport because SingleSystemMessageReq is both a decoded packet (handled as a
 * BaseReq) and a stored LitePal row, and Java allows only one superclass.
 */
public abstract class BasePacket extends LitePalSupport {

    @JSONField(serialize = false, deserialize = false)
    @Column(ignore = true)
    private Byte version = 1;

    public Byte getVersion() {
        return version;
    }

    @JSONField(serialize = false)
    public abstract Byte getCommand();
}
