// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.provider): written for this app's calls.
package com.hyphenate.helpdesk.easeui.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

/** Lets the app supply its own rows for some messages. */
public interface CustomChatRowProvider {
    /** The row type for the message (0 or above), or -1 to use a built-in row. */
    int getCustomChatRowType(Message message);

    /** Number of custom types; must exceed every value getCustomChatRowType returns. */
    int getCustomChatRowTypeCount();

    /** A new row for the message, or null to use a built-in row. */
    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
