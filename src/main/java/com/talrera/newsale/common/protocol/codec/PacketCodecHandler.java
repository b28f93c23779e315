/*
 * Sits after the frame decoder and converts between framed byte buffers and packet objects,
 * delegating both directions to PacketCodec.INSTANCE. It keeps no per-channel state, so one lazily
 * created instance, obtained through getInstance(), is shared by every pipeline.
 */
package com.talrera.newsale.common.protocol.codec;

import com.talrera.newsale.common.protocol.PacketCodec;
import com.talrera.newsale.common.protocol.json.BasePacket;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;

import java.util.List;

@ChannelHandler.Sharable
public class PacketCodecHandler extends MessageToMessageCodec<ByteBuf, BasePacket> {

    /**
     * Private so that the holder's instance is the only one.
     */
    private PacketCodecHandler() {

    }

    public static ChannelHandler getInstance() {
        return PacketCodecHandler.Holder.INSTANCE;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) {

        // The frame's bytes are copied into an array during decoding, so the packet keeps no
        // reference to the frame after this call.
        BasePacket packet = PacketCodec.INSTANCE.decode(msg);
        // Frames whose command or serializer is unknown yield null and are left out, so no later
        // handler sees them.
        if (packet != null) {
            out.add(packet);
        }

    }

    @Override
    protected void encode(ChannelHandlerContext ctx, BasePacket msg, List<Object> out) {

        // Each packet gets a new buffer from the channel's allocator, which is passed on toward
        // the socket.
        ByteBuf byteBuf = ctx.channel().alloc().ioBuffer();
        PacketCodec.INSTANCE.encode(byteBuf, msg);
        out.add(byteBuf);
    }

    /**
     * 静态内部类在第一次被使用时才进行加载，解决了单例、枚举要么浪费内存要么不支持懒加载的问题
     * 主要分为下面四个步骤：
     * 1.外部类被加载时，静态内部类不会立即被加载
     * 2.第一次调用 getInstance() 方法时，虚拟机加载 Holder ，并初始化 INSTANCE
     * 3.由于类加载是线程安全的，所以保证线程安全
     * 4.只加载一次，保证单例
     */
    private static class Holder {
        private static final PacketCodecHandler INSTANCE = new PacketCodecHandler();
    }
}
