// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui.adapter): written for this app's calls.
package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds one conversation to the chat list. Text messages get built-in rows (a robot-menu message
 * also lists its choices as buttons that send the choice); the app's CustomChatRowProvider may
 * supply its own ChatRow instead. Custom type t is list type BUILT_IN_TYPES + t.
 */
public class MessageAdapter extends BaseAdapter {
    private static final int TYPE_SENT_TEXT = 0;
    private static final int TYPE_RECV_TEXT = 1;
    private static final int BUILT_IN_TYPES = 2;

    private final Context context;
    private final String conversationId;
    private final CustomChatRowProvider rowProvider;
    private final ChatFragment.EaseChatFragmentListener listener;
    private List<Message> messages = new ArrayList<>();

    private Drawable myBubbleBg;
    private Drawable otherBubbleBg;
    private int listButtonColor = Color.WHITE;
    private Drawable listButtonBg;
    private ColorStateList listMenuTextColor;
    private int chatRowTextColor = Color.BLACK;

    public MessageAdapter(Context context, String conversationId, CustomChatRowProvider rowProvider,
                          ChatFragment.EaseChatFragmentListener listener) {
        this.context = context;
        this.conversationId = conversationId;
        this.rowProvider = rowProvider;
        this.listener = listener;
        messages = ChatClient.getInstance().chatManager().getConversation(conversationId).getAllMessages();
    }

    /** Reloads the conversation and redraws the list. */
    public void refresh() {
        messages = ChatClient.getInstance().chatManager().getConversation(conversationId).getAllMessages();
        notifyDataSetChanged();
    }

    public void setMyBubbleBg(Drawable drawable) {
        myBubbleBg = drawable;
        notifyDataSetChanged();
    }

    public void setOtherBubbleBg(Drawable drawable) {
        otherBubbleBg = drawable;
        notifyDataSetChanged();
    }

    /** Robot-menu buttons: background drawable, or the plain colour when there is none. */
    public void setListButtonStyle(int color, Drawable background) {
        listButtonColor = color;
        listButtonBg = background;
        notifyDataSetChanged();
    }

    public void setListMenuTextColor(ColorStateList colors) {
        listMenuTextColor = colors;
        notifyDataSetChanged();
    }

    public void setChatRowTextColor(int color) {
        chatRowTextColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BUILT_IN_TYPES + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Message m = getItem(position);
        int custom = rowProvider == null ? -1 : rowProvider.getCustomChatRowType(m);
        if (custom >= 0) {
            return BUILT_IN_TYPES + custom;
        }
        return m.direct() == Message.Direct.SEND ? TYPE_SENT_TEXT : TYPE_RECV_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message m = getItem(position);
        if (getItemViewType(position) >= BUILT_IN_TYPES) {
            ChatRow row = convertView instanceof ChatRow ? (ChatRow) convertView
                    : rowProvider.getCustomChatRow(m, position, this);
            if (row != null) {
                row.setUpView(m, position, listener);
                return row;
            }
            convertView = null;
        }
        boolean send = m.direct() == Message.Direct.SEND;
        Holder h = convertView != null && convertView.getTag() instanceof Holder
                && ((Holder) convertView.getTag()).send == send ? (Holder) convertView.getTag() : newTextRow(send);
        bindTextRow(h, m);
        return h.root;
    }

    private static final class Holder {
        boolean send;
        View root;
        ImageView avatar;
        TextView nick;
        TextView bubble;
        LinearLayout menu;
    }

    private Holder newTextRow(boolean send) {
        Holder h = new Holder();
        h.send = send;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(send ? Gravity.END : Gravity.START);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        h.avatar = new ImageView(context);
        h.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(send ? Gravity.END : Gravity.START);
        column.setPadding(dp(8), 0, dp(8), 0);
        h.nick = new TextView(context);
        h.nick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        h.bubble = new TextView(context);
        h.bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
        h.bubble.setMaxWidth(dp(240));
        h.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        h.menu = new LinearLayout(context);
        h.menu.setOrientation(LinearLayout.VERTICAL);
        column.addView(h.nick);
        column.addView(h.bubble);
        column.addView(h.menu);

        LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(dp(40), dp(40));
        if (send) {
            row.addView(column);
            row.addView(h.avatar, avatarLp);
        } else {
            row.addView(h.avatar, avatarLp);
            row.addView(column);
        }
        h.root = row;
        row.setTag(h);
        return h;
    }

    private void bindTextRow(Holder h, final Message m) {
        h.nick.setVisibility(View.GONE);
        h.avatar.setImageDrawable(null);
        UIProvider.UserProfileProvider profiles = UIProvider.getInstance().getUserProfileProvider();
        if (profiles != null) {
            profiles.setNickAndAvatar(context, m, h.avatar, h.nick);
        }
        h.avatar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarClick(m.from());
            }
        });

        JSONObject choice = null;
        if (MessageHelper.getMessageExtType(m) == MessageHelper.ExtMsgType.RobotMenuMsg) {
            choice = MessageHelper.getContainerObject(m, "msgtype").optJSONObject("choice");
        }
        String text = m.body() == null ? "" : m.body().getMessage();
        h.bubble.setText(choice != null ? choice.optString("title", text) : text);
        h.bubble.setTextColor(chatRowTextColor);
        h.bubble.setBackground(bubbleBackground(h.send));
        h.bubble.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageBubbleClick(m);
            }
        });
        h.bubble.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageBubbleLongClick(m);
            }
            return true;
        });
        bindMenu(h.menu, choice);
    }

    /** A bubble background; every view needs its own drawable copy. */
    public Drawable bubbleBackground(boolean send) {
        Drawable d = send ? myBubbleBg : otherBubbleBg;
        if (d != null) {
            Drawable.ConstantState state = d.getConstantState();
            return state != null ? state.newDrawable().mutate() : d;
        }
        GradientDrawable g = new GradientDrawable();
        g.setCornerRadius(dp(8));
        g.setColor(send ? 0xFFA0E75A : Color.WHITE);
        if (!send) {
            g.setStroke(1, 0xFFDDDDDD);
        }
        return g;
    }

    private void bindMenu(LinearLayout menu, JSONObject choice) {
        menu.removeAllViews();
        JSONArray items = choice == null ? null : choice.optJSONArray(choice.has("items") ? "items" : "list");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject obj = items.optJSONObject(i);
            final String label = obj != null ? obj.optString("name") : items.optString(i);
            TextView button = new TextView(context);
            button.setText(label);
            button.setGravity(Gravity.CENTER);
            button.setPadding(dp(10), dp(6), dp(10), dp(6));
            if (listButtonBg != null && listButtonBg.getConstantState() != null) {
                button.setBackground(listButtonBg.getConstantState().newDrawable().mutate());
            } else {
                button.setBackgroundColor(listButtonColor);
            }
            if (listMenuTextColor != null) {
                button.setTextColor(listMenuTextColor);
            } else {
                button.setTextColor(0xFF1E88E5);
            }
            button.setOnClickListener(v -> {
                Message reply = Message.createTxtSendMessage(label, conversationId);
                ChatClient.getInstance().chatManager().sendMessage(reply);
                refresh();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(4);
            menu.addView(button, lp);
        }
        menu.setVisibility(menu.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
