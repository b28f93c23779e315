/*
 * Customises the help-desk chat screen. It styles the message list and input menu from one style's
 * attributes, sets the greeting and the extend-menu items, and adds custom rows for order and
 * evaluation text messages. Choosing a doll opens DollsRecordActivity for a result, and the chosen
 * record is handed to the hosting KefuActivity to be sent. The fragment registers itself as its
 * own chat listener; its callbacks do nothing or return false.
 */
package com.talrera.module.kefu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRowEvaluation;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;

public class CustomChatFragment extends ChatFragment implements ChatFragment.EaseChatFragmentListener {

    public static final int MESSAGE_TYPE_SENT_ORDER = 3;
    public static final int MESSAGE_TYPE_RECV_ORDER = 4;
    public static final int MESSAGE_TYPE_SENT_EVAL = 5;
    public static final int MESSAGE_TYPE_RECV_EVAL = 6;

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatRowProvider();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Indices 3, 0 and 11 of the Kefu styleable supply three drawables, which are placed in
        // itemDddds in the order 0, 3, 11 to line up with itemStrings.
        TypedArray t = getContext().obtainStyledAttributes(R.style.f9,com.talrera.voicebroadcast.R.styleable.Kefu);
        CusRobotGreeting = "啦啦啦，欢迎来到"+getString(org.litepal.R.string.app_name)+"的世界~游戏过程有疑问的可联系人工客服。";
        Drawable cameradra = t.getDrawable(3);
        Drawable picdra = t.getDrawable(0);
        Drawable mediadra = t.getDrawable(11);
        t.recycle();

        Drawable[] drs = new Drawable[]{picdra,cameradra,mediadra};
        itemStrings = new String[] { "本地图片", "拍照", "本地视频" };
        itemdrawables = new int[] { R.drawable.a7n,
                R.drawable.a6k, R.drawable.a6m};

        // itemDddds is sized to itemStrings, and the copy takes min(3, 3) = 3 entries, so a longer
        // drs would be cut short and a shorter one would leave trailing nulls.
        itemDddds = new Drawable[itemStrings.length];
        System.arraycopy(drs,0,itemDddds,0,Math.min(itemDddds.length,drs.length));
        // Registering this fragment as the listener sends avatar, bubble and extend-menu callbacks
        // to the methods below.
        setChatFragmentListener(this);
    }

    @Override
    protected void chooseDoll() {
        super.chooseDoll();
        Intent intent = new Intent(getContext(), DollsRecordActivity.class);
        intent.putExtra("userid", App.myAccount.data.username);
        intent.putExtra("from",2);
        startActivityForResult(intent,1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1000 is handled; the doll is forwarded only when
        // the host activity is a KefuActivity, otherwise the selection is dropped.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1000) {
                DollsRecordEntity.PlayListBean doll = (DollsRecordEntity.PlayListBean) data.getSerializableExtra("doll");
                if(getActivity() instanceof KefuActivity) {
                    ((KefuActivity)getActivity()).sendDollMessage(doll);
                }
            }
        }
    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public boolean onMessageBubbleClick(Message message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(Message message) {
    }

    @Override
    protected void onMessageListInit() {
        super.onMessageListInit();
        TypedArray t = getContext().obtainStyledAttributes(R.style.f9,com.talrera.voicebroadcast.R.styleable.Kefu);
        messageList.setMyBubbleBg(t.getDrawable(9));
        messageList.setOtherBuddleBg(t.getDrawable(8));
        Drawable primaryIcon = t.getDrawable(2);
        Drawable normalIcon = t.getDrawable(10);
        inputMenu.getPrimaryMenu().setInputMenuButtonDrawable(primaryIcon,normalIcon);

        messageList.setListButtonStyle(t.getColor(5, 0),
                t.getDrawable(4));

        messageList.setListMenuTextColor(t.getColorStateList(6));
        messageList.setChatRowTextColor(t.getColor(1, 0));

        t.recycle();
    }


    private final class ChatRowProvider implements CustomChatRowProvider {

        @Override
        public int getCustomChatRowType(Message message) {
            if(message.getType() == Message.Type.TXT) {
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        return (message.direct() == Message.Direct.RECEIVE) ? MESSAGE_TYPE_RECV_ORDER : MESSAGE_TYPE_SENT_ORDER;
                    case EvaluationMsg:
                        return (message.direct() == Message.Direct.RECEIVE) ? MESSAGE_TYPE_RECV_EVAL : MESSAGE_TYPE_SENT_EVAL;
                    default:
                        break;
                }
            }
            return -1;
        }

        @Override
        public int getCustomChatRowTypeCount() {
            return 11;
        }

        @Override
        public ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter) {
            if(message.getType() == Message.Type.TXT) {
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        return new OrderChatRow(getActivity(), message, position, adapter);
                    case EvaluationMsg:
                        return new ChatRowEvaluation(getActivity(), message, position, adapter,EvaluateActivity.class);
                    default:
                        break;
                }
            }
            return null;
        }

    }

}
