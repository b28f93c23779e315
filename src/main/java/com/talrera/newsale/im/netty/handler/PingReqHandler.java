/*
 * Answers each incoming ping with a PongRes that keeps the ping's id and swaps sender and
 * receiver. Pings stop here and are not passed further down the pipeline.
 */
package com.talrera.newsale.im.netty.handler;

import com.talrera.newsale.common.protocol.json.PingReq;
import com.talrera.newsale.common.protocol.json.PongRes;
import com.talrera.util.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * <p>收到心跳请求后回复心跳响应</p>
 */
public class PingReqHandler extends SimpleChannelInboundHandler<PingReq> {


    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, PingReq PingReq) throws Exception {
        LogUtils.logVerbose("{},pingReq:[{}]" + PingReq.getId());
        PongRes pongRes = new PongRes(PingReq);
        // Written through the channel, so the pong passes through the whole outbound pipeline from
        // its tail.
        channelHandlerContext.channel().writeAndFlush(pongRes);
    }

}
