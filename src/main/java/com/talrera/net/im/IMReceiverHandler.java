/*
 * Handles each string frame read from the IM channel and holds the static connection state that
 * IMUtils.writeString checks. Frames are routed by substring tests in a fixed order: ping, iq,
 * message, invalid session, stream open. iq payloads go to IMUtils.mappingXml, and account or
 * error states go out as EventBus events. The stream flag is set when a stream tag arrives and
 * cleared when the channel goes inactive, which also schedules a reconnect after one second.
 */
package com.talrera.net.im;

import android.text.TextUtils;

import com.talrera.bean.ConflictInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.PingBean;
import com.talrera.constant.MyConstants;
import com.talrera.constant.Xmlns;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.MainFragment;
import com.talrera.service.LogService;
import com.talrera.util.LogUtils;

import de.greenrobot.event.EventBus;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

/**
 * 服务器接收的对象处理
 */
public class IMReceiverHandler extends SimpleChannelInboundHandler<String> {

    /**
     * The channel IMUtils.writeString writes to; it is set here on activation and also by
     * IMClient's connect listener.
     */
    public static Channel context;
    public static ChannelHandlerContext ctx;
    /**
     * While false, writeString refuses every frame except a stream-open tag.
     */
    public static boolean isOpenStream = false;

    @Override
    public void userEventTriggered(final ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        IMReceiverHandler.ctx = ctx;
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            if (e.state().equals(IdleState.READER_IDLE)) {
                //最长没有接受到消息时间_即多少秒内没有接受到服务器消息,主动关闭Socket
                LogUtils.logInfo("retro LOG " + "读取超时" + " ");
                // Closing fires channelInactive, which schedules the reconnect.
                ctx.close();
            } else if (e.state().equals(IdleState.WRITER_IDLE)) {
                LogUtils.logInfo("retro LOG " + "写入超时" + " ");
            } else if (e.state().equals(IdleState.ALL_IDLE)) {
                // An all-idle event sends a ping, which goes out only if writeString's checks
                // pass.
                IMUtils.sendRequestPing();
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        IMReceiverHandler.context = context.channel();
    }

    @Override
    public void channelInactive(final ChannelHandlerContext context) throws Exception {
        isOpenStream = false;
        LogUtils.logInfo("retro xmpp-tag:" + "channelid active" + "重连");
        LogService.writeLog(App.mContext, "与IM服务器连接断开,进行重连");
        // doConnect runs on this channel's event loop after one second and only starts a connect
        // if no attempt is pending in IMClient.
        context.channel().eventLoop().schedule(() -> IMClient.doConnect(), 1, TimeUnit.SECONDS);
        context.close();
        super.channelInactive(context);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        LogUtils.logInfo("retro LOG " + "exceptionCaught " + cause);
        LogService.writeLog(App.mContext, "IM处理异常:" + cause);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext context, String xml) throws Exception {
        String logXml = xml + "   channelId>>>" + MainFragment.channelId;
        LogUtils.logVerbose("retro LOG_RECV:" + logXml);
        LogService.writeLog(App.mContext, logXml);
        // Ping is tested first and with contains, so any frame holding the ping namespace is
        // handled here, even an iq.
        if (xml.contains(Xmlns.PING)) {
            PingBean pingBean = IMUtils.parseXml(xml, PingBean.class);
            if (pingBean != null) {
                // Only a set ping is answered: the same bean goes back with from and to swapped
                // and type result.
                if (TextUtils.equals(pingBean.type, "set")) {
                    String temp = pingBean.from;
                    pingBean.from = pingBean.to;
                    pingBean.type = "result";
                    pingBean.to = temp;
                    IMUtils.writeString(pingBean.toString());
                }
            }
        } else if (xml.startsWith("<iq")) {
            if (xml.contains("jabber:connect:channel")) {//判断是否开流成功,若成功,则赋值
                // There is no return here, so after opening the stream the frame still goes
                // through the checks and mapping below.
                IMClient.openStream();
            }
            if (xml.contains("accountConflict")) {
                LogUtils.logInfo("被挤下线了!!!");
                // Conflict events are posted sticky, so a subscriber that registers later still
                // receives them, and the frame is not mapped further.
                EventBus.getDefault().postSticky(new ConflictInfo(0));
                return;
            }
            if (xml.contains("accountForbid")) {
                EventBus.getDefault().postSticky(new ConflictInfo(10));
                return;
            }
            if (xml.contains("deviceForbid")) {
                EventBus.getDefault().postSticky(new ConflictInfo(110));
                return;
            }
            if (xml.contains("jabber:iq:doll:operatDoll") && (xml.contains("这台机器不属于你") || xml.contains("结束"))) {//抓娃娃 错误
                EventBus.getDefault().post(MsgEvent.obtain(2024));//抓娃娃错误
                return;
            }
            // Adding 7 skips the seven characters of xmlns=" so the value starts right after the
            // opening quote.
            String contentXML = xml.substring(xml.indexOf("xmlns=") + 7, xml.length());
            // Example: for <iq id="1" xmlns="x:y"><a/></iq>, contentXML starts with x:y">, the
            // first > is at index 4, so substring(0, 3) gives x:y, and the quote removal leaves it
            // unchanged.
            String xmln = contentXML.substring(0, contentXML.indexOf(">") - 1).replace("\"", "");

            // The content is the text between the first ">" and "</iq>". Without a closing
            // "</iq>", the content is empty.
            int iqEnd = xml.indexOf("</iq>");
            // With the same example frame, the content passed on is <a/>.
            String iqContent = iqEnd < 0 ? "" : xml.substring(xml.indexOf(">") + 1, iqEnd);
            IMUtils.mappingXml(xmln, iqContent, xml);// 这里把iq继续传给订阅者，保持iq之前的逻辑
        } else if (xml.startsWith("<message")) {
            Message message = IMUtils.parseXml(xml, Message.class);
            if (message == null) {
                LogUtils.logInfo("retro LOG " + "message parse failed" + " ");
                return;
            }
            if (TextUtils.isEmpty(message.at)) {
                // A message without a time gets the current time in whole seconds.
                message.at = System.currentTimeMillis() / 1000 + "";
            }
            if (message.type.equals("system")) {
                //   保存成功以后反馈给服务器
                message.save();
                EventBus.getDefault().post(MyConstants.EVENT_MAIN_FLUSH_DOT);
                String temp = message.from;
                message.from = message.to;
                message.to = temp;
                message.body = "";
                message.type = "result";
                // The reply reuses the same Message object, so the event posted below carries the
                // swapped from and to, the empty body and type result, not the values received.
                IMUtils.sendMessage(message);
                if (TextUtils.equals(message.newstype, "sendDoll") || TextUtils.equals(message.newstype, "addAddr")) {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                }
            }
            EventBus.getDefault().post(message);
        } else if (xml.contains("sessionId is invalid")) {
            // Reached only by frames that are not ping, iq or message.
            EventBus.getDefault().postSticky(new ErrorCode(302));
        } else if (xml.contains("<stream:stream")) {
            isOpenStream = true;
            if (!TextUtils.isEmpty(MyConstants.MY_ENTER_ROOMID)) {
                // Once the stream opens, a stored room id triggers an event to enter that room
                // again.
                EventBus.getDefault().post(MyConstants.EVENT_ENTERROOM_AGAIN);//开流成功后再尝试进入房间
            }
        }
    }
}
