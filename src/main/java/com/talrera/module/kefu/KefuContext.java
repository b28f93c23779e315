/*
 * Sets up the customer-service SDK once per process and keeps the shared state the chat screen
 * reads. init configures the client and, only when the client starts, installs the UI provider,
 * the avatar and nickname rules, and a message listener. The listener keeps the static StaffClosed
 * flag in step with session-closed events. While no chat screen is open, it also accumulates an
 * unread count in shared preferences and broadcasts that count over EventBus.
 * isServiceSessionClosed is the common test of a message's weichat event, used here and by
 * KefuActivity.
 */
package com.talrera.module.kefu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.leyi.amuse.R;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuContext {
    /**
     * app key
     */
    private final String appKey;
    public static final String IMNumber = "YOUR_KEFU_IM_NUMBER";

    /**
     * Read and cleared by KefuActivity so the enterprise welcome is shown once per process.
     */
    public static boolean isShowWelcome = true;

    /**
     * Created eagerly; getInstance always returns this same object.
     */
    public static KefuContext instance = new KefuContext();
    private UIProvider uiProvider;

    public static synchronized KefuContext getInstance() {
        return instance;
    }

    public KefuContext() {
        appKey = "YOUR_APP_KEY";
    }
    /**
     * Stays true until a general message arrives that is not a session-closed event; KefuActivity
     * only saves a greeting while it is true.
     */
    public static boolean StaffClosed = true;

    public void init(Context context) {
        // Does nothing when customer service is unsupported, which leaves uiProvider null.
        if (!APPUtils.supportKefu()) return;
        try {
            //初始化sdk参数，包括appKey、租户ID等
            ChatClient.Options options = new ChatClient.Options().setAppkey(appKey).setTenantId("YOUR_TENANT_ID");
            //打开坐席输入状态和客户等待数
            options.showAgentInputState().showVisitorWaitCount();
            options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            // 关闭日志输出
            options.setConsoleLog(false);
            // The provider, profile rules and listener are installed only if client initialisation
            // reports success; any exception is printed and leaves them unset.
            if (ChatClient.getInstance().init(context, options)) {
                uiProvider = UIProvider.getInstance();
                uiProvider.init(context);
                initUserProfileProvider(context);
                setupListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUserProfileProvider(Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {

            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {
                boolean hasAgentNickname = false;
                // Received messages show the fixed io string and the a8k avatar whether or not the
                // agent has a nickname; the sender name set first is always overwritten.
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                    //设置坐席昵称
                    if (usernickView != null) {
                        usernickView.setText(message.from());
                        //当有坐席被指派了昵称
                        if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getNickname())) {
                            usernickView.setTextColor(ContextCompat.getColor(context, R.color.bl));
                            usernickView.setVisibility(View.VISIBLE);
                            usernickView.setText(context.getString(R.string.io));
                            hasAgentNickname = true;
                        }
                        if (!hasAgentNickname)  {
                            usernickView.setTextColor(ContextCompat.getColor(context, R.color.bl));
                            usernickView.setVisibility(View.VISIBLE);
                            usernickView.setText(context.getString(R.string.io));
                        }
                    }
                    //设置坐席的头像的展示
                    if (userAvatarView != null) {
                        userAvatarView.setImageResource(R.drawable.a8k);
                    }
                } else {
                    // Messages the user sent show the account avatar, cropped round.
                    if (userAvatarView != null) {
                        ImageUtil.loadRoundImg(userAvatarView, App.myAccount.data.getAvatar());
                    }

                }
            }
        });
    }

    private void setupListeners() {
        registerMessageListener();
    }

    private void registerMessageListener() {
        ChatManager.MessageListener msgListener = new ChatManager.MessageListener() {

            @Override
            public void onMessage(List<Message> messages) {
                // Each general message overwrites StaffClosed, so the last one in the batch
                // decides its value.
                for (Message message : messages) {
                    // 判断是否为坐席状态消息
                    if (MessageHelper.ExtMsgType.GeneralMsg.equals(MessageHelper.getMessageExtType(message))) {
                        StaffClosed = KefuContext.isServiceSessionClosed(message);
                    }
                }

                // While the chat screen is open, nothing is counted. Otherwise the batch size is
                // added to the stored count, so 2 stored plus 3 new posts and stores 5.
                if (!MyContext.inKefuConversation) {
                    int count = messages.size() + SPUtils.get(App.mContext).getInt("kefu_m_c30", 0);
                    EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_KEFU_MSG, count));
                    SPUtils.put(App.mContext, "kefu_m_c30", count);
                }
            }

            @Override
            public void onCmdMessage(List<Message> list) {

            }

            @Override
            public void onMessageSent() {

            }

            @Override
            public void onMessageStatusUpdate() {

            }

        };

        ChatClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Returns true only when the weichat container has an event whose eventName is
     * ServiceSessionClosedEvent. A missing container, a null event, a null name or a JSON error
     * all give false.
     */
    static boolean isServiceSessionClosed(Message message) {
        boolean isClosed = false;
        // 获取weichat扩展属性
        JSONObject weichat = MessageHelper.getContainerObject(message, WEICHATCONTAINER);
        if (weichat != null) {
            // 如果weichat扩展属性中event为null，则直接返回
            if (weichat.isNull(EVENTOBJECT)) {
                return isClosed;
            }

            try {
                // 获取event扩展属性
                JSONObject event = weichat.getJSONObject(EVENTOBJECT);
                // 如果weichat扩展属性中eventName为null，则直接返回
                if (event.isNull("eventName")) {
                    return isClosed;
                }

                String eventName = event.getString("eventName");
                isClosed = eventName.equals("ServiceSessionClosedEvent");
            } catch (JSONException e) {
            }
        }

        return isClosed;
    }

    /**
     * 固定的字段内容
     */
    private static final String WEICHATCONTAINER = "weichat";
    private static final String EVENTOBJECT = "event";

    /**
     * 获取event信息
     */
    public String getEventNameByNotification(Message message) {
        try {
            // Reads the weichat attribute straight from the message and returns its event name, or
            // null when any level is missing or reading fails.
            JSONObject weichatObj = message.getJSONObjectAttribute(WEICHATCONTAINER);
            if (weichatObj != null) {
                if (weichatObj.has(EVENTOBJECT)) {
                    JSONObject event = weichatObj.getJSONObject(EVENTOBJECT);
                    if (event != null) {
                        if (event.has("eventName")) {
                            return event.getString("eventName");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * pushActivity, popActivity and getNotifier need init to have succeeded, since uiProvider is
     * null otherwise.
     */
    public void pushActivity(Activity activityContext) {
        uiProvider.pushActivity(activityContext);
    }

    public void popActivity(Activity activityContext) {
        uiProvider.popActivity(activityContext);
    }

    public Notifier getNotifier() {
        return uiProvider.getNotifier();
    }

}
