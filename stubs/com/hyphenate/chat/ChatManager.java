// Stand-in for the Easemob kefu SDK (com.hyphenate.chat): written for this app's calls.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offline message store. Sending succeeds at once: the message is stored in its conversation,
 * marked SUCCESS and its callbacks and the listeners are told synchronously.
 */
public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageSent();

        void onMessageStatusUpdate();
    }

    private static final String WELCOME = "您好，欢迎咨询在线客服，请问有什么可以帮您？";

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    ChatManager() {
    }

    /** Returns the conversation with the given peer, creating an empty one if needed. */
    public synchronized Conversation getConversation(String id) {
        Conversation c = conversations.get(id);
        if (c == null) {
            c = new Conversation();
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized Message getMessage(String msgId) {
        for (Conversation c : conversations.values()) {
            Message m = c.find(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public void saveMessage(Message message) {
        getConversation(message.conversationId()).add(message);
    }

    public void sendMessage(Message message) {
        message.setStatus(Message.Status.SUCCESS);
        saveMessage(message);
        Callback cb = message.statusCallback();
        if (cb != null) {
            cb.onSuccess();
        }
        for (MessageListener l : listeners) {
            l.onMessageSent();
        }
    }

    public void getEnterpriseWelcome(ValueCallBack<String> callback) {
        callback.onSuccess(WELCOME);
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
