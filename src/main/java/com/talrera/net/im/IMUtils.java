/*
 * Converts between XMPP-style XML strings and Simple XML annotated beans, and provides the write
 * path to the IM channel. writeString sends a frame only when the network is up, the stream is
 * open (or the frame is itself a stream tag) and IMReceiverHandler holds a channel. The ping and
 * message senders build their XML and go through writeString. mappingXml turns an incoming iq into
 * the bean class that App.mapping lists for its namespace and posts it on EventBus.
 */
package com.talrera.net.im;

import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.PingBean;
import com.talrera.bean.im.XMPPMapping;
import com.talrera.module.app.App;
import com.talrera.module.main.MainFragment;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DebounceUtil;
import com.talrera.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.CharArrayWriter;
import java.io.Reader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * @des xml对象化工具
 */
public class IMUtils {

    public static String toXml(Object response) {
        final Persister serialize = new Persister();
        final CharArrayWriter writer = new CharArrayWriter();
        try {
            serialize.write(response, writer);
            // Newlines are removed so the document stays on one line, since writeString ends each
            // frame with a single newline; any failure returns null.
            return writer.toString().replaceAll("\n", "");
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送ping请求
     */
    public static void sendRequestPing() {
        PingBean ping = new PingBean();
        // The ping uses type set, the same type that channelRead0 answers when it receives a ping.
        ping.from = MainFragment.channelId + "@mk";
        ping.to = "ping.mk";
        ping.id = MainFragment.channelId;
        ping.type = "set";
        writeString(ping.toString());
    }

    /**
     * 发送pong响应
     */
    public static void sendResponsePing(PingBean ping) {
        String temp = ping.from;
        ping.from = ping.to;
        ping.to = temp;
        ping.type = "result";
        writeString(IMUtils.toXml(ping));
    }

    /**
     * 向服务器写入一条消息
     */
    public static boolean writeString(String str) {
        if (!APPUtils.isNetworkAvailable(App.mContext)) {
            // On each failed check a toast shows only if DebounceUtil reports that the 2000
            // interval has passed, and the method returns false without sending.
            if (!DebounceUtil.isWithinInterval(2000))
                ToastUtils.showLongToast(App.mContext, "未连接到网络,请检查网络连接状态");
            return false;
        }
        // A stream-open tag is exempt, because isOpenStream only becomes true after a stream tag
        // is received in channelRead0.
        if (!str.contains("<stream:stream") && !IMReceiverHandler.isOpenStream) {
            LogUtils.logVerbose("retro LOG_SEND:开流异常");
            LogService.writeLog(App.mContext, "开流异常");
            if (!DebounceUtil.isWithinInterval(2000))
                ToastUtils.showLongToast(App.mContext, "服务器连接异常，尝试重连中...");
            return false;
        }
        if (IMReceiverHandler.context == null) {
            LogUtils.logVerbose("retro LOG_SEND:管道为空");
            LogService.writeLog(App.mContext, "管道为空");
            if (!DebounceUtil.isWithinInterval(2000))
                ToastUtils.showLongToast(App.mContext, "服务器连接异常，尝试重连中...");
            return false;
        }
        //网络畅通 && 开流成功 && 管道不为空,则可以发送消息
        IMReceiverHandler.context.writeAndFlush(str + "\n");
        str += "   channelId>>>" + MainFragment.channelId;
        LogUtils.logVerbose("retro LOG_SEND:" + str);
        LogService.writeLog(App.mContext, str);
        return true;
    }

    /**
     * 把xml转换为对象
     */
    public static <T> T parseXml(String str, Class<T> target) {
        Serializer serialize = new Persister();
        T result = null;
        try {
            // Passing false turns off strict mode, so elements and attributes the bean does not
            // declare are ignored instead of failing; any error returns null.
            result = serialize.read(target, str, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把xml转换为对象
     */
    public static <T> T parseXml(Reader str, Class<T> target) {
        Persister serialize = new Persister();
        T result = null;
        try {
            result = serialize.read(target, str, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写入一条出去
     */
    public static void sendMessage(Message message) {
        writeString(toXml(message));
    }

    /**
     * 根据xml的前缀获取相应的需要通过eventbus传递的bean对象
     *
     * @param xmln    xml的命名空间
     * @param content iq标签内的内容
     * @param fullXml 完整的xml
     * @return 是否找到对应的映射
     */
    public static boolean mappingXml(String xmln, String content, String fullXml) {
        try {
            boolean exe = false;
            AnnotationStrategy annotationStrategy = new AnnotationStrategy();
            Serializer serialize = new Persister(annotationStrategy);

            try {
                if (App.mapping != null) {
                    // The first mapping whose namespace matches wins and the loop stops, even when
                    // its class cannot be loaded or the XML cannot be read.
                    for (XMPPMapping.Mapping mapping : App.mapping) {
                        if (mapping.xmln.equals(xmln)) {
                            exe = true;
                            try {
                                Class cls = Class.forName(mapping.clazz);
                                // A mapping whose full is "true" parses the whole frame; any other
                                // mapping parses only the text inside the iq element.
                                EventBus.getDefault().post(serialize.read(cls, "true".equals(mapping.full) ? fullXml : content, false));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // true means a namespace matched, not that an event was posted.
            return exe;
        } catch (Throwable e) {
        }

        // Reached only when a Throwable escapes the inner handling.
        return false;
    }
}
