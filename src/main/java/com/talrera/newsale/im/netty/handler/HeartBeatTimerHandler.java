/*
 * While the channel is active, sends a PingReq every 8 seconds, the first after 5 seconds, and
 * cancels the schedule when the channel goes inactive.
 */
package com.talrera.newsale.im.netty.handler;

import com.talrera.module.app.App;
import com.talrera.newsale.common.protocol.json.PingReq;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HeartBeatTimerHandler extends ChannelInboundHandlerAdapter {

    /**
     * Seconds between pings.
     */
    private static final int HEARTBEAT_INTERVAL = 8;

    private ScheduledFuture<?> heartbeatFuture;

    /**
     * 重写channelActive方法，在连接成功后就启动一个定时任务定时的发送心跳包
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Runs on the channel's event executor. Each ping uses the current millisecond time as
        // both id and timestamp, the logged-in username as sender, and "system" as receiver, and
        // the username is read on every tick.
        heartbeatFuture = ctx.executor().scheduleAtFixedRate(() -> {
            ctx.writeAndFlush(new PingReq(System.currentTimeMillis(), App.myAccount.data.getUsername(), "system", System.currentTimeMillis()));
        }, 5, HEARTBEAT_INTERVAL, TimeUnit.SECONDS);

        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if (heartbeatFuture != null) {
            // cancel(false) lets a ping already being sent finish; clearing the field means a
            // later activation starts a fresh schedule.
            heartbeatFuture.cancel(false);
            heartbeatFuture = null;
        }
        super.channelInactive(ctx);
    }

}
