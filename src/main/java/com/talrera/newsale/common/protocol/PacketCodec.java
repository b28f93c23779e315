/*
 * Converts between packet objects and the binary frame used on the wire, in both directions. Each
 * frame is an 11-byte little-endian header followed by the serialized body: a 4-byte magic number,
 * a version byte, a serializer id byte, a command byte and a 4-byte body length. Two lookup
 * tables, filled once in the private constructor of the single INSTANCE, map command bytes to
 * packet classes and serializer ids to serializers; decode uses both to choose what to build.
 */
package com.talrera.newsale.common.protocol;

import android.util.Log;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BasePacket;
import com.talrera.newsale.common.protocol.json.PingReq;
import com.talrera.newsale.common.protocol.json.PongRes;
import com.talrera.newsale.common.protocol.json.SingleNoticeReq;
import com.talrera.newsale.common.protocol.json.SingleNoticeRes;
import com.talrera.newsale.common.protocol.json.group.GroupGameReq;
import com.talrera.newsale.common.protocol.json.group.GroupGameRes;
import com.talrera.newsale.common.protocol.json.single.LoginReq;
import com.talrera.newsale.common.protocol.json.single.LoginRes;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageReq;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageRes;
import com.talrera.newsale.common.protocol.serialize.FastJsonSerializer;
import com.talrera.newsale.common.protocol.serialize.Serializer;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

public class PacketCodec {

    public final static PacketCodec INSTANCE = new PacketCodec();

    /**
     * Written first in every frame and checked by the frame decoder before any other parsing;
     * input that does not start with it closes the connection.
     */
    private final static int MAGIC_NUMBER = 597184785;

    /**
     * A command with no entry here decodes to null, and the codec handler drops it.
     */
    private final Map<Byte, Class<? extends BasePacket>> packetTypeMap;
    private final Map<Byte, Serializer> serializerMap;

    private PacketCodec() {

        packetTypeMap = new HashMap<>(16);

        packetTypeMap.put(ProtocolConsts.Command.PING_RQ, PingReq.class);
        packetTypeMap.put(ProtocolConsts.Command.PONG_RP, PongRes.class);
        packetTypeMap.put(ProtocolConsts.Command.LOGIN_RQ, LoginReq.class);
        packetTypeMap.put(ProtocolConsts.Command.LOGIN_RP, LoginRes.class);

        packetTypeMap.put(ProtocolConsts.Command.GROUP_GAME_RQ, GroupGameReq.class);
        packetTypeMap.put(ProtocolConsts.Command.GROUP_GAME_RP, GroupGameRes.class);

        packetTypeMap.put(ProtocolConsts.Command.SINGLE_SYSTEM_RQ, SingleSystemMessageReq.class);
        packetTypeMap.put(ProtocolConsts.Command.SINGLE_SYSTEM_RP, SingleSystemMessageRes.class);

        packetTypeMap.put(ProtocolConsts.Command.SINGLE_NOTICE_RQ, SingleNoticeReq.class);
        packetTypeMap.put(ProtocolConsts.Command.SINGLE_NOTICE_RP, SingleNoticeRes.class);

        serializerMap = new HashMap<>(8);
        Serializer serializer = new FastJsonSerializer();
        // The serializer is keyed by the id it reports itself, so that id is what encode writes
        // and decode looks up.
        serializerMap.put(serializer.getSerializerAlgorithm(), serializer);
    }

    public static Integer getMagicNumber(){
        return MAGIC_NUMBER;
    }

    public void encode(ByteBuf out, BasePacket packet) {


        // 1. 对对象进行序列化
        Serializer serializer = serializerMap.get((byte)1);

        out.writeIntLE(MAGIC_NUMBER);
        out.writeByte(packet.getVersion());
        // Writing the serializer's own id lets the receiver pick the matching serializer back out.
        out.writeByte(serializer.getSerializerAlgorithm());
        out.writeByte(packet.getCommand());
        byte[] bytes = serializer.serialize(packet);
        // The length counts only the body, not the 11 header bytes; for a 100-byte body the whole
        // frame is 111 bytes.
        out.writeIntLE(bytes.length);
        out.writeBytes(bytes);

    }

    /**
     * Expects one whole frame as cut by the frame decoder, with the reader at the magic number;
     * returns null when the command or serializer id has no table entry.
     */
    public BasePacket decode(ByteBuf in) {
        // 2. 序列化：自定义协议数据的反序列化
        in.skipBytes(4); // 跳过 magic number
        // The version byte is skipped unread, so every version decodes the same way.
        in.skipBytes(1); // 跳过版本号
        byte serializerAlgorithm = in.readByte(); // 序列化算法标识
        byte command = in.readByte(); // 指令
        int length = in.readIntLE(); // 数据包长度

        Log.i("TAG_decode", "length ::" +length +"  command ::"+command);

        byte[] bytes = new byte[length];
        in.readBytes(bytes);
        // Moves the reader back to its marked index; the body has already been copied into its own
        // array, which is what gets deserialized.
        in.resetReaderIndex();

        Class<? extends BasePacket> requestType = getRequestType(command);
        Serializer serializer = getSerializer(serializerAlgorithm);

        if (requestType != null && serializer != null) {
            return serializer.deserialize(requestType, bytes);
        }

        return null;
    }

    private Serializer getSerializer(byte serializerAlgorithm) {

        return serializerMap.get(serializerAlgorithm);
    }

    private Class<? extends BasePacket> getRequestType(byte command) {

        return packetTypeMap.get(command);
    }
}
