/*
 * Sells ticket packages paid through WeChat Pay or Alipay, with an optional coupon. initData
 * places a two-column grid of activity tickets as the header of the normal-ticket list, then asks
 * the presenter for packages and coupons, which arrive in showChargeData and showChargeCouponData.
 * Tapping a package calls showPayDialog, which offers coupons that are valid now and fit the
 * price. Choosing a method calls pay, which fetches a signed order and hands it to the WeChat SDK
 * or, on a worker thread, to Alipay. Success, reported through payHandler or a WeChat EventBus
 * event, leads to queryOrder, which confirms the order by outTradeNo.
 */
package com.talrera.module.capsuleLive.capsuleCharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.CapsuleChargeEntity;
import com.talrera.bean.CoupnEntity;
import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.QueryOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.image.ImageUtil;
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
import retrofit2.Response;

public class CapsuleRechargeActivity extends BaseActivity<CapsuleChargeContract.ChargeApi, CapsuleChargePresenter> implements CapsuleChargeContract.ChargeView {

    @BindView(R.id.a7r)
    RecyclerView        rvNormal;
    @BindView(R.id.ac6)
    TextView      tvAmount;

    private BaseQuickAdapter ticketAdapter;
    private BaseQuickAdapter normalAdapter;
    /**
     * Holds every entry whose itemType is not 0; these are shown in the header grid.
     */
    private List<CapsuleChargeEntity.TicketList>                   ticketList        = new ArrayList<>();
    /**
     * Holds entries with itemType 0; these are shown as rows of rvNormal.
     */
    private List<CapsuleChargeEntity.TicketList>                   normalTicketList  = new ArrayList<>();
    /**
     * showChargeCouponData replaces this list whole and may set it to null, so showPayDialog
     * checks for null and empty before filtering it.
     */
    private List<CoupnEntity.CouponList>                        couponList       = new ArrayList<>();
    private EasyDialog                       payDialog;
    public static final int                  PAY_WEIXIN = 100;
    public static final int                  PAY_ALIPAY = 200;
    /**
     * Coupon id sent with the next pay call; an empty string means no coupon. showPayDialog resets
     * it and preselects the first eligible coupon, and the coupon picker can change it before a
     * payment method is chosen.
     */
    private String selectedCouponId = "";
    public static final int SDK_PAY_FLAG = 21;
    /**
     * Built with the looper of the thread that constructs the activity, so Alipay results sent
     * from the pay thread are handled here on the UI thread. Any status other than the success
     * code posts MsgEvent 2001, which onEventMainThread turns into a cancel toast.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = null;
                    try {
                        // msg.obj is read as the map of result fields that FlavorHelper.payByAli
                        // sends with SDK_PAY_FLAG.
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryOrder();
                        try {
                            ToastUtil.showToast(CapsuleRechargeActivity.this, "支付成功");
                        } catch (Exception e) {
                        }
                    } else {
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }

                    break;
                }
            }
        }
    };

    /**
     * Order number of the last payment started, set from the Alipay response or in payByWeixin.
     * queryOrder does nothing while it is empty.
     */
    private String outTradeNo = "";
    private IWXAPI                                      wxApi;


