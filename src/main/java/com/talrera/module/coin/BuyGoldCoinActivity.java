/*
 * Runs the coin purchase screen, which loads purchasable items into two lists, loads charge
 * coupons, and opens a payment dialog when an item is tapped. A tap goes from showPayDialog to
 * startPayment, which asks the server for an order and hands it to WeChat (type 100) or Alipay
 * (type 200). Alipay results come back through payHandler as message 21, and WeChat success comes
 * through the WeiXinPaySuccess event handler. Either path ends in queryOrder, which looks up
 * orderNum. The flow shares coupons, selectedCouponId, orderNum and payDialog. Coupons only show
 * up in the dialog if their request finished before the tap.
 */
package com.talrera.module.coin;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CoupnEntity;
import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleChargeContract;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BillsActivity;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.GridDivider;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.AmountPurchaseItem;
import com.talrera.net.NetCallback;
import com.talrera.net.ServerApi;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.NumberFormatUtil;
import com.talrera.util.ToastUtil;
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

/**
 * 购买金币
 */
public class BuyGoldCoinActivity extends BaseActivity {

    /**
     * Shows the account's cash and is also a click target, though onViewClicked takes no action
     * for it.
     */
    @BindView(R.id.ai5)
    TextView tvMyGold;

    @BindView(R.id.a7t)
    RecyclerView rvPack;

    @BindView(R.id.a7_)
    RecyclerView rvCoin;


    /**
     * Both adapters are created by initAdapters only when the purchase list response arrives, so
     * they are null until then.
     */
    private RecyclerAdapter<AmountPurchaseItem.Data.ChargeItem> cardAdapter;

    private RecyclerAdapter<AmountPurchaseItem.Data.ChargeItem> commonAdapter;
    /**
     * Kept so the coupon picker can rewrite the deduction text inside it, and so a cancel event
     * can dismiss it.
     */
    private EasyDialog payDialog;
    /**
     * Sent with every payment request, where "-1" marks the no-coupon entry. It is assigned only
     * when showPayDialog finds an applicable coupon and when the picker confirms a choice.
     */
    private String selectedCouponId;
    /**
     * Replaced as a whole by the list from the coupon response and read by showPayDialog.
     */
    private List<CoupnEntity.CouponList> coupons = new ArrayList<>();
    private IWXAPI wxApi;// 微信支付的API
    /**
     * Card backgrounds that bindCardItem cycles through, changing every two items.
     */
    private int[] cardIcons = new int[]{R.drawable.we,R.drawable.wf,R.drawable.wg};
    /**
     * Filled from the WeChat pay info or the Alipay out_trade_no. While it is empty, queryOrder
     * returns without a request.
     */
    private String orderNum = "";


    @Override
    protected int getContentView() {
        return R.layout.b7;
    }

    @Override
    protected void initData() {
        // The adapters are built inside the response, then attached to the lists and filled from
        // cardList and commonList.
        App.retrofit.create(ServerApi.class).purchaseItem().enqueue(new Callback<AmountPurchaseItem>() {
            @Override
            public void onResponse(Call<AmountPurchaseItem> call, Response<AmountPurchaseItem> response) {
                initAdapters();

                rvPack.setAdapter(cardAdapter);
                rvCoin.setAdapter(commonAdapter);

                cardAdapter.addData(response.body().data.cardList);
                commonAdapter.addData(response.body().data.commonList);
            }

            @Override
            public void onFailure(Call<AmountPurchaseItem> call, Throwable t) {

            }
        });

        // Appending "" turns the cached account cash into display text.
        tvMyGold.setText(App.myAccount.data.cash+"");

        //周卡
        int span = APPUtils.getWidth(this, 2.8f);
        // The dimension resource is passed to GridDivider as its third argument.
        int safeDistance = this.getResources().getDimensionPixelSize(R.dimen.hn);
        rvPack.addItemDecoration(new GridDivider(span, span, safeDistance, 0));
        rvPack.setAdapter(cardAdapter);

        //普通金币
        int coinSpan = APPUtils.getWidth(this, 4.8f);
        rvCoin.addItemDecoration(new LinearDivider(span, span,coinSpan));

        rvPack.setNestedScrollingEnabled(false);
        rvCoin.setNestedScrollingEnabled(false);

        // NetCallback hands the result to onResult as an Object, which is cast to
        // BaseEntity<CoupnEntity> before its coupon list replaces coupons.
        App.retrofit.create(CapsuleChargeContract.ChargeApi.class).getCouponList("charge").enqueue(new NetCallback<>(new BaseCallBack() {
            public void saveCoupons(BaseEntity<CoupnEntity> response,int requestCode) {
                coupons.clear();
                coupons = response.data.getCouponList();
            }

            @Override
            public void onResult(Object result, int requestCode) {
                saveCoupons((BaseEntity<CoupnEntity>) result, requestCode);
            }
        }));

    }

