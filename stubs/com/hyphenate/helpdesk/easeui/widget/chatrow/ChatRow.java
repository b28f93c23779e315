// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.widget.chatrow): written for this app's calls.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * Base of a message row in the chat list. The constructor inflates the row (onInflatView, then
 * onFindViewById); MessageAdapter then calls setUpView for each message bound to it.
 */
public abstract class ChatRow extends LinearLayout {
    protected static final String TAG = ChatRow.class.getSimpleName();

    protected LayoutInflater inflater;
    protected Message message;
    protected int position;
    protected Activity activity;
    /** The list's adapter; rows are only created by MessageAdapter, so other adapters give null. */
    protected MessageAdapter adapter;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.adapter = adapter instanceof MessageAdapter ? (MessageAdapter) adapter : null;
        onInflatView();
        onFindViewById();
    }

    /** Binds the row to a message; a click goes to the listener first, then to onBubbleClick. */
    public void setUpView(Message message, int position, final ChatFragment.EaseChatFragmentListener listener) {
        this.message = message;
        this.position = position;
        onSetUpView();
        onUpdateView();
        setOnClickListener(v -> {
            if (listener == null || !listener.onMessageBubbleClick(this.message)) {
                onBubbleClick();
            }
        });
        setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageBubbleLongClick(this.message);
            }
            return true;
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    /** Called after setup and whenever the message status may have changed. */
    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();

    protected abstract void onSetUpView();
}
