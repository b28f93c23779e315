/*
 * Opens one TCP connection to the configured host and port with Netty, retrying every second until
 * it succeeds and then sending a login packet. connect() builds a new event loop group and
 * bootstrap whose pipeline first frames and decodes inbound bytes, then hands packets to the
 * heartbeat, ping, pong, login and generic handlers. The static channelFuture and workerGroup are
 * shared with disconnect(), which closes the latest channel and shuts the group down. HOST must be
 * set before connect() is called, and the account data in App must be loaded before the connection
 * succeeds.
 */
package com.talrera.newsale;

import android.text.TextUtils;

import com.talrera.module.app.App;
import com.talrera.newsale.common.protocol.codec.FilterCodecHandler;
import com.talrera.newsale.common.protocol.codec.PacketCodecHandler;
import com.talrera.newsale.common.protocol.json.single.LoginReq;
import com.talrera.newsale.im.netty.handler.BaseBacketHandler;
import com.talrera.newsale.im.netty.handler.HeartBeatTimerHandler;
import com.talrera.newsale.im.netty.handler.LoginResHandler;
import com.talrera.newsale.im.netty.handler.PingReqHandler;
import com.talrera.newsale.im.netty.handler.PongResHandler;
import com.talrera.service.LogService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * @Description netty的客户端
 */

public class NettyClient {
    /**
     * Empty by default, which makes connect() return at once until a caller assigns a host.
     */
    public static String HOST = "";
    public static int PORT = 8995;

    private static int MAX_RETRY = Integer.MAX_VALUE;
    /**
     * Reassigned on every attempt, so it refers to the most recent connect attempt, whether or not
     * it succeeded.
     */
    static ChannelFuture channelFuture;
    /**
     * Runs the channel's I/O and also the retry timer scheduled on connect failure.
     */
    static NioEventLoopGroup workerGroup;

    public static void connect() {

        if (TextUtils.isEmpty(HOST)) return;

        workerGroup = new NioEventLoopGroup();

        Bootstrap bootstrap = new Bootstrap();

        bootstrap.group(workerGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) {
                        // Inbound bytes pass these handlers in order: the frame decoder cuts one
                        // whole frame from the stream, then the packet codec turns it into a
                        // packet object, so every handler after it sees packets. Outbound packets
                        // travel back toward the head and are turned into bytes by the packet
                        // codec.
                        ch.pipeline().addLast(new FilterCodecHandler());
                        // One instance serves every channel, which its Sharable annotation allows.
                        ch.pipeline().addLast(PacketCodecHandler.getInstance());
                        ch.pipeline().addLast(new LoggingHandler(LogLevel.INFO));
                        ch.pipeline().addLast(new HeartBeatTimerHandler());
                        ch.pipeline().addLast(new PingReqHandler());
                        ch.pipeline().addLast(new PongResHandler());
                        ch.pipeline().addLast(new LoginResHandler());
                        ch.pipeline().addLast(new BaseBacketHandler());
                    }
                });
        connect(bootstrap, HOST, PORT);
    }

    /**
     * 连接，失败时一秒后重连
     */
    private static void connect(Bootstrap bootstrap, String host, int port) {
        channelFuture = bootstrap.connect(host, port)
                .addListener(future -> {
                    if (future.isSuccess()) {

                        System.out.println(new Date() + ": 连接成功，启动控制台线程……");
                        LogService.writeLog(App.mContext, new Date() + ": 连接成功，启动控制台线程……");

                        // The future is the connect future, so the cast yields the newly connected
                        // channel.
                        Channel channel = ((ChannelFuture) future).channel();

                        // Both timestamp arguments take the current time in milliseconds; the
                        // username and session id come from the logged-in account, so
                        // App.myAccount.data must be non-null here.
                        LoginReq loginReq = new LoginReq(System.currentTimeMillis(),
                                App.myAccount.data.getUsername(),
                                "system",
                                System.currentTimeMillis(),App.myAccount.data.getSessionId());

                        channel.writeAndFlush(loginReq);

                    } else {

                        LogService.writeLog(App.mContext, new Date() + ": 连接失败，重连……");
                        // The retry runs on the same group and calls this method again, so
                        // failures repeat once a second with no limit, and each attempt replaces
                        // channelFuture.
                        bootstrap.config().group().schedule(() -> connect(bootstrap, host, port), 1, TimeUnit.SECONDS);
                    }
                });
    }

    /**
     * Does nothing if connect() stopped at the empty-host check; otherwise closes the channel of
     * the latest attempt and then shuts down the group.
     */
    public static void disconnect() {
        if (workerGroup != null) {
            if (channelFuture != null) {
                channelFuture.channel().disconnect();
                channelFuture.channel().close();
            }
            workerGroup.shutdownGracefully();
        }
    }

}
