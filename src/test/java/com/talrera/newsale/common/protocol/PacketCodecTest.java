package com.talrera.newsale.common.protocol;

import static org.junit.Assert.assertEquals;

import com.talrera.newsale.common.protocol.json.single.LoginReq;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void aPacketSurvivesEncodingAndDecodingWithItsCommandAndFields() {
        ByteBuf buf = Unpooled.buffer();
        PacketCodec.INSTANCE.encode(buf, new LoginReq(7, "me", "server", 1234L, "s-1"));

        assertEquals(PacketCodec.getMagicNumber().intValue(), buf.getIntLE(0));
        LoginReq back = (LoginReq) PacketCodec.INSTANCE.decode(buf);
        assertEquals("s-1", back.getSessionId());
        assertEquals("me", back.getFrom());
        assertEquals(1234L, back.getTs());
    }
}
