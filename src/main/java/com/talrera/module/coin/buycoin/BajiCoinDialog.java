/*
 * Lets the user pick a hold-machine purchase item and pay for it by WeChat, Alipay or a Huawei
 * flavor path, then polls the order so the bought time reaches the rest of the app. initViews
 * shows any preloaded items first, then replaces them with the server list and fetches the
 * balance; onItemClick and selectItem keep selectedItemId and the items' selected flags in step.
 * startPay creates the order for the chosen channel. Success arrives as an EventBus event or an
 * Alipay handler message and goes through successPayQuery, which schedules QUERY_ORDER on
 * mHandler. The dialog registers with EventBus in initViews, unregisters and clears mHandler in
 * onDestroy, and countdown events dismiss it when time runs out.
 */
package com.talrera.module.coin.buycoin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.HoldMachineInfo;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 霸机购买项选择弹窗，支持华为应用内支付
 */
public class BajiCoinDialog extends ExposedDialogFragment implements BaseQuickAdapter.OnItemClickListener, BuyCoinContract.BuyCoinView {

    @BindView(R.id.anz)
    ImageView vClose;
    @BindView(R.id.acg)
    TextView tvBalance;
    @BindView(R.id.ach)
    TextView tvBalanceValue;
    @BindView(R.id.aa6)
    TextView tagSeconds;
    @BindView(R.id.aa4)
    TextView tagBa;
    @BindView(R.id.a73)
    RecyclerView rvBuy;
    Unbinder unbinder;
    @BindView(R.id.uh)
    ImageView ivZhifubao;
    @BindView(R.id.ua)
    ImageView ivWeixin;
    @BindView(R.id.a4b)
    RelativeLayout rlAlipay;// 支付宝支付
    @BindView(R.id.ao0)
    RelativeLayout vCoin;
    @BindView(R.id.a6s)
    RelativeLayout rlWxpay;// 微信支付
    @BindView(R.id.w2)
    FrameLayout llBottom;// 底部区域
    @BindView(R.id.fh)
    ConstraintLayout clPay; // 微信支付和支付宝支付界面
    @BindView(R.id.fd)
    ConstraintLayout clHuawei; // 华为支付界面
    @BindView(R.id.ca)
    TextView bnHuaweiPay; // 华为支付按钮
    @BindView(R.id.a0a)
    TextView orderGenerating;//转圈圈的订单状态

    private BajiCoinAdapter adapter;
    /**
     * Items passed to newInstance and shown before the server list arrives; may be null.
     */
    private List<ProductInfo> initialItems;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same list reference.
     */
    private List<ProductInfo> purchaseItems;
    /**
     * Lets selectItem skip a selection that is already in place; reset to -1 when a fresh list
     * must be marked again.
     */
    private int selectedPosition = -1; // 记录上一次选中的Item

    /**
     * Id sent when an order is created, taken from the chosen item's getIcon(); it stays empty
     * until a row is chosen, which isItemSelected checks.
     */
    private String selectedItemId;
    /**
     * Static, so the value from the latest newInstance call applies to every instance.
     */
    private static String sourceTag;

    private IWXAPI wxApi;
    /**
     * Private selectors that startPay uses to choose the payment channel.
     */
    private final int WECHAT_PAY_FLAG = 100;
    private final int ALI_PAY_FLAG = 200;
    private final int HUAWEI_PAY_FLAG = 300;
    private int lastClickedPosition = -1; // 上一次点击的位置，默认为-1