    @Override
    protected int getContentView() {
        return R.layout.bt;
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.hn));
        }

        // 活动
        RecyclerView activityHeaderView = new RecyclerView(this);
        activityHeaderView.setLayoutManager(new GridLayoutManager(this, 2));
        ticketAdapter = new BaseQuickAdapter<CapsuleChargeEntity.TicketList, BaseViewHolder>(R.layout.io,
                ticketList) {
            @Override
            protected void convert(BaseViewHolder holder, CapsuleChargeEntity.TicketList item) {
                bindTicket(holder, item);
            }

            protected void bindTicket(BaseViewHolder holder, CapsuleChargeEntity.TicketList item) {
                // A '#' in buyDes splits it over two lines. If the part after '#' is empty, e.g.
                // "10#", split yields one element and the '#' is just removed, giving "10".
                if (item.getBuyDes().contains("#")) {
                    SpannableString ticketSpannable = new SpannableString(
                            item.getBuyDes().replace("#", "\n"));
                    String[] string = item.getBuyDes().split("#");
                    if (string.length >= 2 && !TextUtils.isEmpty(string[1])) {
                        // The smaller, normal-weight span runs from the start of the second part
                        // to the end. For "10#20", index is 3.
                        int index = string[0].length() + 1;
                        // The span ends use the original length. Replacing '#' with a newline
                        // swaps one character for one, so the offsets still match the displayed
                        // text.
                        ticketSpannable.setSpan(new AbsoluteSizeSpan(App.dip2px(14)), index,
                                item.getBuyDes().length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ticketSpannable.setSpan(new StyleSpan(Typeface.NORMAL), index,
                                item.getBuyDes().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.ad_, ticketSpannable);
                    } else {
                        holder.setText(R.id.ad_, item.getBuyDes().replace("#", ""));
                    }
                } else {
                    holder.setText(R.id.ad_, item.getBuyDes());
                }

                // The price is getRmb with trailing zeros trimmed, put into R.string.lh. The text
                // up to and including the first ¥ is shrunk to 12dp; with no ¥, indexOf gives -1,
                // pos1 is 0 and the span covers nothing.
                String text = getString(R.string.lh,
                        APPUtils.subZeroAndDot(String.valueOf(item.getRmb())));
                SpannableString spannableString = new SpannableString(text);
                int pos1 = text.indexOf("¥") + 1;
                spannableString.setSpan(new AbsoluteSizeSpan(App.dip2px(12)), 0, pos1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(R.id.ajg, spannableString);
                // Taps on a6v go to the item-child listener set below, which opens the pay dialog
                // for this ticket.
                holder.addOnClickListener(R.id.a6v);
                // setGone shows r1 only when isBenefit is 1 and hides it otherwise.
                holder.setGone(R.id.r1, item.getIsBenefit() == 1);
                ImageUtil.loadImg((ImageView) holder.getView(R.id.oz), item.getPicture());
            }
        };
        activityHeaderView.setAdapter(ticketAdapter);
        ticketAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                                 int position) {
                        // This adapter has no header, so position indexes ticketList directly.
                        CapsuleChargeEntity.TicketList item = ticketList.get(position);
                        showPayDialog(item);
                    }
                });

        rvNormal.setLayoutManager(new LinearLayoutManager(this));
        normalAdapter = new BaseQuickAdapter<CapsuleChargeEntity.TicketList, BaseViewHolder>(R.layout.ip,
                normalTicketList) {
            @Override
            protected void convert(BaseViewHolder holder, CapsuleChargeEntity.TicketList item) {
                bindNormal(holder, item);
            }

            // Uses the same price formatting as the grid cells, but shows buyDes as it is, with no
            // '#' handling and no image.
            protected void bindNormal(BaseViewHolder holder, CapsuleChargeEntity.TicketList item) {
                holder.setText(R.id.ad_, item.getBuyDes());
                String text = getString(R.string.lh,
                        APPUtils.subZeroAndDot(String.valueOf(item.getRmb())));
                SpannableString spannableString = new SpannableString(text);
                int pos1 = text.indexOf("¥") + 1;
                spannableString.setSpan(new AbsoluteSizeSpan(App.dip2px(12)), 0, pos1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(R.id.ajg, spannableString);
                holder.addOnClickListener(R.id.a6v);
                holder.setGone(R.id.r1, item.getIsBenefit() == 1);
            }
        };
        rvNormal.setAdapter(normalAdapter);
        normalAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                                 int position) {
                        CapsuleChargeEntity.TicketList item = normalTicketList.get(position);
                        showPayDialog(item);
                    }
                });
        rvNormal.setNestedScrollingEnabled(false);

        normalAdapter.setHeaderView(activityHeaderView);

        // Both requests are sent together and their results arrive independently. A tap before the
        // coupons arrive sees the initial empty couponList and gets a dialog with no coupon.
        mPresenter.loadChargeInfo();
        mPresenter.loadCouponList();
    }

    /**
     * Builds the coupon choices for one package and opens the pay dialog. A coupon qualifies when
     * its condition, parsed as a number, is at most the package price and the current time in
     * seconds lies in [startTime, entTime). For example, with price 30, condition "20" and window
     * 100 to 200, the coupon is kept at 150 and dropped at 200. A condition that doesn't parse
     * throws NumberFormatException.
     */
    private void showPayDialog(final  CapsuleChargeEntity.TicketList ticketList) {
        List<CoupnEntity.CouponList> newCouponList = new ArrayList<>();
        CoupnEntity.CouponList item = null;
        selectedCouponId = "";
        if (couponList != null && !couponList.isEmpty()) {
            long stamp = System.currentTimeMillis() / 1000;
            for (CoupnEntity.CouponList couponBean : couponList) {
                if (Double.parseDouble(couponBean.getCondition()) <= ticketList.getRmb()) {
                    if (stamp >= couponBean.getStartTime() && stamp < couponBean.getEntTime()) {
                        newCouponList.add(couponBean);
                    }
                }
            }

            // A "no coupon" entry with id -1 is added after the eligible coupons, so the first
            // entry, which is preselected, is always a real coupon.
            if (!newCouponList.isEmpty()) {
                CoupnEntity.CouponList dontUse = new CoupnEntity.CouponList();
                dontUse.setCouponId("-1");
                dontUse.setCondition("不使用券");
                dontUse.setCouponName("");
                newCouponList.add(dontUse);
                item = newCouponList.get(0);
                selectedCouponId = item.getCouponId();
            }
        }

        String value = String.valueOf(MiscUtils.roundTwoDecimals(ticketList.getRmb()));
        // With a preselected coupon, the amount shown is the price minus its extra, rounded to two
        // decimals; for example, 30 minus 5 shows 25. Without one, the rounded price is shown.
        payDialog = DialogUtils.showPayCapsuleDialog(CapsuleRechargeActivity.this, null,
                item != null ? String.valueOf(
                        MiscUtils.roundTwoDecimals(ticketList.getRmb() - Double.parseDouble(item.getExtra())))
                        : value, item,
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int type) {
                        // tv is the dialog's amount view, which the coupon picker callback below
                        // rewrites.
                        TextView tv = (TextView) dialog.getView(R.id.ac6);
                        // pay reads the selectedCouponId field at the moment of the tap, so
                        // whatever was picked in the coupon dialog is what gets sent.
                        if (type == 1) {
                            // 微信支付
                            pay(PAY_WEIXIN, ticketList.getId(), selectedCouponId);
                        } else if (type == 0) {
                            // 阿里支付
                            pay(PAY_ALIPAY, ticketList.getId(), selectedCouponId);
                        } else if (type == 3) {
                            // 选择优惠券
                            if (newCouponList == null || newCouponList.size() <= 1) {
                                return;
                            }

                            if (TextUtils.equals("-1", newCouponList.get(0).getCouponId())) {
                                return;
                            }
                            DialogUtils.showPayCapsuleCouponDialog(CapsuleRechargeActivity.this, null, selectedCouponId,
                                    newCouponList,
                                    new DialogUtils.DialogValueCallback() {
                                        @Override
                                        public void onSelected(EasyDialog dialog1, int type,
                                                               Object value) {
                                            // Picking the -1 entry clears the coupon, so pay sends
                                            // an empty id.
                                            if (type == 1) {
                                                CoupnEntity.CouponList item = (CoupnEntity.CouponList) value;
                                                if (TextUtils.equals("-1", item.getCouponId())) {
                                                    selectedCouponId = "";
                                                } else {
                                                    selectedCouponId = item.getCouponId();
                                                }

                                                TextView coupon = (TextView) payDialog
                                                        .getView(R.id.ae7);
                                                // The "no coupon" entry is recognised by its
                                                // condition text and restores the full price. A real
                                                // coupon shows the price minus its extra, plus its
                                                // condition and extra through R.string.e3.
                                                if (TextUtils.equals("不使用券",
                                                        item.getCondition())) {
                                                    coupon.setText(item.getCondition());
                                                    tv.setText(getString(R.string.lh,
                                                            APPUtils.subZeroAndDot(String.valueOf(ticketList.getRmb()))));
                                                } else {
                                                    tv.setText(getString(R.string.lh,
                                                            String.valueOf(MiscUtils
                                                                    .roundTwoDecimals(
                                                                            ticketList.getRmb()
                                                                                    - Double.parseDouble(
                                                                                    item.getExtra())))));

                                                    coupon.setText(getString(R.string.e3,
                                                            item.getCondition(),
                                                            String.valueOf(item.getExtra())));
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * ov closes the screen and sv opens the bill history.
     */
    @OnClick({ R.id.ov, R.id.sv })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ov:
                finish();
                break;
            case R.id.sv:
                // 账单历史
                CapsuleBillActivity.start(this);
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CapsuleRechargeActivity.class));
    }

    public void showActChargeData(List<String> list, int position) {

    }

    /**
     * Splits the tickets by itemType into the two lists and shows the ticket amount. Entries are
     * appended to lists that are not cleared here.
     */
    @Override
    public void showChargeData(CapsuleChargeEntity list,int position) {
        List<CapsuleChargeEntity.TicketList> ticketLists = list.getTicketList();
        tvAmount.setText(list.getTicket());

        if (ticketLists != null && !ticketLists.isEmpty()) {
            for (CapsuleChargeEntity.TicketList ticketList : ticketLists) {
                if (ticketList.getItemType() == 0) {
                    normalTicketList.add(ticketList);
                } else {
                    this.ticketList.add(ticketList);
                }
            }
        }
        // setNewData gets the same lists the adapters were built on, which makes them redraw.
        ticketAdapter.setNewData(this.ticketList);
        normalAdapter.setNewData(this.normalTicketList);
    }

    /**
     * The old list is cleared before the field points at the new one, which may be null.
     */
    @Override
    public void showChargeCouponData(CoupnEntity list,int position) {
        if (couponList != null) {
            couponList.clear();
        }
        couponList = list.getCouponList();
    }

    public void showNormalChargeData(List<String> list, int position) {

    }

    /**
     * The WeChat path needs code 200 before its data is passed on. The Alipay path goes ahead
     * whenever data is present and shows the server message otherwise. Both toast on a null body
     * or a network failure.
     */
    private void pay(int payType, String packageId, String selectedCouponId) {
        if (payType == PAY_WEIXIN) {
            // 微信支付
            CapsuleChargeContract.ChargeApi netHelper = App.retrofit.create(CapsuleChargeContract.ChargeApi.class);
            netHelper.getProductWeChatPay(packageId, selectedCouponId)
                    .enqueue(new retrofit2.Callback<WeiXinPayInfoBean>() {
                        @Override
                        public void onResponse(Call<WeiXinPayInfoBean> call,
                                               Response<WeiXinPayInfoBean> response) {
                            if (response != null && response.body() != null) {
                                if (response.body().getCode() == 200) {
                                    payByWeixin(response.body().getData());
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
        } else if (payType == PAY_ALIPAY) {
            // 支付宝支付
            CapsuleChargeContract.ChargeApi netHelper = App.retrofit.create(CapsuleChargeContract.ChargeApi.class);
            netHelper.getProductAliPay(packageId, selectedCouponId)
                    .enqueue(new retrofit2.Callback<AliPayBean>() {
                        @Override
                        public void onResponse(Call<AliPayBean> call,
                                               Response<AliPayBean> response) {
                            // Retrofit gives a null body for non-2xx responses, so this check also
                            // covers HTTP errors.
                            if (response.body() == null) {
                                ToastUtil.showToast(App.mContext, "请求失败");
                                return;
                            }
                            if (response.body().getData() != null) {
                                final String orderSign = response.body().getData().getOrdersign();
                                // Stored before the pay thread starts, so queryOrder has the order
                                // number once payHandler reports success.
                                outTradeNo = response.body().getData().getOut_trade_no();
                                // payByAli runs on this worker thread and reports back through
                                // payHandler with SDK_PAY_FLAG. Single quotes in the sign are
                                // turned into double quotes first.
                                Thread payThread = new Thread() {
                                    @Override
                                    public void run() {
                                        String payInfo = orderSign.replace("'", "\"");
                                        FlavorHelper.payByAli(CapsuleRechargeActivity.this, payInfo,
                                                payHandler, SDK_PAY_FLAG);
                                    }
                                };

                                // 启动支付线程
                                payThread.start();
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<AliPayBean> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                        }
                    });
        }

    }

    /**
     * Builds a PayReq from the server's order fields and the WeChat app id in the share config,
     * then sends it to WeChat. The result isn't read here: a later WeiXinPaySuccess event triggers
     * queryOrder, which relies on the outTradeNo set here.
     */
    private void payByWeixin(WeiXinPayInfoBean.Data data) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        // 通过WXAPIFactory工厂，获得IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, config.getAppid());
        System.out.println(
                "---mWxApi-->>" + config.getAppid());

        if (wxApi != null) {
            PayReq request = new PayReq();
            request.appId = config.getAppid();
            request.partnerId = data.getPartnerid();
            outTradeNo = data.getOrderNum();
            request.prepayId = data.getPrepayid();
            request.packageValue = data.getPackageValue();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            wxApi.sendReq(request);
        }

    }

    /**
     * Called through EventBus on the main thread after WeChat reports success; it confirms the
     * order with the server.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryOrder();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        switch (event.what) {
            case 2001:
                ToastUtil.showToast(this, "支付取消");
                break;
            default:
                break;
        }

    }

    /**
     * Confirms the last order with the server and refreshes the screen. It sends no request while
     * outTradeNo or the session id is empty. On code 200 it closes the pay dialog, reloads coupons
     * and posts the coupon and balance refresh events before checking data, so those happen even
     * when data is null; eggCoupon then replaces the amount text.
     */
    public void queryOrder() {
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }

        if (TextUtils.isEmpty(App.myAccount.data.sessionId)) {
            return;
        }

        BuyCoinContract.BuyCoinApi netHelper = App.retrofit.create(BuyCoinContract.BuyCoinApi.class);
        netHelper.findPayOrder(outTradeNo).enqueue(new retrofit2.Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (payDialog != null) {
                            payDialog.dismissDialog();
                        }

                        // 刷新页面
                        mPresenter.loadCouponList();
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_EGG_COUPON_REFRESH));
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_REFRESH_MYBALANCE));
                        if (response.body().getData() == null) {
                            return;
                        }

                        tvAmount.setText(response.body().getData().eggCoupon);
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
            }
        });
    }
}
