// Stand-in for the game's own servers: the game's IM link. XMPP-like stanzas, one per line, over
// TCP on 127.0.0.1. It sends each new link its channel id, opens the stream for a known session,
// answers pings, relays room chat to the room and hands the game iqs to the claw rooms; the claw
// rooms and the blind-box queues send their notices through it.
package gameserver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.AttributeKey;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class GameIm {

    /** Takes the game iqs of a player whose stream is open. */
    interface IqHandler {
        void iq(State.User user, Element iq);
    }

    private static final AttributeKey<String> USER = AttributeKey.valueOf("user");
    private final State state;
    private final NioEventLoopGroup group = new NioEventLoopGroup(2);
    private final Channel listener;
    /** Players with an open stream, by username. */
    public final Map<String, Channel> online = new ConcurrentHashMap<>();
    volatile IqHandler handler;

    GameIm(State state) throws InterruptedException {
        this.state = state;
        listener = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LineBasedFrameDecoder(64 * 1024));
                        ch.pipeline().addLast(new StringDecoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new StringEncoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<String>() {
                            @Override
                            public void channelActive(ChannelHandlerContext ctx) {
                                String id = ctx.channel().id().asShortText();
                                write(ctx.channel(), "<iq type=\"set\" id=\"" + id + "\" from=\"mk\"><query xmlns=\"jabber:connect:channel\">"
                                        + "<channelId>" + id + "</channelId></query></iq>");
                            }

                            @Override
                            public void channelInactive(ChannelHandlerContext ctx) {
                                String username = ctx.channel().attr(USER).get();
                                if (username != null) {
                                    online.remove(username, ctx.channel());
                                }
                            }

                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, String line) {
                                read(ctx.channel(), line.trim());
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

    private void read(Channel channel, String line) {
        if (line.isEmpty()) {
            return;
        }
        Element stanza;
        try {
            stanza = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(line))).getDocumentElement();
        } catch (Exception e) {
            return;
        }
        if (stanza.getTagName().equals("stream:stream")) {
            State.User user = state.bySession(stanza.getAttribute("sessionId"));
            if (user == null) {
                write(channel, "<stream:error>sessionId is invalid</stream:error>");
                channel.close();
                return;
            }
            channel.attr(USER).set(user.username);
            online.put(user.username, channel);
            write(channel, "<stream:stream xmlns:stream=\"http://etherx.jabber.org/streams\" from=\"mk\" id=\""
                    + channel.id().asShortText() + "\"/>");
            return;
        }
        String username = channel.attr(USER).get();
        State.User user = username == null ? null : state.users.get(username);
        if (user == null) {
            return;
        }
        if (stanza.getTagName().equals("iq") && line.contains("urn:xmpp:ping")) {
            if ("set".equals(stanza.getAttribute("type"))) {
                write(channel, "<iq type=\"result\" id=\"" + esc(stanza.getAttribute("id")) + "\" from=\""
                        + esc(stanza.getAttribute("to")) + "\" to=\"" + esc(stanza.getAttribute("from"))
                        + "\"><ping xmlns=\"urn:xmpp:ping\"/></iq>");
            }
        } else if (stanza.getTagName().equals("iq") && handler != null) {
            handler.iq(user, stanza);
        } else if (stanza.getTagName().equals("message") && "groupchat".equals(stanza.getAttribute("type"))) {
            State.ClawRoom room = state.clawRoom(stanza.getAttribute("roomid"));
            if (room != null && !room.banned.contains(user.username)) {
                room.chat.add(line);
                while (room.chat.size() > 10) {
                    room.chat.remove(0);
                }
                toRoom(room, line, stanza.getAttribute("exceptUser"));
            }
        }
    }

    private static void write(Channel channel, String stanza) {
        channel.writeAndFlush(stanza + "\n");
    }

    /** Sends a stanza to a player; false when the player is not online. */
    public boolean send(String username, String stanza) {
        Channel channel = online.get(username);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        write(channel, stanza);
        return true;
    }

    /** Sends a stanza to everyone in the room but the given user. */
    void toRoom(State.ClawRoom room, String stanza, String except) {
        for (String username : room.audience) {
            if (!username.equals(except)) {
                send(username, stanza);
            }
        }
    }

    /** Another player's words in a room's chat, as that player's app sends them. */
    public void say(State.ClawRoom room, State.User from, String text) {
        String stanza = "<message type=\"groupchat\" newstype=\"text\" id=\"" + System.nanoTime() + "\" from=\"" + from.username
                + "@mk\" to=\"live_route.mk\" roomid=\"" + room.roomId + "\" nick=\"" + esc(from.nickName) + "\" avatar=\""
                + esc(from.avatar) + "\" exceptUser=\"" + from.username + "\"><body>" + esc(text) + "</body></message>";
        room.chat.add(stanza);
        toRoom(room, stanza, from.username);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
