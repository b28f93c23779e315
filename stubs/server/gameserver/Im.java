// Stand-in for the game's own servers: the sale IM link. Speaks the app's frame format (int32LE
// magic, version, serializer, command, int32LE length, JSON body) over TCP on 127.0.0.1, signs
// players in by their session, answers pings, and pushes notices, system messages and the win
// marquee to the players online.
package gameserver;

import com.google.gson.Gson;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Im {

    private static final int MAGIC = 597184785;
    static final byte PING = 1, PONG = -1, GROUP_GAME = 3, SINGLE_NOTICE = 4, SYSTEM = 6, SYSTEM_ACK = -6,
            LOGIN = 8, LOGIN_ACK = -8;

    private final State state;
    private final Gson gson = new Gson();
    private final NioEventLoopGroup group = new NioEventLoopGroup(2);
    private final Channel listener;
    private final AtomicLong ids = new AtomicLong(1);
    /** Signed-in players by username. */
    public final Map<String, Channel> online = new ConcurrentHashMap<>();
    /** Ids of the system messages the app acknowledged. */
    public final Set<Long> acknowledged = ConcurrentHashMap.newKeySet();

    Im(State state) throws InterruptedException {
        this.state = state;
        listener = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 8192, 7, 4, 0, 0, true));
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<ByteBuf>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
                                read(ctx.channel(), frame);
                            }
                        });
                    }
                }).bind("127.0.0.1", 0).sync().channel();
    }

    public int port() {
        return ((java.net.InetSocketAddress) listener.localAddress()).getPort();
    }

    void stop() {
        listener.close();
        group.shutdownGracefully();
    }

    @SuppressWarnings("unchecked")
    private void read(Channel channel, ByteBuf frame) {
        if (frame.readIntLE() != MAGIC) {
            channel.close();
            return;
        }
        frame.skipBytes(2);
        byte command = frame.readByte();
        byte[] body = new byte[frame.readIntLE()];
        frame.readBytes(body);
        Map<String, Object> packet = gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
        if (command == LOGIN) {
            State.User user = state.bySession(String.valueOf(packet.get("sessionId")));
            Map<String, Object> reply = answer(packet);
            reply.put("code", user == null ? 401 : 200);
            reply.put("channelId", channel.id().asShortText());
            if (user != null) {
                online.put(user.username, channel);
            }
            write(channel, LOGIN_ACK, reply);
        } else if (command == PING) {
            write(channel, PONG, answer(packet));
        } else if (command == SYSTEM_ACK) {
            acknowledged.add(((Number) packet.get("id")).longValue());
        }
    }

    /** A reply echoes the request's id and swaps its addresses. */
    private static Map<String, Object> answer(Map<String, Object> request) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ((Number) request.get("id")).longValue());
        m.put("from", request.get("to"));
        m.put("to", request.get("from"));
        m.put("ts", System.currentTimeMillis());
        return m;
    }

    private Map<String, Object> packet(String to) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ids.getAndIncrement());
        m.put("from", "system");
        m.put("to", to);
        m.put("ts", System.currentTimeMillis());
        return m;
    }

    private void write(Channel channel, byte command, Map<String, Object> body) {
        byte[] json = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ByteBuf out = channel.alloc().buffer();
        out.writeIntLE(MAGIC).writeByte(1).writeByte(1).writeByte(command).writeIntLE(json.length).writeBytes(json);
        channel.writeAndFlush(out);
    }

    private boolean send(String username, byte command, Map<String, Object> body) {
        Channel channel = online.get(username);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        write(channel, command, body);
        return true;
    }

    /** A message for the message centre: type system, activity, economy or order. Returns its id. */
    public long sendSystemMessage(String username, String type, String subject, String text, String button, String buttonUrl) {
        Map<String, Object> m = packet(username);
        m.put("systemMessageType", type);
        m.put("subject", subject);
        m.put("body", text);
        m.put("button", button);
        m.put("buttonUrl", buttonUrl);
        m.put("transportTime", System.currentTimeMillis());
        send(username, SYSTEM, m);
        return ((Number) m.get("id")).longValue();
    }

    /** A notice with an error code, such as 304 when the sign-in is no longer valid. */
    public boolean sendNotice(String username, int code, String msg) {
        Map<String, Object> m = packet(username);
        m.put("code", code);
        m.put("msg", msg);
        return send(username, SINGLE_NOTICE, m);
    }

    /** Tells everyone online of a win, for the marquee. */
    public void announceWin(State.Win win) {
        for (String username : online.keySet()) {
            Map<String, Object> m = packet(username);
            m.put("uNick", win.nick);
            m.put("uAvatar", "");
            m.put("gName", win.goodsName);
            m.put("gImage", "");
            m.put("gType", "lucky");
            m.put("gLevel", win.level);
            send(username, GROUP_GAME, m);
        }
    }

    /** Drops a player's link, as when the server restarts. */
    public void drop(String username) {
        Channel channel = online.remove(username);
        if (channel != null) {
            channel.close();
        }
    }
}
