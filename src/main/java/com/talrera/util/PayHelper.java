/*
 * Starts in-app payments and checks their outcome. alPlay and the two WX paths store the server's
 * order number in the static mOrderId. queryOrder later sends that id to the order-query API and
 * copies the returned vip expiry time or coin amount into App.myAccount. The AL flow runs
 * FlavorHelper.playByAL on a worker thread and passes its result map to a static Handler, which
 * posts a success or cancel event on EventBus. wxPay either broadcasts the pay fields to a plugin
 * host or sends a PayReq through IWXAPI, depending on AppConfig.isPlugin.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.service.LogService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PayHelper {

    public static final int SDK_PAY_FLAG = 21;
    private static IWXAPI wxApi;
    /**
     * Shared by all payment paths: each new payment overwrites it, so queryOrder checks the order
     * that was started most recently.
     */
    public static String mOrderId;

    /**
     * 查询
     */
    public static void queryOrder(final String type) {
        // Nothing is sent before a payment has set an order id.
        if (TextUtils.isEmpty(mOrderId)) return;
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).queryProductOrder(App.myAccount.data.sessionId, mOrderId, type)
                .enqueue(new retrofit2.Callback<QueryProductOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus() == 200) {
                                // Only the vip and coin types update the account. Any other type
                                // leaves App.myAccount unchanged, and a non-200 status only logs
                                // the response message.
                                if (type.equals("vip")) {
                                    App.myAccount.data.vip_expiry_time = response.body().getData().getExpiryTime();
                                } else if (type.equals("coin")) {
                                    App.myAccount.data.amount = response.body().getData().amount;
                                }
                            } else {
                                LogUtils.logInfo(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, "请求失败");
                    }
                });
    }

    /**
     * 发起支付宝支付
     *
     * @param response
     */
    public static void alPlay(final Activity activity, Response<AliPayBean> response) {
        // response.body() is read without a null check, so the caller must pass a response that
        // has a body.
        if (response.body().getData() != null) {
            final String orderSign = response.body().getData().getOrdersign();
            mOrderId = response.body().getData().getOut_trade_no();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Single quotes in the server's order string become double quotes before the
                    // string is handed to playByAL.
                    String b = orderSign.replace("'", "\"");
                    // Runs on this worker thread; the result map travels as msg.obj to the handler
                    // below, which reacts to it.
                    Map<String, String> result = FlavorHelper.playByAL(activity, b);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            thread.start();
        } else {
            ToastUtil.showToast(App.mContext, response.body().getMsg());
        }
    }

    /**
     * Built with the no-argument constructor when PayHelper is first initialized, so
     * handleMessage, with its EventBus posts and toasts, runs on that thread's Looper.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogService.writeLog(App.mContext, "支付宝 消息回调");
                    AliPayResult payResult = null;
                    try {
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 9000——订单支付成功
                    String resultStatus = payResult.getResultStatus();
                    // Any status other than 9000, including a null one, is posted as the cancel
                    // event.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new EventTypes.ALPaySuccess());
                        ToastUtil.showToast(App.mContext, "支付成功");
                    } else {
                        // 支付失败
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ALIPAY_CANCEL));
                    }
                    break;
                }
            }

        }
    };

    /**
     * 微信支付
     *
     * @param response 创建订单返回的微信支付信息
     */
    public static void wxPay(Response<WeiXinPayInfoBean> response) {
        // A missing response or body shows a generic failure toast; a non-200 code shows the
        // server's msg instead.
        if (response != null && response.body() != null) {
            if (response.body().getCode() == 200) {
                if (AppConfig.isPlugin) {
                    //发送广播给插件启动微信支付
                    sendWxPayBroadcast(response.body().getData());
                } else {
                    //启动微信支付
                    payWithWxSdk(response.body().getData());
                }
            } else {
                ToastUtil.showToast(App.mContext, response.body().getMsg());
            }
        } else {
            ToastUtil.showToast(App.mContext, "请求失败");
        }
    }

    /**
     * 插件微信支付
     *
     * @param data
     */
    private static void sendWxPayBroadcast(WeiXinPayInfoBean.Data data) {
        // Sets mOrderId so that queryOrder can follow this order. The receiver gets the six pay
        // fields as string extras under the from_wawaji_weixin_ keys.
        final PayReq request = new PayReq();
        //微信支付
        request.partnerId = data.getPartnerid();
        mOrderId = data.getOrderNum();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageValue();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        Intent intent = new Intent();
        intent.setAction("from_wawaji_weixin_pay");
        intent.putExtra("from_wawaji_weixin_partnerId", data.getPartnerid());
        intent.putExtra("from_wawaji_weixin_prepayId", data.getPrepayid());
        intent.putExtra("from_wawaji_weixin_packageValue", data.getPackageValue());
        intent.putExtra("from_wawaji_weixin_nonceStr", data.getNoncestr());
        intent.putExtra("from_wawaji_weixin_timeStamp", data.getTimestamp());
        intent.putExtra("from_wawaji_weixin_sign", data.getSign());
        App.mContext.sendBroadcast(intent);
    }

    /**
     * sdk微信支付
     *
     * @param data
     */
    private static void payWithWxSdk(WeiXinPayInfoBean.Data data) {
        ShareManager shareManager = ShareManager.getInstance();
        // The app id comes from the wechat entry of ShareManager's config. It is used both to
        // create the API object and as request.appId.
        final ShareCofig config = shareManager.getConfig("wechat");
        wxApi = WXAPIFactory.createWXAPI(App.mContext, config.getAppid());
        System.out.println("---mWxApi-->>" + config.getAppid());
        if (wxApi != null) {
            final PayReq request = new PayReq();
            //微信支付
            request.appId = config.getAppid();
            request.partnerId = data.getPartnerid();

            mOrderId = data.getOrderNum();
            request.prepayId = data.getPrepayid();
            request.packageValue = data.getPackageValue();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            // Hands the request to the SDK; no payment result is read here.
            wxApi.sendReq(request);
        }
    }
}