    private boolean paySucceeded; // 支付成功
    /**
     * Set by each channel's order step and read by queryOrderStatus.
     */
    private String orderId = ""; // 支付订单号
    private boolean waitingForPayResult; // 点击了支付，等待中
    private OrderCreateLoadingManager orderLoadingManager;

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map, and QUERY_ORDER
     * triggers queryOrderStatus.
     */
    public static final int SDK_PAY_FLAG = 21;
    public static final int QUERY_ORDER = 22;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogService.writeLog(getActivity(), "支付宝 消息回调");
                    @SuppressWarnings("unchecked") AliPayResult payResult = null;
                    try {
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucceeded = true;
                        // Success posts EVENT_AL_PAY, which this dialog's own MsgEvent handler
                        // turns into successPayQuery.
                        MsgEvent msgEvent = new MsgEvent();
                        msgEvent.what = MyConstants.EVENT_AL_PAY;
                        EventBus.getDefault().post(msgEvent);
                        MyContext.bajiRecord.add(5);
                        LogService.writeLog(App.mContext, "霸机:支付宝支付成功");
                        ToastUtil.showToast(getActivity(), "支付成功");
                    } else {
                        LogService.writeLog(App.mContext, "霸机:支付宝支付失败或者取消,支付信息:" + payResult.toString());
                        // Failure or cancel posts MsgEvent 2001, handled in
                        // onEventMainThread(MsgEvent).
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }
                    break;
                }
                case QUERY_ORDER: {
                    // Runs one status query; queryOrderStatus schedules this message again itself
                    // while the query fails.
                    queryOrderStatus();
                }
            }
        }
    };


    /**
     * Replaces the list contents and selects row 0. Null or empty input leaves the current list as
     * it is, so an empty server reply keeps the preloaded items.
     */
    public void showPurcharseItem(List<ProductInfo> productInfos) {
        if (productInfos == null || productInfos.size() <= 0) {
            return;
        }
        LogService.writeLog(App.mContext, "霸机:购买项加载成功");
        purchaseItems.clear();
        purchaseItems.addAll(productInfos);
        adapter.notifyDataSetChanged();
        // Passing nulls works because onItemClick uses only the position.
        onItemClick(null, null, 0); // 默认选中第一条
    }

    public BajiCoinDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.f2);

        setCanceledOnTouchOutside(false);

        LogService.writeLog(App.mContext, "弹出霸机购买项选择弹窗");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Returning true for KEYCODE_BACK consumes the back key, so it never dismisses the dialog;
        // other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bindings must exist before onViewCreated runs initViews, which uses the bound views.
        View view = View.inflate(getContext(), R.layout.mu, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {
        MyContext.bajiRecord.add(3);
        EventBus.getDefault().register(this);
        // purchaseItems must be created before showPurcharseItem clears it and before the adapter
        // is built on it.
        purchaseItems = new ArrayList<>();
        clHuawei.setVisibility(View.GONE);
        clPay.setVisibility(View.VISIBLE);

        adapter = new BajiCoinAdapter(R.layout.ij, purchaseItems);
        rvBuy.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(this);
        rvBuy.setAdapter(adapter);

        // The preloaded list is shown first so there is something to pick while the request is
        // pending.
        showPurcharseItem(initialItems); // 先加载展示预加载的
        loadBalance();
        loadItemsFromServer(); // 从网络加载购买项

        LogService.writeLog(App.mContext, "霸机:购买项弹框");

        orderLoadingManager = new OrderCreateLoadingManager(orderGenerating, getString(R.string.lm), 10);
    }

    /**
     * Fetches the item list and shows its occupyItem entries.
     */
    private void loadItemsFromServer() {
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).getHoldMachineItems(App.myAccount.data.sessionId, App.platForm,
                getString(R.string.ke), App.curVersion)
                .enqueue(new Tcallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onCallback(Object o, int i) {
                        onItemsLoaded((BaseEntity<HoldMachineInfo>) o, i);
                    }

                    public void onItemsLoaded(BaseEntity<HoldMachineInfo> response, int statusCode) {
                        HoldMachineInfo item = null;
                        if (response != null && response.data != null) {
                            item = response.data;
                            List<ProductInfo> productInfos = item.occupyItem;
                            // Showing the preloaded items already set selectedPosition to 0.
                            // Resetting it lets selectItem mark row 0 of the new list, whose
                            // objects carry no selected flag, instead of returning early.
                            if (initialItems != null) {
                                selectedPosition = -1;
                                LogUtils.logInfo("预加载霸机购买项不为空");
                            }
                            showPurcharseItem(productInfos);
                        }
                    }
                });
    }

    private void loadBalance() {
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).getMyAmount(App.myAccount.data.sessionId).enqueue(new retrofit2.Callback<GoldInfo>() {
            @Override
            public void onResponse(Call<GoldInfo> call, Response<GoldInfo> response) {
                if (response != null && response.body() != null) {
                    // The body's getAmount() is checked against 200 as a status code; on success
                    // the detail total is stored as a string on the shared account.
                    if (response.body().getAmount() == 200) {
                        App.myAccount.data.amount = response.body().getDetail().getTotal() + "";
                        // 从服务器更新之后，给本地的account也要更新一下数据
                        refreshBalanceText();
                        // Posting the account also reaches this dialog's own
                        // onEventMainThread(Account).
                        EventBus.getDefault().post(App.myAccount);
                    } else {
                        ToastUtil.showToast(getActivity(), response.message());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请求失败");
                }
            }

            @Override
            public void onFailure(Call<GoldInfo> call, Throwable t) {
                LogService.writeLog(App.mContext, t.getMessage());
            }
        });
    }

    /**
     * 查询订单的状态
     */
    private void queryOrderStatus() {
        // Queries findPayOrder for orderId. When there is no body, a non-200 code or a network
        // failure, it schedules itself again 2000 ms later, so it keeps retrying until a 200 reply
        // or until onDestroy clears mHandler.
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).findPayOrder(orderId).enqueue(new retrofit2.Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(getActivity(), "请求失败");
                    mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
                    return;
                }
                if (response.body().getCode() == 200) {
                    App.myAccount.data.amount = response.body().getData().getAmount();

                    QueryOrderBean.Data data = response.body().getData();

                    // 从服务器更新之后，给本地的account也要更新一下数据
                    EventBus.getDefault().post(App.myAccount);

                    // 更新霸机时间
                    HoldMachineContent content = new HoldMachineContent();
                    // Builds a HoldMachineContent from the order data and posts it; isHttpSend
                    // marks it as coming from this query.
                    HoldMachineContent.HoldMachine holdMachineItem = new HoldMachineContent.HoldMachine();
                    holdMachineItem.amount = data.getAmount();
                    holdMachineItem.effect = String.valueOf(data.effect);
                    holdMachineItem.leftTime = data.leftTime + "";
                    holdMachineItem.isHttpSend = true; // 是否是查询订单更新的
                    content.holdMachine = holdMachineItem;

                    EventBus.getDefault().post(content);
                } else {
                    LogService.writeLog(App.mContext, response.message());
                    ToastUtil.showToast(getActivity(), "请求失败");
                    mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
                }
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(getActivity(), "请求失败");
                mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
            }
        });
    }

    private void refreshBalanceText() {
        // The null check covers callbacks that arrive after onDestroyView, since ButterKnife's
        // unbind sets the bound views to null.
        String amount = MiscUtils.constantZero(App.myAccount.data.amount);
        if (tvBalanceValue != null) {
            tvBalanceValue.setText(amount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        orderLoadingManager.destroy();
    }

    /**
     * Handles the close, WeChat, Alipay and Huawei buttons; only the WeChat and Alipay branches
     * start the order loading timer.
     */
    @OnClick({R.id.anz, R.id.a6s, R.id.a4b, R.id.ca})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anz:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击关闭");
                EventBus.getDefault().post(new EventTypes.GiveUpKeep());
                Toast.makeText(getActivity(), "已取消霸机充值", Toast.LENGTH_SHORT).show();
                try {
                    // SuccessFailDialog.mTimer is static, so it is cancelled and cleared here from
                    // outside that class.
                    if (SuccessFailDialog.mTimer != null) {
                        SuccessFailDialog.mTimer.cancel();
                        SuccessFailDialog.mTimer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dismissAllowingStateLoss does not throw when the activity's state has already
                // been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.a6s:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击微信");
                // 微信支付流程
                if (isItemSelected()) {
                    startPay(WECHAT_PAY_FLAG);
                    orderLoadingManager.startTiming();
                }
                break;
            case R.id.a4b:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击支付宝");
                // 支付宝支付流程
                if (isItemSelected()) {
                    startPay(ALI_PAY_FLAG);
                    orderLoadingManager.startTiming();
                }
                break;
            case R.id.ca:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击华为支付");
                if (isItemSelected()) {
                    startPay(HUAWEI_PAY_FLAG);
                }
                break;
        }
    }

    /**
     * Static factory; initialItems is held only in the field, and the arguments Bundle stays
     * empty.
     */
    public static BajiCoinDialog newInstance(String source, List<ProductInfo> initialItems) {
        sourceTag = source; // 标记是从那里购买的
        BajiCoinDialog fragment = new BajiCoinDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.initialItems = initialItems;
        return fragment;
    }

    private boolean isItemSelected() {
        if (TextUtils.isEmpty(selectedItemId)) {
            ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.nq));
            return false;
        }
        return true;
    }

    /**
     * payType is "alipay" only for ALI_PAY_FLAG and "weixin" otherwise; the Huawei branch does not
     * use it. machineName is R.string.ke unless the app runs as a plugin.
     */
    private void startPay(int payFlag) {
        String payType = payFlag == ALI_PAY_FLAG ? "alipay" : "weixin";
        String machineName = getString(R.string.ke);
        if (AppConfig.isPlugin) {
            machineName = AppConfig.appname;
        }

        if (payFlag == WECHAT_PAY_FLAG) {
            LogService.writeLog(App.mContext, "霸机:正在发起微信支付请求");
            App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                    .createHoldMachineWxOrder(payType, App.myAccount.data.sessionId, sourceTag, selectedItemId, App.platForm, machineName)
                    .enqueue(new retrofit2.Callback<WeiXinPayInfoBean>() {
                        @Override
                        public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                            if (response == null || response.body() == null) {
                                ToastUtil.showToast(App.mContext, "请求失败");
                                return;
                            }
                            if (response.body().getCode() == 200) {
                                // Plugin builds hand the order fields to a broadcast; other builds
                                // call the WeChat SDK directly.
                                if (AppConfig.isPlugin) {
                                    sendWeixinPayBroadcast(response.body().getData());
                                } else {
                                    launchWeixinSdkPay(response.body().getData());
                                }
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                            LogService.writeLog(App.mContext, t.getMessage());
                            ToastUtil.showToast(App.mContext, "请求失败");
                            // Ends the loading state started by the click when the order request
                            // fails.
                            orderLoadingManager.stopTiming();
                        }
                    });
        } else if (payFlag == ALI_PAY_FLAG) {
            LogService.writeLog(App.mContext, "霸机:正在发起支付宝请求");
            App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                    .createHoldMachineAliOrder(payType, App.myAccount.data.sessionId, sourceTag, selectedItemId, App.platForm, machineName)
                    .enqueue(new retrofit2.Callback<AliPayBean>() {
                        @Override
                        public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                            // With no body the reply is dropped without a message.
                            if (response.body() == null) {
                                return;
                            }
                            if (response.body().getData() != null) {
                                final String orderSign = response.body().getData().getOrdersign(); // 加签值
                                orderId = response.body().getData().getOut_trade_no(); // 订单ID、用于查询订单状态
                                waitingForPayResult = true; // 表示已点击支付、等待支付中
                                // 接口正常
                                Thread payThread = new Thread() {
                                    @Override
                                    public void run() {
                                        // Single quotes in the returned sign string are replaced
                                        // with double quotes before it is passed to payByAli.
                                        String sign = orderSign.replace("'", "\"");
                                        FlavorHelper.payByAli(getActivity(), sign, mHandler, SDK_PAY_FLAG);
                                    }
                                };
                                payThread.start();
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<AliPayBean> call, Throwable t) {
                            LogService.writeLog(App.mContext, t.getMessage());
                            ToastUtil.showToast(App.mContext, "请求失败");
                            orderLoadingManager.stopTiming();
                        }
                    });
        } else if (payFlag == HUAWEI_PAY_FLAG) {
            LogService.writeLog(App.mContext, "霸机:正在发起华为支付请求");
            // Huawei payment is handed to FlavorHelper; its success is handled as an
            // EVENT_HUAWEI_PAY MsgEvent whose obj is the order id.
            FlavorHelper.payBaJi(selectedItemId, machineName, sourceTag);
        }
    }

    /**
     * 微信支付成功
     *
     * @param weiXinPaySuccess
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess weiXinPaySuccess) {
        paySucceeded = true; // 用于微信支付回调
        // Starts the delayed order query unless the hold-machine message has already been
        // received.
        successPayQuery();
        MyContext.bajiRecord.add(5);
        ToastUtil.showToast(App.mContext, "支付成功");
        LogService.writeLog(App.mContext, "霸机:微信支付成功");
    }

    private void launchWeixinSdkPay(WeiXinPayInfoBean.Data data) {
        // The WeChat app id comes from the "wechat" share config and is used both to create the
        // API and in the request.
        ShareCofig shareCofig = ShareManager.getInstance().getConfig("wechat");
        wxApi = WXAPIFactory.createWXAPI(getContext(), shareCofig.getAppid());
        System.out.println("---mWxApi-->>" + shareCofig.getAppid());

        if (wxApi != null) {
            PayReq req = new PayReq();
            req.appId = shareCofig.getAppid();
            req.partnerId = data.getPartnerid();
            orderId = data.getOrderNum();
            req.prepayId = data.getPrepayid();
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.sign = data.getSign();

            wxApi.sendReq(req);
            // Set only after sendReq, so the countdown handler can tell a pending payment from a
            // plain timeout.
            waitingForPayResult = true; // 表示已点击支付、等待支付中
        }
    }

    /**
     * Sends the order fields as extras of a "from_wawaji_weixin_pay" broadcast instead of calling
     * the SDK, and also records orderId for the later query.
     */
    private void sendWeixinPayBroadcast(WeiXinPayInfoBean.Data data) {
        PayReq req = new PayReq();

        req.partnerId = data.getPartnerid();
        orderId = data.getOrderNum();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();

        Intent intent = new Intent();
        intent.setAction("from_wawaji_weixin_pay");
        intent.putExtra("from_wawaji_weixin_partnerId", data.getPartnerid());
        intent.putExtra("from_wawaji_weixin_prepayId", data.getPrepayid());
        intent.putExtra("from_wawaji_weixin_packageValue", data.getPackageValue());
        intent.putExtra("from_wawaji_weixin_nonceStr", data.getNoncestr());
        intent.putExtra("from_wawaji_weixin_timeStamp", data.getTimestamp());
        intent.putExtra("from_wawaji_weixin_sign", data.getSign());
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignored while the list is empty. MyContext.bajiRecord gets 4 only when the position
        // differs from the last click, so repeated taps on one row add nothing.
        if (purchaseItems == null || purchaseItems.isEmpty()) {
            return;
        }

        if (lastClickedPosition != position) {
            MyContext.bajiRecord.add(4);
        }
        lastClickedPosition = position;

        // selectedItemId is set even on a repeated click, while selectItem below may return early.
        selectedItemId = purchaseItems.get(position).getIcon();
        selectItem(position);
    }

    private void selectItem(int position) {
        // Does nothing if the position is already selected; otherwise it marks exactly that item,
        // clears all others and redraws the whole list.
        if (selectedPosition == position) {
            return;
        }
        for (int i = 0; i < purchaseItems.size(); i++) {
            if (position == i) {
                purchaseItems.get(i).setSelected(true);
            } else {
                purchaseItems.get(i).setSelected(false);
            }
        }
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * 支付成功、去查询时长
     */
    public void successPayQuery() {
        // 已收到霸机消息时不再查询
        if (WaWaFragment.hasReciveBajiIq) {
            return;
        }
        // The query is delayed by 2000 ms; the posted MsgEvent has what 2018 and arg 0.
        mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.arg = 0;
        msgEvent.what = 2018;
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * 刷新余额的回调
     *
     * @param account
     */
    public void onEventMainThread(Account account) {
        if (account != null) {
            // The event's fields are not read; the text comes from App.myAccount.
            refreshBalanceText();
        }
    }

    /**
     * 更新霸机展示时间
     */
    public void onEventMainThread(EventTypes.UpdateCountDown countDown) {
        // time is in milliseconds: 0 closes the dialog, and any other value is shown in whole
        // seconds, e.g. 15999 becomes "15S" through integer division.
        if (countDown.time == 0) {
            // 自动放弃霸机充值
            if (waitingForPayResult) {
                // 等待支付超时自动放弃
                MyContext.bajiRecord.add(-5);
            } else {
                // 直接超时自动放弃
                MyContext.bajiRecord.add(-4);
            }
            waitingForPayResult = false;
            LogService.writeLog(App.mContext, "霸机购买项选择弹窗：超时自动放弃");
            dismissAllowingStateLoss();
        } else {
            tagSeconds.setText(countDown.time / 1000L + "S");
        }
    }

    public void onEventMainThread(MsgEvent event) {
        // Code 2001 uses a per-user SharedPreferences flag stored under username + "_payed". The
        // first such event only stores true, and later ones show "支付取消" while the flag stays true.
        if (event.what == 2001) {
            boolean isPayed = (boolean) SPUtils.get(getActivity(), App.myAccount.data.username + "_payed", false);
            if (isPayed) {
                ToastUtil.showToast(getActivity(), "支付取消");
                return;
            } else {
                SPUtils.put(getActivity(), App.myAccount.data.username + "_payed", true);
            }
        } else if (event.what == MyConstants.EVENT_HUAWEI_PAY) {
            // 华为支付成功
            orderId = (String) event.obj; // 订单ID、用于查询订单状态
            successPayQuery();
            MyContext.bajiRecord.add(5);
            LogService.writeLog(App.mContext, "霸机:华为支付成功");
        } else if (event.what == MyConstants.EVENT_AL_PAY) {
            // EVENT_AL_PAY is posted by mHandler after a "9000" Alipay result.
            successPayQuery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the order loading timer whenever the dialog is paused.
        orderLoadingManager.stopTiming();
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register in initViews, and removing all mHandler messages
        // stops the 2000 ms query retries.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
