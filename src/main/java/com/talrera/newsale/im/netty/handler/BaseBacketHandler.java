/*
 * Inbound handler for decoded packets on the IM connection. For a system message it saves each
 * goods item and the message, then answers with a SingleSystemMessageRes. For a notice it posts an
 * ErrorCode built from the notice's code and text. Every packet is then posted to the EventBus. It
 * closes the channel on a read-idle event, and when the channel goes inactive it schedules a
 * reconnect after one second if a saved account exists.
 */
package com.talrera.newsale.im.netty.handler;

import android.text.TextUtils;

import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.newsale.NettyClient;
import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BasePacket;
import com.talrera.newsale.common.protocol.json.BaseReq;
import com.talrera.newsale.common.protocol.json.SingleNoticeReq;
import com.talrera.newsale.common.protocol.json.single.Goods;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageReq;
import com.talrera.newsale.common.protocol.json.single.SingleSystemMessageRes;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.LogUtils;

import de.greenrobot.event.EventBus;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 业务所有数据包回调处理基类
 */

public class BaseBacketHandler extends SimpleChannelInboundHandler<BasePacket> {

    private Channel context;

    private ChannelHandlerContext ctx;

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        this.ctx = ctx;
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // No data arrived within the pipeline's idle timeout; closing the channel triggers
            // channelInactive, which starts the reconnect.
            if (event.state().equals(IdleState.READER_IDLE)) {
                LogUtils.logInfo("retro LOG 读取超时 ");
                LogService.writeLog(App.mContext, "retro LOG 读取超时 ");
                ctx.close();
            } else if (event.state().equals(IdleState.WRITER_IDLE)) {
                LogUtils.logInfo("retro LOG 写入超时 ");
                LogService.writeLog(App.mContext, "retro LOG 写入超时");
            } else {
                event.state().equals(IdleState.ALL_IDLE);
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        this.context = ctx.channel();
    }

    /**
     * 断线重连
     *
     * @param ctx
     * @throws Exception
     */
    @Override
    public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
        LogUtils.logInfo("retro xmpp-tag:channelid active重连");
        LogService.writeLog(App.mContext, "与IM服务器连接断开,进行重连");
        // Reconnects only when an account is cached under save_my_account_data; a missing or empty
        // value leaves the connection closed.
        String account = ACache.get(App.mContext).getAsString("save_my_account_data");
        if (!TextUtils.isEmpty(account)) {
            // Runs NettyClient.connect 1000 ms later on the app handler, outside this Netty
            // callback.
            App.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NettyClient.connect();
                }
            }, 1000);
        }
        super.channelInactive(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
    }


    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BasePacket msg) throws Exception {

        // System messages are handled in this order: goods are saved, the acknowledgment is
        // written, and then the message itself is saved.
        if (msg.getCommand().equals(ProtocolConsts.Command.SINGLE_SYSTEM_RQ)) {
            SingleSystemMessageReq singleSystemMessageReq = (SingleSystemMessageReq) msg;
            try {
                // A null goods list skips saving goods; the acknowledgment is still sent.
                if (singleSystemMessageReq.goodsList != null) {
                    for (Goods goods : singleSystemMessageReq.goodsList) {
                        goods.singleSystemMessageReq = singleSystemMessageReq;
                        LogUtils.logVerbose("Goods:" + goods.save());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logVerbose(singleSystemMessageReq.toString());
            LogService.writeLog(App.mContext, singleSystemMessageReq.toString());
            // The acknowledgment keeps the request id and swaps sender and receiver.
            SingleSystemMessageRes res = new SingleSystemMessageRes((BaseReq) msg);
            ctx.channel().writeAndFlush(res);
            // Saved after the reply is written, so an exception here still leaves the
            // acknowledgment on the wire.
            LogUtils.logVerbose("SingleSystemMessageReq:" + singleSystemMessageReq.save());
        } else if (msg.getCommand().equals(ProtocolConsts.Command.SINGLE_NOTICE_RQ)) {
            SingleNoticeReq msgReq = (SingleNoticeReq) msg;
            // Turns the notice into an ErrorCode event carrying the notice's code and message
            // text.
            ErrorCode errorCode = new ErrorCode(msgReq.getCode());
            errorCode.msg = msgReq.getMsg();
            EventBus.getDefault().post(errorCode);
        }
        // Runs for every packet, including the two kinds handled above, so a notice reaches
        // subscribers both as an ErrorCode and as the raw SingleNoticeReq.
        EventBus.getDefault().post(msg);
    }
}
