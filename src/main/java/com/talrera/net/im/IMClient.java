/*
 * Opens and keeps up a Netty TCP connection to the IM server at the static HOST and PORT.
 * connectSSL must run first: it builds the shared bootstrap and the listener that doConnect
 * attaches, then starts the first attempt. A failed attempt is retried after 3 seconds through
 * that listener, and IMReceiverHandler calls doConnect again after a drop. Once the server
 * confirms the channel, IMReceiverHandler calls openStream to send the stream-open tag.
 */
package com.talrera.net.im;

import android.text.TextUtils;

import com.talrera.module.app.App;
import com.talrera.newsale.NettyClient;
import com.talrera.service.LogService;
import com.talrera.util.LogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

/**
 * @des IM客户端
 * @use 建立与IM服务器连接
 */
public class IMClient {

    public static String HOST = "192.168.20.136";
    public static int PORT = 8993;

    static EventLoopGroup clientGroup;//客户端线程组

    private static Bootstrap bootstrap;//客户端启动引导
    static Channel channel;//链接通道

    /**
     * Non-null while a connect attempt is pending; doConnect returns at once while it is set, and
     * forceConnect clears it to start a new attempt anyway.
     */
    private static ChannelFuture future;//链接异步结果
    private static int count = 0;
    private static boolean getReLoginQuest;
    private static ChannelFutureListener futureListener;

    public static void connectSSL() throws SSLException, InterruptedException {
        try {
            clientGroup = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            bootstrap.group(clientGroup);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.handler(new IMInitializer());
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            /*
             * 链接异步结果监听器:监听是否链接成功
             */
            futureListener = future -> {
                if (future.isSuccess()) { //建立链接成功
                    // Clearing the stored future lets a later doConnect, such as the one scheduled
                    // from channelInactive, start a new attempt.
                    IMClient.future.removeListener(futureListener);
                    IMClient.future = null;
                    IMReceiverHandler.context = future.channel();
                } else {
                    LogUtils.logVerbose("retro LOG_doConnect:重新连接IM服务器失败");
                    LogService.writeLog(App.mContext, "重新连接IM服务器失败");
                    count++;
                    // The retry runs on the failed channel's event loop and goes through
                    // forceConnect, because the failed future is still stored and would make
                    // doConnect return at once.
                    future.channel().eventLoop().schedule(() -> forceConnect(), 3, TimeUnit.SECONDS);
                }
            };
            forceConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void forceConnect() {
        future = null;
        doConnect();
    }

    public static void openStream() {
        LogUtils.logVerbose("retro LOG_doConnect连接服务器:" + ".........连接IM服务器成功");
        // The stream tag is sent only when the account has a non-empty sessionId; otherwise only
        // the success log is written.
        if (!TextUtils.isEmpty(App.myAccount.data.sessionId)) {
            LogService.writeLog(App.mContext, "准备发送开流协议");
            IMUtils.writeString("<stream:stream sessionId=\"" + App.myAccount.data.sessionId + "\" xmlns:ns2=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\"/>");
        }
        LogService.writeLog(App.mContext, "连接IM服务器成功");
    }

    public static void doConnect() {
        if (null != IMClient.future) {
            return;
        }
        try {
            LogUtils.logVerbose("retro LOG_doConnect。。。。。。。。。。" + HOST + PORT);
            LogService.writeLog(App.mContext, "开始连接到服务器" + HOST + PORT);
            ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(HOST, PORT));
            IMClient.future = connectFuture;
            connectFuture.addListener(futureListener);
            // sync blocks the calling thread until the attempt finishes and throws if it failed;
            // that exception is caught below, while the listener schedules the retry.
            channel = connectFuture.sync().channel();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logVerbose("retro LOG_doConnect:关闭连接");
        }
    }

    public static void disconnect() {
        NettyClient.disconnect();
    }


}
