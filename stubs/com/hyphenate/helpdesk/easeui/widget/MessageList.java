// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.widget): written for this app's calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/** The chat's message list: a ListView over one conversation with an optional greeting header. */
public class MessageList extends ListView {
    private MessageAdapter adapter;
    private TextView greetingView;

    public MessageList(Context context) {
        super(context);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    /** Attaches the conversation; a non-empty greeting is shown above the messages. */
    public void init(String conversationId, CustomChatRowProvider rowProvider,
                     ChatFragment.EaseChatFragmentListener listener, String greeting) {
        adapter = new MessageAdapter(getContext(), conversationId, rowProvider, listener);
        if (greeting != null && !greeting.isEmpty()) {
            LinearLayout header = new LinearLayout(getContext());
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            int pad = dp(8);
            header.setPadding(pad, pad, pad * 7, pad);
            greetingView = new TextView(getContext());
            greetingView.setPadding(dp(10), pad, dp(10), pad);
            greetingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            greetingView.setText(greeting);
            greetingView.setBackground(adapter.bubbleBackground(false));
            header.addView(greetingView);
            addHeaderView(header, null, false);
        }
        setAdapter(adapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void refreshSelectLast() {
        refresh();
        if (getCount() > 0) {
            setSelection(getCount() - 1);
        }
    }

    public void setMyBubbleBg(Drawable drawable) {
        if (adapter != null) {
            adapter.setMyBubbleBg(drawable);
        }
    }

    public void setOtherBuddleBg(Drawable drawable) {
        if (adapter != null) {
            adapter.setOtherBubbleBg(drawable);
            if (greetingView != null) {
                greetingView.setBackground(adapter.bubbleBackground(false));
            }
        }
    }

    public void setListButtonStyle(int color, Drawable background) {
        if (adapter != null) {
            adapter.setListButtonStyle(color, background);
        }
    }

    public void setListMenuTextColor(ColorStateList colors) {
        if (adapter != null) {
            adapter.setListMenuTextColor(colors);
        }
    }

    public void setChatRowTextColor(int color) {
        if (adapter != null) {
            adapter.setChatRowTextColor(color);
        }
        if (greetingView != null) {
            greetingView.setTextColor(color);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
