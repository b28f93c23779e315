// Stand-in for the Easemob kefu SDK (com.hyphenate.chat): written for this app's calls.
package com.hyphenate.chat;

/** Text body of a chat message. */
public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