    /**
     * Card items use layout l1 and common items use layout l0, and a tap on either kind opens
     * showPayDialog for that item.
     */
    private void initAdapters() {
        cardAdapter = new RecyclerAdapter<AmountPurchaseItem.Data.ChargeItem>(this, R.layout.l1) {
            @Override
            protected void convert(BaseViewHolder holder, AmountPurchaseItem.Data.ChargeItem item) {
                bindCardItem(holder, item);
            }

            // desc is split on "#" into a title and an optional subtitle. For example, "Week#Daily
            // coins" puts "Week" in adc and "Daily coins" in adb, while am4 gets the whole desc.
            // The price field aml shows amount here, not rmb.
            protected void bindCardItem(BaseViewHolder holder, AmountPurchaseItem.Data.ChargeItem item) {
                String subTitle = null;
                if(item.desc != null){
                String[] descArr = item.desc.split("#");
                    holder.setText(R.id.adc,descArr[0]);
                // With no "#" in desc, the subtitle stays null and adb keeps whatever it held
                // before.
                if(descArr.length>1){
                    subTitle = descArr[1];
                }}
                if (subTitle != null) {
                    holder.setText(R.id.adb, subTitle);
                }

                holder.setText(R.id.am4, item.desc);

                holder.setText(R.id.aml, NumberFormatUtil.formatDecimal(item.amount));

                //每两项换一种背景，三种循环
                int index = getItemIndex(item);
                // Integer division pairs the items and the modulo wraps over three icons. Indexes
                // 0 and 1 give 0, 2 and 3 give 1, 4 and 5 give 2, and 6 goes back to 0.
                index = index / 2 % cardIcons.length;
                holder.setImageResource(R.id.p4, cardIcons[index]);
                // The icon URL is loaded into r1 only when it is non-empty.
                if (!TextUtils.isEmpty(item.icon)) {
                    holder.setImageUrl(R.id.r1,item.icon);
                    holder.setVisible(R.id.r1,true);
                }else{
                    holder.setVisible(R.id.r1,true);
                }

                item.isWeekCard();


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog(item);
                    }
                });
            }
        };

        commonAdapter = new RecyclerAdapter<AmountPurchaseItem.Data.ChargeItem>(this, R.layout.l0) {
            @Override
            protected void convert(BaseViewHolder holder, AmountPurchaseItem.Data.ChargeItem item) {
                bindCommonItem(holder, item);
            }

            // Common items show desc, a fixed "立即获得" label and the rmb price.
            protected void bindCommonItem(BaseViewHolder holder, AmountPurchaseItem.Data.ChargeItem item) {
                holder.setText(R.id.ada,item.desc);

                holder.setText(R.id.afr,"立即获得");

                holder.setText(R.id.aml, NumberFormatUtil.formatDecimal(item.rmb));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog(item);
                    }
                });
            }
        };
    }

    /**
     * Keeps the coupons whose numeric condition is at most item.rmb, appends a "-1" no-coupon
     * entry, and preselects the first kept coupon. For example, with conditions "10" and "50" and
     * an rmb of 30, the list becomes [the 10 coupon, no coupon] and the 10 coupon is preselected.
     * With no match, couponOne stays null and couponList stays empty.
     */
    private void showPayDialog(AmountPurchaseItem.Data.ChargeItem item) {
        CoupnEntity.CouponList couponOne = null;
        final List<CoupnEntity.CouponList> couponList = new ArrayList<>();
        if (coupons != null && !coupons.isEmpty()) {
            //取出不超过当前金额的
            for (CoupnEntity.CouponList coupon :
                    coupons) {
                // Every coupon condition must parse as a number, or this throws.
                if (Double.parseDouble(coupon.getCondition()) <= item.rmb) {
                    couponList.add(coupon);
                }
            }
            //不超过该金额的存在
            if (!couponList.isEmpty()) {
                // The sentinel is added after the real coupons, so get(0) is always a real coupon
                // whenever any coupon qualified.
                CoupnEntity.CouponList cp = new CoupnEntity.CouponList();
                cp.setCouponId("-1");
                cp.setCondition("不使用券");
                cp.setCouponName("");
                couponList.add(cp);
                couponOne = couponList.get(0);
                selectedCouponId = couponOne.getCouponId();
            }
        }
        // The price is passed as text. In the callback, pos 1 starts WeChat (100), pos 0 starts
        // Alipay (200), and pos 3 opens the coupon picker.
        payDialog = DialogUtils.showPayCapsuleDialog(this, null, ""+item.rmb, couponOne, new DialogUtils.DialogCallback() {
            @Override
            public void onSelected(EasyDialog dialog, int pos) {
                if (pos == 1) {
                    startPayment(100, item.productId, selectedCouponId);
                } else if (pos == 0) {
                    startPayment(200, item.productId, selectedCouponId);
                } else if (pos == 3) {//优惠券
                    // The picker needs at least one real coupon besides the sentinel. A size of
                    // one or less leaves nothing to choose.
                    if (couponList == null || couponList.size() <= 1) return;
                    if (TextUtils.equals("-1", couponList.get(0).getCouponId())) return;
                    DialogUtils.showPayCapsuleCouponDialog(BuyGoldCoinActivity.this, null, selectedCouponId, couponList, new DialogUtils.DialogValueCallback() {
                        @Override
                        public void onSelected(EasyDialog dialog, int pos, Object result) {
                            // pos 1 confirms a choice. The sentinel shows its own label in ae7,
                            // and a real coupon fills string e3 with its condition and extra.
                            if (pos == 1) {
                                CoupnEntity.CouponList couponentity = (CoupnEntity.CouponList) result;
                                selectedCouponId = couponentity.getCouponId();
                                TextView tv_deduction_value = (TextView) payDialog.getView(R.id.ae7);
                                if (TextUtils.equals("不使用券", couponentity.getCondition())) {
                                    tv_deduction_value.setText(couponentity.getCondition());
                                } else {
                                    tv_deduction_value.setText(getString(R.string.e3, couponentity.getCondition(), String.valueOf(couponentity.getExtra())));
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 微信支付
     */
    private void startWechatPay(WeiXinPayInfoBean.Data payInfo) {

        // The app id from the "wechat" share config both creates the API and is set as req.appId.
        final ShareCofig mConfig = ShareManager.getInstance().getConfig("wechat");

        // 1.先创建微信API
        wxApi = WXAPIFactory.createWXAPI(this, mConfig.getAppid());

        System.out.println("---mWxApi-->>" + mConfig.getAppid());
        // 2.再执行支付操作
        if (wxApi != null) {
            PayReq req = new PayReq();
            req.appId = mConfig.getAppid();
            req.partnerId = payInfo.getPartnerid();
            // Stored so queryOrder can look up this order once the WeChat success event arrives.
            orderNum = payInfo.getOrderNum();
            req.prepayId = payInfo.getPrepayid();
            req.packageValue = payInfo.getPackageValue();
            req.nonceStr = payInfo.getNoncestr();
            req.timeStamp = payInfo.getTimestamp();
            req.sign = payInfo.getSign();
            // Success for this request is handled by the WeiXinPaySuccess event handler below.
            wxApi.sendReq(req);

        }
    }

    /**
     * 调起支付
     *
     * @param payType 100是微信支付，200是支付宝支付
     */
    private void startPayment(int payType, String productId, String couponId) {
        // Any payType other than 100 or 200 sends no request.
        if (payType == 100) {
            App.economicRetrofit.create(CapsuleChargeContract.ChargeApi.class).getProductWeChatPay(productId, couponId).enqueue(new Callback<WeiXinPayInfoBean>() {
                @Override
                public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                    if (response != null && response.body() != null) {
                        // A code of 200 inside the body means the pay info is usable. Any other
                        // code shows the server's msg.
                        if (response.body().getCode() == 200) {
                            startWechatPay(response.body().getData());
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    } else {
                        ToastUtil.showToast(App.mContext, "请求失败");
                    }
                }

                @Override
                public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {

                    ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                }
            });
        } else if (payType == 200) {

            App.economicRetrofit.create(CapsuleChargeContract.ChargeApi.class).getProductAliPay(productId, couponId).enqueue(new Callback<AliPayBean>() {
                @Override
                public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                    // A null body ends the callback without any message.
                    if (response.body() == null) {
                        return;
                    }
                    final String info;
                    if (response.body().getData() != null) {
                        info = response.body().getData().getOrdersign();
                        orderNum = response.body().getData().getOut_trade_no();
                        // payByAli runs on its own thread and receives payHandler and 21, which is
                        // the case handleMessage matches.
                        new Thread() {
                            public void run() {
                                // Single quotes in the order sign are turned into double quotes
                                // before it is handed over.
                                String orderInfo = info.replace("'", "\"");
                                FlavorHelper.payByAli(BuyGoldCoinActivity.this, orderInfo, payHandler, 21);
                            }
                        }.start();
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AliPayBean> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Only ch does anything here: it opens BillsActivity.
     */
    @OnClick({R.id.ai5, R.id.ch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ai5:
                break;
            case R.id.ch:
                APPUtils.startActivity(this, BillsActivity.class);
                break;
        }
    }

    /**
     * new Handler() binds to the thread that builds the activity, so handleMessage runs there and
     * not on the Alipay thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    AliPayResult result = null;
                    try {
                        // msg.obj is expected to be a Map<String, String> of Alipay result fields.
                        result = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Status "9000" is treated as success and triggers queryOrder. Any other
                    // status posts MsgEvent 2001, which the handler below treats as a
                    // cancellation.
                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                        queryOrder();//查询订单结果
                        try {
                            ToastUtil.showToast(BuyGoldCoinActivity.this, "支付成功");
                        } catch (Exception e) {

                        }
                    } else {
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }

                    break;
                default:
                    break;
            }
        }
    };


    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryOrder();//查询订单结果
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        super.onEventMainThread(event);
        if (event.what == 2001) {
            ToastUtil.showToast(BuyGoldCoinActivity.this, "支付取消");
            if (payDialog != null) {
                payDialog.dismissDialog();
                payDialog = null;
            }
        }
    }


    /**
     * Sends nothing unless both an order number and a session id exist. With code 200, the
     * response is only checked for data.
     */
    public void queryOrder() {
        if (TextUtils.isEmpty(orderNum)) return;
        if (TextUtils.isEmpty(App.myAccount.data.sessionId)) return;
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).findPayOrder(orderNum).enqueue(new Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    return;
                }
                if (response.body().getCode() == 200) {
                    if (response.body().getData() == null) {
                        return;
                    }


                } else {
                    // response.message() is the HTTP status message, not the body's msg.
                    ToastUtil.showToast(App.mContext, response.message());
                }
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "无法连接，请检查网络");

            }


        });
    }

}
