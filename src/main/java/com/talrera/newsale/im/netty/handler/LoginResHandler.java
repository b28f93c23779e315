/*
 * Reads login replies and prints success when the code is 200, otherwise a failure line naming the
 * reply's receiver. It also prints a line when the connection closes.
 */
package com.talrera.newsale.im.netty.handler;

import com.talrera.newsale.common.protocol.json.single.LoginRes;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 登陆回复回调
 */
public class LoginResHandler extends SimpleChannelInboundHandler<LoginRes> {

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, LoginRes loginRes) {
        // Taken from the reply's receiver field and used only in the failure line.
        String from = loginRes.getTo();
        if (loginRes.getCode() == 200) {
            System.out.println("登录成功");
        } else {
            System.out.println("[" + from + "]登录失败");
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        System.out.println("客户端连接被关闭!");
    }
}
