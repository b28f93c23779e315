// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.ui), customised fork: written for this app's calls.
package com.hyphenate.helpdesk.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.ChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Chat screen built in code: an optional title, the message list and the input area. Arguments
 * are the IntentBuilder extras ("extra_service_im_number", "extra_title_name", "extra_visitor_info",
 * and "show_title", default true). Subclasses set the extend-menu items (itemStrings with
 * itemDddds or itemdrawables) and CusRobotGreeting in onCreate; onMessageListInit runs once the
 * views exist. The last extend-menu item calls chooseDoll().
 */
public class ChatFragment extends Fragment {
    public interface EaseChatFragmentListener {
        void onAvatarClick(String username);

        /** Return true when handled; item ids are 1 + the index in itemStrings. */
        boolean onExtendMenuItemClick(int itemId, View view);

        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        CustomChatRowProvider onSetCustomChatRowProvider();
    }

    private static final int ITEM_CHOOSE_DOLL = 100;

    protected String CusRobotGreeting;
    protected String[] itemStrings;
    protected int[] itemdrawables;
    protected Drawable[] itemDddds;
    protected MessageList messageList;
    protected ChatInputMenu inputMenu;

    private String toChatUsername;
    private VisitorInfo visitorInfo;
    private EaseChatFragmentListener chatFragmentListener;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("extra_service_im_number");
        visitorInfo = args.getParcelable("extra_visitor_info");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        String title = args.getString("extra_title_name");
        if (args.getBoolean("show_title", true) && title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        messageList = new MessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new ChatInputMenu(context, this::sendTextMessage);
        inputMenu.setBackgroundColor(Color.WHITE);
        root.addView(inputMenu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addExtendMenuItems(context);
        onMessageListInit();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // picks up messages sent from outside while the screen was away (e.g. a chosen doll)
        onMessageSent();
    }

    /** Attaches the conversation to the list; subclasses style it after calling super. */
    protected void onMessageListInit() {
        CustomChatRowProvider provider = chatFragmentListener != null
                ? chatFragmentListener.onSetCustomChatRowProvider() : null;
        messageList.init(toChatUsername, provider, chatFragmentListener, CusRobotGreeting);
    }

    /** Hook of the "choose doll" extend-menu item. */
    protected void chooseDoll() {
    }

    /** Redraws the list and scrolls to the newest message; safe before the view exists. */
    public void onMessageSent() {
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }

    private void sendTextMessage(String text) {
        Message message = Message.createTxtSendMessage(text, toChatUsername);
        if (visitorInfo != null) {
            message.addContent(visitorInfo);
        }
        ChatClient.getInstance().chatManager().sendMessage(message);
        onMessageSent();
    }

    private void addExtendMenuItems(Context context) {
        int count = itemStrings == null ? 0 : itemStrings.length;
        for (int i = 0; i < count; i++) {
            Drawable icon = itemDddds != null && i < itemDddds.length ? itemDddds[i] : null;
            if (icon == null && itemdrawables != null && i < itemdrawables.length) {
                icon = ContextCompat.getDrawable(context, itemdrawables[i]);
            }
            final int itemId = i + 1;
            inputMenu.addExtendMenuItem(itemStrings[i], icon, v -> onExtendItemClick(itemId, v));
        }
        inputMenu.addExtendMenuItem("选择娃娃", null, v -> onExtendItemClick(ITEM_CHOOSE_DOLL, v));
    }

    private void onExtendItemClick(int itemId, View view) {
        if (chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
            return;
        }
        // Offline there is no media upload; only the doll picker has a default action.
        if (itemId == ITEM_CHOOSE_DOLL) {
            chooseDoll();
        }
    }
}
