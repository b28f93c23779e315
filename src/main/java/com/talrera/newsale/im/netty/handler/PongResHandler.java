/*
 * Consumes heartbeat replies by only logging their id; PongRes packets stop here and are not
 * passed further down the pipeline.
 */
package com.talrera.newsale.im.netty.handler;

import com.talrera.newsale.common.protocol.json.PongRes;
import com.talrera.util.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class PongResHandler extends SimpleChannelInboundHandler<PongRes> {

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, PongRes pongRes) throws Exception {
        LogUtils.logVerbose("{},pongRes:[{}]" + pongRes.getId());
    }

}
