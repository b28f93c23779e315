/*
 * Cuts the inbound byte stream into whole frames using the 4-byte little-endian length at offset
 * 7, after first checking that each frame starts with the protocol's magic number.
 */
package com.talrera.newsale.common.protocol.codec;

import com.talrera.newsale.common.protocol.PacketCodec;
import com.talrera.util.LogUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

public class FilterCodecHandler extends LengthFieldBasedFrameDecoder {

    // 进制的最大长度
    private static final int MAX_LENGTH = 8192;
    // 进制的长度起始位置
    private static final int LENGTH_FIELD_OFFSET = 7;
    // 长度字节数
    private static final int LENGTH_FIELD_LENGTH = 4;

    public FilterCodecHandler() {
        // Length adjustment and bytes to strip are zero, so a frame keeps its full header for
        // PacketCodec.decode, and its size is 11 plus the body length, capped at 8192; fail-fast
        // rejects an oversize frame as soon as its length is read.
        super(ByteOrder.LITTLE_ENDIAN, MAX_LENGTH, LENGTH_FIELD_OFFSET, LENGTH_FIELD_LENGTH,
                0, 0, true);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {

        // With fewer than four readable bytes the magic number cannot be checked yet, so it waits
        // for more data.
        if (in.readableBytes() < 4) {
            return null;
        }
        if (in.getIntLE(in.readerIndex()) != PacketCodec.getMagicNumber()) {
            LogUtils.logInfoFormat("收到异常协议，关闭连接，channelId:{}", ctx.channel().id().asShortText());
            // A mismatch closes the channel instead of trying to find the next frame.
            ctx.channel().close();
            return null;
        }

        return super.decode(ctx, in);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
    }
}
