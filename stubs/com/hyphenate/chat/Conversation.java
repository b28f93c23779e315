// Stand-in for the Easemob kefu SDK (com.hyphenate.chat): written for this app's calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The local message history with one peer, oldest first. */
public class Conversation {
    private final List<Message> messages = new ArrayList<>();

    Conversation() {
    }

    /** A snapshot copy of the history. */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void add(Message message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    synchronized Message find(String msgId) {
        for (Message m : messages) {
            if (m.getMsgId() != null && m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }
}
