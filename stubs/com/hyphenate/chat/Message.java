// Stand-in for the Easemob kefu SDK (com.hyphenate.chat): written for this app's calls.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message held in memory. Extensions (order card, visitor info, agent, events) live in
 * JSON attributes: "msgtype" holds {"order": …} or {"choice": …}, "weichat" holds visitor,
 * agent, event and evaluation control data.
 */
public class Message {
    public enum Type { TXT }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, SUCCESS }

    private final Type type;
    private final Direct direct;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private EMTextMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private final JSONObject attributes = new JSONObject();
    private Callback statusCallback;

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static Message createReceiveMessage(Type type) {
        return new Message(type, Direct.RECEIVE);
    }

    public static Message createTxtSendMessage(String text, String to) {
        Message m = new Message(Type.TXT, Direct.SEND);
        m.from = ChatClient.getInstance().currentUserName();
        m.to = to;
        m.body = new EMTextMessageBody(text);
        return m;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String from() {
        return from;
    }

    String to() {
        return to;
    }

    public EMTextMessageBody body() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setBody(EMTextMessageBody body) {
        this.body = body;
    }

    public void setMessageTime(long time) {
        this.msgTime = time;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setAttribute(String key, JSONObject value) {
        try {
            attributes.put(key, value);
        } catch (JSONException ignored) {
            // only thrown for a null key
        }
    }

    /** Throws JSONException when the attribute is absent or not an object. */
    public JSONObject getJSONObjectAttribute(String key) throws JSONException {
        return attributes.getJSONObject(key);
    }

    public void addContent(OrderInfo info) {
        JSONObject msgtype = new JSONObject();
        try {
            msgtype.put("order", info.toJson());
        } catch (JSONException ignored) {
        }
        setAttribute("msgtype", msgtype);
    }

    public void addContent(VisitorInfo info) {
        JSONObject weichat = attributes.optJSONObject("weichat");
        if (weichat == null) {
            weichat = new JSONObject();
        }
        try {
            weichat.put("visitor", info.toJson());
        } catch (JSONException ignored) {
        }
        setAttribute("weichat", weichat);
    }

    public void setMessageStatusCallback(Callback callback) {
        this.statusCallback = callback;
    }

    Callback statusCallback() {
        return statusCallback;
    }

    /** Conversation the message belongs to: the peer's id. */
    String conversationId() {
        return direct == Direct.SEND ? to : from;
    }
}
