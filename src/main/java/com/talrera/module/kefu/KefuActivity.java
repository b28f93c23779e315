/*
 * Hosts the customer-service chat screen. It reuses or adds a chat fragment. On first creation it
 * sends the doll or order the user came from, then fetches a greeting. Visitor details built from
 * the logged-in account go both into the fragment arguments and into every outgoing message. While
 * the screen exists, the shared flag MyContext.inKefuConversation is true, and the message
 * listener in KefuContext reads it to stop counting unread messages. Whether a greeting is saved
 * depends on the static flags KefuContext.isShowWelcome and KefuContext.StaffClosed; the listener
 * updates the latter from incoming messages.
 */
package com.talrera.module.kefu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.leyi.amuse.R;
import com.talrera.bean.Data;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.order.OrderInfo;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KefuActivity extends BaseActivity {

    @BindView(R.id.l6)
    FrameLayout frame;

    private CustomChatFragment chatFragment;
    private VisitorInfo visitorInfo;

    @BindView(R.id.ov)
    ImageButton ivBack;
    /**
     * Service account that outgoing messages go to and that the greeting is received from; it is
     * read from the extras in initData.
     */
    private String imNumber;

    @Override
    protected int getContentView() {
        return R.layout.bj;
    }

    @Override
    protected void initData() {
        setStatusBarWordColor(false);
        // Leaves at once when customer service is unsupported, before the flag or the fragment are
        // touched.
        if (!APPUtils.supportKefu()) {
            finish();
            return;
        }
        // Cleared again in onDestroy; while true, KefuContext does not add incoming messages to
        // the stored unread count.
        MyContext.inKefuConversation = true;
        Intent intent = getIntent();
        // The extras are required here, and the visitor info is added to the same bundle so the
        // fragment receives it as its arguments.
        Bundle conversationBundle = intent.getExtras();
        visitorInfo = buildVisitorInfo();
        imNumber = conversationBundle.getString("extra_service_im_number");
        conversationBundle.putParcelable("extra_visitor_info", visitorInfo);
        // Because the existing fragment is looked up by tag, a recreated activity keeps the old
        // fragment and does not run the block below again, so the doll or order and the greeting
        // request are not repeated.
        chatFragment = (CustomChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        if (chatFragment == null) {
            chatFragment = new CustomChatFragment();
            chatFragment.setArguments(conversationBundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.l6, chatFragment, "chatFragment")
                    .commit();

            Intent intent1 = getIntent();
            // The nested bundle must be present. A doll takes precedence over an order, and if
            // neither is present only the greeting is requested.
            Bundle passIntend = intent1.getBundleExtra("extra_bundle");

            DollsRecordEntity.PlayListBean doll = (DollsRecordEntity.PlayListBean) passIntend.getSerializable("doll");
            OrderInfo.OrderInfoData order = (OrderInfo.OrderInfoData) passIntend.getSerializable("order");

            if (doll != null) {
                sendDollMessage(doll);
            } else if (order != null){
                sendOrderMessage(order);
            }
            requestGreeting();
        }
        ivBack.setOnClickListener(this::onBackClick);
        // setStatusBarColor exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.hn));
        }

        // The static flag is cleared after the first non-empty welcome is shown, so the welcome
        // appears once per process.
        if (KefuContext.isShowWelcome) {
            ChatClient.getInstance().chatManager().getEnterpriseWelcome(new ValueCallBack() {

                @Override
                public void onSuccess(Object value) {
                    // 显示欢迎语
                    showEnterpriseWelcome((String) value);
                }

                @Override
                public void onError(int error, String errorMsg) {

                }

                public void showEnterpriseWelcome(String welcomeMessage) {

                    // The welcome is stored locally as an already delivered incoming text message,
                    // not sent. HTML markup is reduced to plain text first, and a random id keeps
                    // each stored copy distinct.
                    if (!TextUtils.isEmpty(welcomeMessage)) {
                        String html = Html.fromHtml(welcomeMessage).toString();
                        Message welMsg = Message.createReceiveMessage(Message.Type.TXT);
                        welMsg.setFrom("YOUR_KEFU_IM_NUMBER");
                        welMsg.setTo(App.myAccount.data.username);
                        welMsg.setBody(new EMTextMessageBody(html));
                        welMsg.setMessageTime(System.currentTimeMillis());
                        welMsg.setStatus(Message.Status.SUCCESS);
                        welMsg.setMsgId(UUID.randomUUID().toString());
                        ChatClient.getInstance().chatManager().saveMessage(welMsg);
                        // Tells the fragment that a message was added so its list can update.
                        chatFragment.onMessageSent();
                        KefuContext.isShowWelcome = false;
                    }
                }
            });
        }

        // Only warns; the screen stays open without a network.
        boolean networkAvailable = App.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtil.showToast(this, "当前网络异常，请检查网络");
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    /**
     * Sends the doll as an order card together with the visitor info; the text body is empty
     * because the card content carries the details.
     */
    void sendDollMessage(DollsRecordEntity.PlayListBean doll) {
        // A null argument falls back to the doll in the intent's nested bundle; if that is also
        // null, nothing is sent.
        if (doll == null) {
            Intent intent1 = getIntent();
            Bundle passIntend = intent1.getBundleExtra("extra_bundle");
            doll = (DollsRecordEntity.PlayListBean) passIntend.getSerializable("doll");
        }
        if (doll == null) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        com.hyphenate.helpdesk.model.OrderInfo orderInfo = ContentFactory.createOrderInfo(null);

        String icon = doll.getIcon();
        // Relative icon paths get the image host prefix, so "a.png" becomes LOADIMAGE_URL +
        // "a.png"; values starting with http are kept as they are.
        if (!icon.startsWith("http"))
            icon = App.LOADIMAGE_URL + icon;

        // The start time is a string of seconds turned into milliseconds, so "90" becomes 90000
        // ms; a non-numeric value throws NumberFormatException.
        orderInfo.title(doll.getDollname())
                .orderTitle("机器编号:"+doll.getMachine_id())
                .desc(sdf.format(new Date(Long.parseLong(doll.getStart_time()) * 1000)))
                .imageUrl(icon)
        ;

        Message message = Message.createTxtSendMessage("", imNumber);
        message.addContent(orderInfo);
        message.addContent(visitorInfo);
        ChatClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Sends the order as one plain-text message with newline-separated fields, plus the visitor
     * info.
     */
    void sendOrderMessage(OrderInfo.OrderInfoData order) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        String icon = "";
        if (!icon.startsWith("http"))
            icon = App.LOADIMAGE_URL + icon;

        String[] strings = {"实物商品【erp发货】", "实物商品【第三方】", "电话卡", "兑换码商品"};
        // Pay type 2 selects the exchange prefix and any other value the game prefix. The order
        // type indexes the four labels and is capped at 3, so order type 5 shows the fourth label.
        String format = String.format((order.getPayType() == 2 ? "兑换" : "游戏") + "订单(%s)", strings[Math.min(order.getOrderType(), strings.length-1)]);

        String text = "订单号：" + order.getOrderNo()
                + "\n商品类型：" + format
                + "\n订单状态：" + UserDollsEntity.getStatusString(order.getStatus())
                + "\n奖品数量：" + order.getOrderProductNumber()
                + "\n提交时间：" + order.getSubmitTime();
        Message message = Message.createTxtSendMessage(text, imNumber);
        message.addContent(visitorInfo);
        ChatClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag so incoming messages are counted as unread again.
        MyContext.inKefuConversation = false;
    }

    /**
     * Describes the logged-in user for the agent side; the QQ field is left blank and the
     * description is the app name.
     */
    public VisitorInfo buildVisitorInfo() {

        Data data = App.myAccount.data;
        VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
        visitorInfo.nickName(data.nickName)
                .name(data.username)
                .qq("")
                .description(getString(org.litepal.R.string.app_name))
                .phone(data.phone);

        // Only accounts with a positive VIP value get the single "vip" tag.
        if (data.getIsvip() > 0) {
            List<String> vip = new ArrayList<>();
            vip.add("vip");
            visitorInfo.vip(vip);
        }
        return visitorInfo;
    }

    private void requestGreeting() {
        // A new Retrofit client is built for each request, with Gson mapping the JSON body onto
        // GreetingResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.KEFU_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DollService service = retrofit.create(DollService.class);
        Call<GreetingResponse> call = service.reqGreeting("YOUR_TENANT_ID");
        // Runs asynchronously, and Retrofit on Android delivers the callback on the main thread.
        // By then the activity may be gone, hence the fragment check below.
        call.enqueue(new retrofit2.Callback<GreetingResponse>() {
            @Override
            public void onResponse(Call<GreetingResponse> call, Response<GreetingResponse> response) {


                if (response.body() != null && !TextUtils.isEmpty(response.body().getGreeting())) {
                    String html = Html.fromHtml(response.body().getGreeting()).toString();
                    Message welMsg = Message.createReceiveMessage(Message.Type.TXT);

                    // Text containing "choice" is parsed as JSON, and its ext.msgtype object is
                    // copied into the msgtype attribute; if parsing fails, the greeting stays a
                    // plain text message.
                    if (isChoiceMessage(html)) {

                        try {
                            JSONObject msgObject = new JSONObject(html);
                            JSONObject extObject = msgObject.getJSONObject("ext");
                            JSONObject choiceObject = extObject.getJSONObject("msgtype");
                            welMsg.setAttribute("msgtype", choiceObject);
                        } catch (Exception e) {
                        }
                    }
                    welMsg.setFrom(imNumber);
                    welMsg.setTo(App.myAccount.data.username);
                    welMsg.setBody(new EMTextMessageBody(html));
                    welMsg.setMessageTime(System.currentTimeMillis());
                    welMsg.setStatus(Message.Status.SUCCESS);
                    welMsg.setMsgId(UUID.randomUUID().toString());
                    // Nothing is saved when there is no local conversation with the service
                    // account yet.
                    Conversation conversation = ChatClient.getInstance().chatManager().getConversation(imNumber);
                    if (conversation != null) {
                        List<Message> messageList = conversation.getAllMessages();
                        boolean shouldSendGreeting = true;
                        // An empty history always allows the greeting. Otherwise the greeting is
                        // skipped when the last message is a robot menu. After a general message
                        // it is allowed only if that message closed the service session, for
                        // example a last message whose eventName is ServiceSessionClosedEvent.
                        if (!messageList.isEmpty()) {
                            Message lastMsg = messageList.get(messageList.size() - 1);
                            MessageHelper.ExtMsgType extType = MessageHelper.getMessageExtType(lastMsg);
                            shouldSendGreeting = !MessageHelper.ExtMsgType.RobotMenuMsg.equals(extType);
                            if (MessageHelper.ExtMsgType.GeneralMsg.equals(extType)) {
                                shouldSendGreeting &= KefuContext.isServiceSessionClosed(lastMsg);
                            }
                        }

                        // StaffClosed, which KefuContext sets from the latest general message
                        // received, must also be true.
                        if (shouldSendGreeting && KefuContext.StaffClosed) {
                            ChatClient.getInstance().chatManager().saveMessage(welMsg);
                            // The callback can arrive after the fragment is detached, so the
                            // fragment is only notified while it is added.
                            if (chatFragment != null && chatFragment.isAdded())
                                chatFragment.onMessageSent();
                        }
                    }

                }
            }

            // A failed request is ignored and no greeting is shown.
            @Override
            public void onFailure(Call<GreetingResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Null or empty text is never a choice message; otherwise any occurrence of the substring
     * counts.
     */
    private boolean isChoiceMessage(String message) {
        boolean result = false;
        if (!TextUtils.isEmpty(message)) {
            result = message.contains("choice");
        }
        return result;
    }

}
