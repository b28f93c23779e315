/*
 * Runs a purchase started from a web page URL. pay reads goods_id and product_type from the URL,
 * shows a payment-choice dialog, and requests a WeChat or Ali order from the server. Every order
 * path stores its order id in mOrderId, which queryOrder sends to the server to confirm the
 * purchase. Results arrive through mHandler (message 22 carries the Ali result, 23 triggers a
 * delayed re-query) and through the onEventMainThread methods, which EventBus calls only if this
 * object is registered with it. A failed or unconfirmed query schedules another one 4 seconds
 * later, and that one runs only while the recharging toast is set and showing.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleChargeContract;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.DkToast;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebPayAgent {

    private BaseActivity activity;
    /**
     * Recharging toast, set through setDkToast or showRecharging; message 23 re-queries only while
     * it is non-null and showing.
     */
    private DkToast toast;

    /**
     * Rebuilt on each payWithWxApi call.
     */
    private IWXAPI wxApi;

    /**
     * Default used when the URL has no goods_id; a value read by pay persists into later calls.
     */
    private String goodsId = "1";
    /**
     * Read only by reqHuaweiPay; it can be set by pay from the URL or through setGoodsType.
     */
    private String productType = "coin";//vip ， coin

    /**
     * Order id from the last payment path, read by queryOrder; empty until one has run.
     */
    public String mOrderId = ""; //订单号


    public WebPayAgent(BaseActivity activity) {
        this.activity = activity;
    }

    public void setDkToast(DkToast toast) {
        this.toast = toast;
    }

    public void setGoodsType(String type) {
        productType = type;
    }

    /**
     * 拉起支付
     */
    public void pay(String url) {


        //用正则取出goods_id的值
        Pattern p = Pattern.compile("goods_id=(.*?)(&|$)");
        // The lazy group stops at the first "&" or at the end, e.g. "goods_id=12&product_type=vip"
        // gives "12" and then "vip"; a missing key keeps the previous value.
        Matcher matcher = p.matcher(url);
        if (matcher.find()) {
            goodsId = matcher.group(1);
        }
        Pattern typePattern = Pattern.compile("product_type=(.*?)(&|$)");
        Matcher typeM = typePattern.matcher(url);
        if (typeM.find()) {
            productType = typeM.group(1);
        }

        DialogUtils.showChoicePay(activity, true, new DialogUtils.OnPaySelectedListener() {
            @Override
            public void onSelected(EasyDialog dialog, int pay_type) {
                // A rapid second tap returns early and leaves the dialog open.
                if (APPUtils.isFastClick()) {
                    return;
                }
                switch (pay_type) {
                    case 0://微信支付
                        // If the install check fails, no order is requested and the dialog stays
                        // open.
                        if (ShareHelper.isWechatInstalled(activity, true)) {
                            requestWXpayInfo(goodsId);
                            dialog.dismissDialog();

                        }
                        break;

                    // The Ali option has no install check, and any pay_type other than 0 or 1 is
                    // ignored.
                    case 1:
                        requestAliPay(goodsId);
                        dialog.dismissDialog();
                        break;
                }
            }
        });
    }


    /**
     * 请求华为支付
     */
    public void reqHuaweiPay(String orderId) {
        activity.showLoadingProgress();

        boolean isPlugin = AppConfig.isPlugin;
        // The package name is the ke string resource, or AppConfig.appname in plugin mode.
        String package_name = activity.getString(R.string.ke);
        if (isPlugin) {
            package_name = AppConfig.appname;
        }
        // Only "coin" and "vip" start a payment. Any other productType only dismisses the progress.
        if ("coin".equals(productType)) {
            //下购币订单
            FlavorHelper.payCoin(activity, orderId, package_name, "coin",
                    "0");
        } else if ("vip".equals(productType)) {
            //做会员
            FlavorHelper.payVip(activity, orderId, package_name);
        } else {
            // For any other productType no payment starts, so the progress shown above is
            // dismissed right away.
            activity.dismissLoadingProgress();
        }

    }


    /**
     * 拉取微信支付
     */
    public void requestWXpayInfo(String rulePriceIds) {
        activity.showLoadingProgress();
        boolean isPlugin = AppConfig.isPlugin;
        String package_name = activity.getString(R.string.ke);
        if (isPlugin) {
            package_name = AppConfig.appname;
        }
        App.retrofit.create(CapsuleChargeContract.ChargeApi.class)
                .getProductWeChatPay(rulePriceIds, "0")
                .enqueue(new Callback<WeiXinPayInfoBean>() {
                    @Override
                    public void onResponse(Call<WeiXinPayInfoBean> call,
                            Response<WeiXinPayInfoBean> response) {
                        // The progress is dismissed before any branch, so every response path ends
                        // it.
                        activity.dismissLoadingProgress();
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                // Plugin mode hands the pay parameters to a broadcast instead of
                                // calling the WeChat SDK in this process.
                                if (AppConfig.isPlugin) {
                                    sendWxPayBroadcast(response.body().getData());
                                } else {
                                    payWithWxApi(response.body().getData());
                                }
                            } else {
                                // A non-200 code shows the server's message, and nothing is stored
                                // in mOrderId.
                                ToastUtil.showToast(activity, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(activity, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiXinPayInfoBean> call,
                            Throwable t) {
                        activity.dismissLoadingProgress();
                        ToastUtil.showToast(activity, "请求失败");
                    }
                });
    }


    /**
     * 发送广播给支付看看
     */
    private void sendWxPayBroadcast(WeiXinPayInfoBean.Data data) {
        PayReq req = new PayReq();
        req.partnerId = data.getPartnerid();
        // The order id is saved here so a later queryOrder checks this order.
        this.mOrderId = data.getOrderNum();//保留该订单号
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // The action and the six extras carry every field needed to build the pay request to
        // whichever receiver listens for this action.
        Intent intent = new Intent();
        intent.setAction("from_wawaji_weixin_pay");
        intent.putExtra("from_wawaji_weixin_partnerId", data.getPartnerid());
        intent.putExtra("from_wawaji_weixin_prepayId", data.getPrepayid());
        intent.putExtra("from_wawaji_weixin_packageValue", data.getPackageValue());
        intent.putExtra("from_wawaji_weixin_nonceStr", data.getNoncestr());
        intent.putExtra("from_wawaji_weixin_timeStamp", data.getTimestamp());
        intent.putExtra("from_wawaji_weixin_sign", data.getSign());
        activity.sendBroadcast(intent);
    }


    /**
     * 请求微信支付
     */
    private void payWithWxApi(WeiXinPayInfoBean.Data data) {
        // The app id comes from the "wechat" share config and is used both to create the API and
        // as the request's appId.
        ShareCofig wechat = ShareManager.getInstance().getConfig("wechat");
        wxApi = WXAPIFactory.createWXAPI(activity, wechat.getAppid());
        System.out.println("---mWxApi-->>" + wechat.getAppid());
        if (wxApi != null) {
            PayReq req = new PayReq();
            req.appId = wechat.getAppid();
            req.partnerId = data.getPartnerid();
            this.mOrderId = data.getOrderNum();//保留该订单号
            req.prepayId = data.getPrepayid();
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.sign = data.getSign();

            // Hands the request to the WeChat SDK; a success result is handled by the
            // WeiXinPaySuccess event method below.
            wxApi.sendReq(req);
        }
    }


    /**
     * 拉取支付宝支付
     */
    public void requestAliPay(String rulePriceIds) {
        activity.showLoadingProgress();
        boolean isPlugin = AppConfig.isPlugin;
        String package_name = activity.getString(R.string.ke);
        if (isPlugin) {
            package_name = AppConfig.appname;
        }
        App.retrofit.create(CapsuleChargeContract.ChargeApi.class)
                .getProductAliPay(rulePriceIds, "0")
                .enqueue(new Callback<AliPayBean>() {
                    @Override
                    public void onResponse(Call<AliPayBean> call,
                            Response<AliPayBean> response) {
                        activity.dismissLoadingProgress();

                        // A response whose data is null shows the server message and starts no
                        // payment.
                        if (response.body().getData() != null) {
                            final String orderSign = response.body().getData().getOrdersign();
                            mOrderId = response.body().getData().getOut_trade_no();//保留该订单号

                            new Thread() {
                                @Override
                                public void run() {
                                    // Single quotes in the order sign become double quotes before
                                    // payment, e.g. a'b becomes a"b.
                                    String replace = orderSign.replace("'", "\"");
                                    // payByAli gets mHandler and code 22, which handleMessage
                                    // reads as the Ali payment result.
                                    FlavorHelper.payByAli(activity, replace, mHandler, 22);
                                }
                            }.start();//不写start不会执行


                        } else {
                            ToastUtil.showToast(activity, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AliPayBean> call, Throwable t) {
                        // A network failure only dismisses the progress; no message is shown.
                        activity.dismissLoadingProgress();
                    }
                });
    }

    /**
     * The default Handler constructor binds to the looper of the thread that creates this object.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 22: {
                    AliPayResult result = null;
                    try {
                        //作为返回参数传递的对象
                        result = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String resultStatus = result.getResultStatus();

                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        queryOrder();
                        ToastUtil.showToast(activity, "支付成功");
                        MsgEvent event = new MsgEvent();
                        event.what = MyConstants.EVENT_ALIPAY_SUCCESS;
                        event.obj = "支付成功";
                        EventBus.getDefault().post(event);

                        showRecharging();

                    } else {
                        // Any status other than the success code is reported as a cancel, failures
                        // included.
                        ToastUtil.showToast(activity, "支付取消");
                        MsgEvent event = new MsgEvent();
                        event.what = MyConstants.EVENT_ALIPAY_CANCEL;
                        event.obj = "支付取消";
                        EventBus.getDefault().post(event);

                    }
                    break;

                }
                case 23:
                    // Stops the retry chain when no toast is set or DkToast.isDkToastShow is
                    // false.
                    if (toast != null && DkToast.isDkToastShow) {
                        queryOrder();
                    }
                    break;
            }

        }
    };


    /**
     * Called through EventBus on the main thread after a WeChat payment reports success.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryOrder();

    }

    public void onEventMainThread(EventTypes.ALPaySuccess event) {
        queryOrder();
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == MyConstants.EVENT_HUAWEI_PAY
                || msgEvent.what == MyConstants.EVENT_HUAWEI_PAY2) {
            // These events carry the order id in obj, which replaces mOrderId before the query.
            mOrderId = (String) msgEvent.obj;
            queryOrder();
        }
    }


    /**
     * 查询订单状态
     */
    public void queryOrder() {

        // On code 200 it posts a refresh event and App.myAccount; on any other outcome it posts
        // message 23 after 4000 ms. The check repeats every 4 s while the recharging toast is
        // showing.
        App.retrofit.create(BuyCoinContract.BuyCoinApi.class).findPayOrder(mOrderId)
                .enqueue(new Callback<QueryOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryOrderBean> call,
                            Response<QueryOrderBean> response) {

                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                MsgEvent msgEvent = MsgEvent.obtain(MyConstants.EVENT_EGG_COUPON_REFRESH);
                                EventBus.getDefault()
                                        .post(msgEvent);
                                EventBus.getDefault().post(App.myAccount);
                                ToastUtil.showToast(activity, "充值成功！");
                            } else {
                                mHandler.sendEmptyMessageDelayed(23, 4000);
                            }
                        } else {
                            ToastUtil.showToast(activity, "请求失败");
                            mHandler.sendEmptyMessageDelayed(23, 4000);
                        }


                    }

                    @Override
                    public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                        ToastUtil.showToast(activity, "请求失败");
                        mHandler.sendEmptyMessageDelayed(23, 4000);
                    }
                });
    }


    public void showRecharging() {
        if (activity instanceof HomeActivity) {
            // Only a HomeActivity host gets the toast, so outside it the message 23 retries stop
            // unless setDkToast supplied one.
            this.toast = DkToast.makeDkToast(activity, "正在充值，请耐心等候", 60 * 1000);
            this.toast.show();
        }
    }

    public void hideRecharging() {
        // Hides the toast without clearing the field; case 23 also checks DkToast.isDkToastShow
        // before re-querying.
        if (toast != null) {
            this.toast.hide();
        }
    }


}
