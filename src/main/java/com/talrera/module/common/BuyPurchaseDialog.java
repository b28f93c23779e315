/*
 * Offers the product passed under "info" with Alipay and WeChat payment views. A tap starts that
 * payment through WebPayAgent, plus a countdown text while the order is being created. The dialog
 * listens on EventBus from onCreate until onDestroy. An Account event closes it, while
 * payment-success and order-id events make the agent query the order and show its recharging
 * indicator.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PayWindow;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebPayAgent;
import com.talrera.service.LogService;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

public class BuyPurchaseDialog extends ExposedDialogFragment {

    @BindView(R.id.anu)
    ImageView vBg;
    private Unbinder unbinder;
    @BindView(R.id.ao5)
    View vHuawei;//华为支付
    @BindView(R.id.anr)
    View vAlipay;//支付宝支付
    @BindView(R.id.aoe)
    View vWxpay;//微信支付
    @BindView(R.id.ait)
    TextView tvOrderGenerating;
    private WebPayAgent payAgent;
    private OrderCreateLoadingManager loadingManager;
    private PayWindow.ListData listData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);

        // Registration lasts from onCreate to onDestroy, so events are received even when no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d8, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog requires the arguments from newInstance. A missing "info" entry leaves
        // listData null, and the image load below then fails.
        listData = (PayWindow.ListData) getArguments().getSerializable("info");
        payAgent = new WebPayAgent((BaseActivity) getActivity());

        ImageUtil.loadImg(vBg, listData.getPic());

        // Of the three payment views, only the Alipay and WeChat ones are shown.
        vHuawei.setVisibility(View.GONE);
        vAlipay.setVisibility(View.VISIBLE);
        vWxpay.setVisibility(View.VISIBLE);

        loadingManager = new OrderCreateLoadingManager(tvOrderGenerating,getString(R.string.lm), 60);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // loadingManager is destroyed after unbind; onPause has already stopped its timing each
        // time the fragment paused.
        loadingManager.destroy();
    }

    @OnClick({R.id.pn, R.id.anr, R.id.ao5, R.id.aoe})
    public void onViewClicked(View view) {
        // Each payment branch sends the product id to WebPayAgent, logs the choice and starts the
        // order timer. The R.id.pn branch only dismisses, allowing state loss so it still works
        // after onSaveInstanceState.
        switch (view.getId()) {
            case R.id.pn:
                dismissAllowingStateLoss();
                break;
            case R.id.ao5:
                payAgent.reqHuaweiPay(listData.getProductId());
                LogService.writeLog(getContext(),"在首页弹窗进行购买--华为支付");
                loadingManager.startTiming();
                break;

            case R.id.anr:
                payAgent.requestAliPay(listData.getProductId());
                LogService.writeLog(getContext(),"在首页弹窗进行购买--支付宝支付");
                loadingManager.startTiming();
                break;
            case R.id.aoe:
                payAgent.requestWXpayInfo(listData.getProductId());
                LogService.writeLog(getContext(),"在首页弹窗进行购买--微信支付");
                loadingManager.startTiming();
                break;
        }
    }

    public static BuyPurchaseDialog newInstance(PayWindow.ListData data) {
        Bundle args = new Bundle();
        args.putSerializable("info", data);
        BuyPurchaseDialog fragment = new BuyPurchaseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any non-null Account event closes the dialog and hides the recharging indicator.
     */
    public void onEventMainThread(Account account) {
        if (account != null) {
            dismissAllowingStateLoss();
            payAgent.hideRecharging();
        }
    }

    // 微信支付成功
    public void onEventMainThread(EventTypes.WeiXinPaySuccess info) {
        // Shows a success toast, then has payAgent query the order and show its recharging
        // indicator.
        ToastUtil.showToast(App.mContext, "支付成功");
        payAgent.queryOrder();
        payAgent.showRecharging();
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.what) {
            case 2001:
                payAgent.hideRecharging();
                break;
            case MyConstants.EVENT_HUAWEI_PAY:
            case MyConstants.EVENT_HUAWEI_PAY2:
                // The order id carried in msgEvent.obj is stored on the agent before queryOrder
                // runs, so the query targets that order.
                payAgent.mOrderId = (String) msgEvent.obj;
                payAgent.queryOrder();
                payAgent.showRecharging();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // payAgent is null if no view was ever created. Otherwise, its pending handler messages
        // are dropped so none run after the dialog is gone.
        if (payAgent != null) payAgent.mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingManager.stopTiming();
    }
}
