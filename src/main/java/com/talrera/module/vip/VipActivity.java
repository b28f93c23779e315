/*
 * Shows the VIP membership screen. It styles the header and expiry text from the cached account's
 * VIP flag, loads the VIP offer (perk grid, original and current price) and lets the user pay with
 * WeChat or Alipay. initData starts both loads. A tap on the pay button opens a choice dialog that
 * goes to requestWeiXinPay or requestAliPay. Each payment path stores the server's order number in
 * orderNum, and queryPayOrder later sends it to confirm the purchase, after either a WeChat
 * success event or an Alipay result reaching payHandler. A confirmed expiry is written back into
 * App.myAccount.data and announced on EventBus.
 */
package com.talrera.module.vip;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.myinfo.bean.MyInfo;
import com.talrera.module.vip.adapter.VipAdapter;
import com.talrera.module.vip.bean.VipInfo;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.StatusBarTinter;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipActivity extends BaseActivity {

    /**
     * Last successful VIP offer response. It stays null until loadVipInfo succeeds, and onClick
     * ignores taps while it or its data is null, so no payment can start without a vip id.
     */
    private VipInfo vipInfo;
    private MyInfo myInfo;
    private VipAdapter adapter;

    @BindView(R.id.aaz)
    TitleBar mTitleBar;

    @BindView(R.id.a6y)
    RecyclerView mRv;

    @BindView(R.id.akc)
    TextView mTvRmb;

    @BindView(R.id.af_)
    TextView mTvEndTime;

    @BindView(R.id.aim)
    TextView mTvOldPrice;

    @BindView(R.id.a6j)
    RelativeLayout mRlTop;

    /**
     * Payment choice dialog currently on screen; onPause toggles it and clears the reference so
     * the dialog is not left open when the activity loses the foreground.
     */
    private EasyDialog dialog;

    private StatusBarTinter statusBarTinter;

    private int[] powerTitleIds = new int[]{R.string.tn, R.string.to, R.string.tp, R.string.tq, R.string.tr,
            R.string.ts};
    private int[] powerDescIds = new int[]{R.string.tg, R.string.th, R.string.ti, R.string.tj, R.string.tk,
            R.string.tl};

    /**
     * Backing list handed to VipAdapter when the adapter is created. It starts empty and the grid
     * fills only when loadVipInfo passes the server's perk list to setNewData.
     */
    private List<VipInfo.DataBean.PowersBean> powers = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.co;
    }

    @Override
    protected void initData() {

        mTitleBar.setTitle(getResources().getString(R.string.te));

        mTitleBar.setBackgroundColor("#00ffffff");

        // Nested scrolling is off here, and canScrollVertically below returns false, so the grid
        // never scrolls by itself.
        mRv.setNestedScrollingEnabled(false);

        // The original price is drawn struck through, next to the current price in mTvRmb.
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The tinter has to exist before refreshVipState runs a few lines below, because both
        // branches of that method set its tint color.
        statusBarTinter = new StatusBarTinter(this);

        // 假如已经是vip，直接设置vip标识及到期时间
        if (App.myAccount.data.realVip == 1) {
            refreshVipState();
        } else {
            // A cached flag other than 1 is checked again with the server; loadMyInfo writes the
            // fresh flag and expiry into App.myAccount through bindMyInfo, which then redraws the
            // header.
            loadMyInfo();
        }

        // Three columns, with vertical scrolling turned off so every perk row is laid out at once.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.setLayoutManager(gridLayoutManager);

        adapter = new VipAdapter(R.layout.k7, powers);
        mRv.setAdapter(adapter);

        // Called after the adapter is attached, because the response callback hands the perk list
        // to adapter.setNewData.
        loadVipInfo();
    }

    /**
     * 获取用户最新vip状态
     */
    private void loadMyInfo() {
        showLoadingProgress();
        // A body code of 200 counts as success. Any other code shows the server's message, and a
        // missing body shows a generic failure toast.
        App.retrofit.create(MyInfoApi.class).getMyInfo(App.myAccount.data.sessionId).enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                dismissLoadingProgress();

                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        myInfo = response.body();
                        bindMyInfo(myInfo);
                    } else {
                        ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                ToastUtil.showToast(VipActivity.this, "请求失败");
            }
        });
    }

    /**
     * 根据账号状态显示vip信息
     */
    private void refreshVipState() {
        // Reads only App.myAccount.data, so callers must write the latest flag and expiry there
        // first, as bindMyInfo does. The stored expiry is multiplied by 1000 before formatting, so
        // a stored 1700000000 becomes 1700000000000. A zero expiry shows the literal "0" instead
        // of a date.
        if (App.myAccount.data.realVip == 1) {
            mRlTop.setBackground(ContextCompat.getDrawable(this, R.drawable.aep));
            statusBarTinter.setTintColor(ContextCompat.getColor(this, R.color.gv));
            if (App.myAccount.data.vip_expiry_time != 0)
                mTvEndTime.setText(
                        getResources().getString(R.string.tf, MiscUtils.formatDateDash(App.myAccount.data.vip_expiry_time * 1000)));
            else
                mTvEndTime.setText("0");
        } else {
            mRlTop.setBackground(ContextCompat.getDrawable(this, R.drawable.aeo));
            mTvEndTime.setText("未开通会员");
            statusBarTinter.setTintColor(ContextCompat.getColor(this, R.color.dr));
        }
    }

    private void bindMyInfo(MyInfo myInfo) {
        // Copying into the global account lets refreshVipState and any other reader of
        // App.myAccount see the server's state, not the cached one.
        App.myAccount.data.realVip = myInfo.getData().realVip;
        App.myAccount.data.vip_expiry_time = myInfo.getData().vip_expiry_time;
        refreshVipState();
    }

    /**
     * 获取会员信息
     */
    private void loadVipInfo() {
        showLoadingProgress();
        // The app-name argument is AppConfig.appname when that is non-empty. Otherwise it is a
        // fixed literal in plugin builds, or the R.string.ke resource.
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                .getVipItem(App.myAccount.data.sessionId,
                        App.platForm, TextUtils.isEmpty(AppConfig.appname) ? AppConfig.isPlugin ? "duimian" : getString(R.string.ke) : AppConfig.appname)
                .enqueue(new Callback<VipInfo>() {
                    @Override
                    public void onResponse(Call<VipInfo> call, Response<VipInfo> response) {
                        dismissLoadingProgress();
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                vipInfo = response.body();
                                adapter.setNewData(vipInfo.getData().getPowers());
                                // The original price is formatted into R.string.lh, and the
                                // strike-through set in initData crosses it out.
                                mTvOldPrice.setText(getResources().getString(R.string.lh, String.valueOf(vipInfo.getData().getOriginal_price())));

                                // Expire_time is a length in seconds, divided by 86400 into whole
                                // days. From 30 days up, it is shown in 30-day months with integer
                                // division: 7776000 s gives 90 days and "/3个月", and 45 days gives
                                // only 1 month. Below that the day count is shown, so 604800 s
                                // gives "/7天".
                                int totalDay = (int) (vipInfo.getData().getExpire_time() / (60 * 60 * 24));
                                if (totalDay >= 30) {
                                    int month = totalDay / 30;
                                    mTvRmb.setText(getResources().getString(R.string.m3, String.valueOf(vipInfo.getData().getNow_price() + "/" + month + "个月")));
                                } else {
                                    mTvRmb.setText(getResources().getString(R.string.m3, String.valueOf(vipInfo.getData().getNow_price() + "/" + totalDay + "天")));
                                }
                            } else {
                                ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(VipActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<VipInfo> call, Throwable t) {
                        dismissLoadingProgress();
                        // A network failure here is only logged, with no toast, after the loading
                        // progress is dismissed.
                        LogUtils.logVerbose(t.getMessage());
                    }
                });
    }


    @OnClick({R.id.xl})
    public void onClick(View view) {
        // R.id.xl is the only id bound to this handler. The vip id is read once, before the dialog
        // opens, so both payment options use the same product.
        if (view.getId() == R.id.xl) {

            if (vipInfo == null || vipInfo.getData() == null) {
                return;
            }

            String vipId = vipInfo.getData().getVip_id();
            dialog = DialogUtils.showChoicePay(this, true, new DialogUtils.DialogCallback() {

                @Override
                public void onSelected(EasyDialog dialog, int position) {

                    // Repeated fast taps in the dialog are dropped so that two orders are not
                    // requested at once. Position 0 is WeChat, used only when the install check
                    // passes. Position 1 is Alipay. Any other position does nothing.
                    if (APPUtils.isFastClick())
                        return;

                    switch (position) {
                        case 0:
                            if (ShareHelper.isWechatInstalled(VipActivity.this, true)) {
                                requestWeiXinPay(vipId);
                            }
                            break;
                        case 1:
                            requestAliPay(vipId);
                            break;
                    }
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            // Toggling closes the dialog that onClick left open. Clearing the field stops a second
            // onPause from toggling it back.
            dialog.toggleDialog();
            dialog = null;
        }
    }

    /**
     * Created anew on each SDK payment in payWithWeiXinSdk, using the app id from the wechat share
     * config.
     */
    private IWXAPI mWxApi;

    private void requestWeiXinPay(String vipId) {

        String name = getString(R.string.ke);

        // In plugin builds the order carries AppConfig.appname instead of the R.string.ke
        // resource.
        name = AppConfig.isPlugin ? AppConfig.appname : name;

        // The order request carries a fresh request id, the current time in milliseconds as a
        // string and the product type "vip". On code 200, plugin builds hand the payment off
        // through a broadcast and other builds call the WeChat SDK directly.
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                .createWxUnifiedOrder(APPUtils.getRequestId(), App.myAccount.data.sessionId, vipId, App.downLoadUrl, App.platForm,
                        String.valueOf(System.currentTimeMillis()), name, "vip", "0", "", "", "")
                .enqueue(new Callback<WeiXinPayInfoBean>() {
                    @Override
                    public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                if (AppConfig.isPlugin) {
                                    sendWeiXinPayBroadcast(response.body().getData());
                                } else {
                                    payWithWeiXinSdk(response.body().getData());
                                }

                            } else {
                                ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(VipActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                        ToastUtil.showToast(VipActivity.this, "请求失败");
                    }
                });

    }

    /**
     * Sends the payment fields as a broadcast with action from_wawaji_weixin_pay, one string extra
     * per field, for a receiver registered for that action to start the payment. orderNum is saved
     * so queryPayOrder can check this order later.
     */
    private void sendWeiXinPayBroadcast(WeiXinPayInfoBean.Data data) {
        PayReq payReq = new PayReq();
        payReq.partnerId = data.getPartnerid();
        orderNum = data.getOrderNum();
        payReq.prepayId = data.getPrepayid();
        payReq.packageValue = data.getPackageValue();
        payReq.nonceStr = data.getNoncestr();
        payReq.timeStamp = data.getTimestamp();
        payReq.sign = data.getSign();
        Intent intent = new Intent();
        intent.setAction("from_wawaji_weixin_pay");

        intent.putExtra("from_wawaji_weixin_partnerId", data.getPartnerid());
        intent.putExtra("from_wawaji_weixin_prepayId", data.getPrepayid());
        intent.putExtra("from_wawaji_weixin_packageValue", data.getPackageValue());
        intent.putExtra("from_wawaji_weixin_nonceStr", data.getNoncestr());
        intent.putExtra("from_wawaji_weixin_timeStamp", data.getTimestamp());
        intent.putExtra("from_wawaji_weixin_sign", data.getSign());
        sendBroadcast(intent);
    }

    /**
     * The same app id is used to create the API and as PayReq.appId. sendReq only hands the
     * request to WeChat. The outcome comes back later, and success arrives as the WeiXinPaySuccess
     * event handled below.
     */
    private void payWithWeiXinSdk(WeiXinPayInfoBean.Data data) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        mWxApi = WXAPIFactory.createWXAPI(this, config.getAppid());

        System.out.println("---mWxApi-->>" + config.getAppid());

        if (mWxApi != null) {

            PayReq payReq = new PayReq();
            payReq.appId = config.getAppid();
            payReq.partnerId = data.getPartnerid();
            orderNum = data.getOrderNum();
            payReq.prepayId = data.getPrepayid();
            payReq.packageValue = data.getPackageValue();
            payReq.nonceStr = data.getNoncestr();
            payReq.timeStamp = data.getTimestamp();
            payReq.sign = data.getSign();
            mWxApi.sendReq(payReq);
        }
    }

    /**
     * Following the onEventMainThread naming of this EventBus, the handler runs on the main
     * thread. It depends on orderNum having been stored while the WeChat order was being built.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess payInfo) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryPayOrder();

    }

    /**
     * The what value given to FlavorHelper.payByAli with payHandler, which payHandler matches to
     * recognise the Alipay result.
     */
    public static final int SDK_PAY_FLAG = 22;

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.what) {
            case MyConstants.EVENT_HUAWEI_PAY2:
                orderNum = (String) msgEvent.obj;
                queryPayOrder();
                break;

        }
    }

    /**
     * Shared by all payment paths and queryPayOrder. It is empty until an order is created or an
     * event supplies a number.
     */
    private String orderNum = "";

    /**
     * Asks the server for the state of orderNum as a "vip" product. This response is judged by
     * getStatus rather than getCode. On 200, the expiry is applied and MsgEvent.obtain(2016) is
     * posted on the default EventBus.
     */
    private void queryPayOrder() {
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                .queryProductOrder(App.myAccount.data.sessionId, orderNum, "vip")
                .enqueue(new Callback<QueryProductOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryProductOrderBean> call,
                                           Response<QueryProductOrderBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus() == 200) {
                                applyVipExpiry(response.body());

                                EventBus.getDefault().post(MsgEvent.obtain(2016));


                            } else {
                                ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(VipActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                        ToastUtil.showToast(VipActivity.this, "请求失败");
                    }
                });
    }

    /**
     * The expiry is multiplied by 1000 before formatting, as in refreshVipState. A non-zero expiry
     * switches the header to the VIP look, starts refreshUserInfo and stores the expiry in the
     * account. Zero shows "未开通会员" with the R.color.dr tint.
     */
    private void applyVipExpiry(QueryProductOrderBean bean) {
        if (bean != null) {
            long expiryTime = bean.getData().getExpiryTime();
            if (expiryTime != 0) {
                mRlTop.setBackground(ContextCompat.getDrawable(this, R.drawable.aep));
                mTvEndTime.setText(getResources().getString(R.string.tf, MiscUtils.formatDateDash(expiryTime * 1000)));


                refreshUserInfo();

                statusBarTinter.setTintColor(ContextCompat.getColor(this, R.color.gv));

                App.myAccount.data.vip_expiry_time = expiryTime;
            } else {
                mRlTop.setBackground(ContextCompat.getDrawable(this, R.drawable.aep));
                mTvEndTime.setText("未开通会员");
                statusBarTinter.setTintColor(ContextCompat.getColor(this, R.color.dr));
            }
        } else {
            ToastUtil.showToast(this, "返回值不存在！");
        }

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The fresh MyInfo body is only posted on EventBus for its subscribers; this screen is not
        // redrawn from it.
        App.retrofit.create(MyInfoApi.class).getMyInfo(App.myAccount.data.sessionId).enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        EventBus.getDefault().post(response.body());
                    } else {
                        ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                ToastUtil.showToast(VipActivity.this, "无法连接，请检查网络");
            }
        });
    }


    /**
     * Same order parameters as the WeChat request, and the same plugin-build name rule.
     */
    private void requestAliPay(String vipId) {

        String name = getString(R.string.ke);

        name = AppConfig.isPlugin ? AppConfig.appname : name;

        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                .createAliOrder(APPUtils.getRequestId(), App.myAccount.data.sessionId, vipId, App.downLoadUrl, App.platForm,
                        String.valueOf(System.currentTimeMillis()), name, "vip", "0", "", "", "")
                .enqueue(new Callback<AliPayBean>() {
                    @Override
                    public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {

                        if (response.body().getData() != null) {
                            String ordersign1 = response.body().getData().getOrdersign();
                            // out_trade_no becomes orderNum, which queryPayOrder uses once
                            // payHandler reports success.
                            orderNum = response.body().getData().getOut_trade_no();
                            final String ordersign = ordersign1;
                            final Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // Single quotes in the server's order string become double
                                    // quotes, so {'a':'b'} is passed on as {"a":"b"}.
                                    String orderInfo = ordersign.replace("'", "\"");
                                    FlavorHelper.payByAli(VipActivity.this, orderInfo, payHandler, SDK_PAY_FLAG);
                                }
                            };
                            // 在子线程中调起支付宝支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AliPayBean> call, Throwable t) {

                    }
                });

    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the Alipay result posted from the pay thread is handled on the main thread. msg.obj is read
     * as a Map of result fields.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    AliPayResult payResult = null;
                    try {
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // Any status other than "9000", failures included, is reported to the user as
                    // cancelled. Only success triggers queryPayOrder.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryPayOrder();
                        ToastUtil.showToast(VipActivity.this, "支付成功");
                    } else {
                        ToastUtil.showToast(VipActivity.this, "支付取消");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payHandler != null) {
            // Drops pending messages so that an Alipay result arriving late is not handled after
            // the activity is destroyed.
            payHandler.removeCallbacksAndMessages(null);
        }
    }
}
