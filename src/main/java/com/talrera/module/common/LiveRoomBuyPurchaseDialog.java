/*
 * Shows a timed purchase offer inside a live room and lets the user pay for its PurchaseItem. It
 * listens on EventBus from onCreate to onDestroy. A payment button sends a request through
 * WebPayAgent and starts the loading timer, and payment-result events query the order and show or
 * hide the recharging state. The dialog closes once an Account arrives. Countdown events update
 * the timer text, or close the dialog when time runs out. The item must come through newInstance,
 * and the host activity must be a BaseActivity.
 */
package com.talrera.module.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebPayAgent;
import com.talrera.module.wawajiLive.GiveUpKeepEntity;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class LiveRoomBuyPurchaseDialog extends ExposedDialogFragment {

    @BindView(R.id.anu)
    ImageView vBg;

    @BindView(R.id.ao5)
    View vHuawei;

    @BindView(R.id.anr)
    View vAlipay;

    @BindView(R.id.aoe)
    View vWxpay;

    @BindView(R.id.ait)
    TextView tvOrderGenerating;

    /**
     * Shows order-creation progress in tvOrderGenerating. It is started on each payment click,
     * stopped on pause and destroyed with the view.
     */
    private OrderCreateLoadingManager loadingManager;

    @BindView(R.id.ae1)
    TextView tv_count_down;

    @BindView(R.id.fk)
    ConstraintLayout cl_root;

    private Unbinder unbinder;
    private GiveUpKeepEntity.PurchaseItem purchaseItem;
    private WebPayAgent payAgent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ed, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.talrera.service.LogService.writeLog(getContext(),"弹出限时闪充弹窗");
        // Set only by newInstance; a dialog created any other way has no item and fails here.
        purchaseItem = (GiveUpKeepEntity.PurchaseItem) getArguments().getSerializable("purchaseItem");
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        payAgent = new WebPayAgent((BaseActivity) getActivity());
        com.talrera.util.image.ImageUtil.loadImg(vBg,purchaseItem.picture);

        //华为支付是否开放
        vHuawei.setVisibility(View.GONE);
        vAlipay.setVisibility(View.VISIBLE);
        vWxpay.setVisibility(View.VISIBLE);

        loadingManager = new OrderCreateLoadingManager(tvOrderGenerating, getString(R.string.lm),
                10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        loadingManager.destroy();
    }

    @OnClick({R.id.pn,R.id.ao5,R.id.anr,R.id.aoe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing plays the shrink animation, and the dialog is dismissed only when the
            // animation ends.
            case R.id.pn:
                com.talrera.service.LogService.writeLog(getContext(),"限时闪充弹窗：点击关闭");
                closeWithAnimation();
                break;
            // Each payment case sends its request, logs it and starts the loading timer.
            case R.id.ao5://华为支付
                payAgent.reqHuaweiPay(purchaseItem.productId);
                com.talrera.service.LogService.writeLog(getContext(),"限时闪充弹窗：点击华为支付");
                loadingManager.startTiming();
                break;
            case R.id.anr://支付宝支付
                payAgent.requestAliPay(purchaseItem.productId);
                com.talrera.service.LogService.writeLog(getContext(),"限时闪充弹窗：点击支付宝");
                loadingManager.startTiming();
                break;
            case R.id.aoe://微信支付
                payAgent.requestWXpayInfo(purchaseItem.productId);
                com.talrera.service.LogService.writeLog(getContext(),"限时闪充弹窗：点击微信");
                loadingManager.startTiming();
                break;
        }
    }

    /**
     * 从中间缩小退出
     */
    private void closeWithAnimation() {
        com.talrera.service.LogService.writeLog(getContext(),"关闭直播间闪购弹窗");
        // Both axes scale from 1 to 0 over 500 ms around the view's pivot, which by default is its
        // centre.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(cl_root,"scaleX",1,0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(cl_root,"scaleY",1,0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1,animator2);
        animatorSet.setDuration(500);
        animatorSet.start();
        // The listener is added after start, which still works because the end callback fires 500
        // ms later.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The state-loss variant avoids an exception if the animation ends after the host
                // has saved its state.
                LiveRoomBuyPurchaseDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The item goes into the arguments bundle, so it is still there when the fragment is
     * re-created.
     */
    public static LiveRoomBuyPurchaseDialog newInstance(GiveUpKeepEntity.PurchaseItem purchaseItem) {
        Bundle args = new Bundle();
        args.putSerializable("purchaseItem", purchaseItem);
        LiveRoomBuyPurchaseDialog dialog = new LiveRoomBuyPurchaseDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A non-null Account is taken to mean the payment has settled. Other components are told
     * through PaySuccessRoomShangou, and then the dialog closes.
     */
    public void onEventMainThread(Account account) {
        if (account != null) {
            com.talrera.service.LogService.writeLog(getContext(),"限时闪充弹窗:支付成功，查单回来关闭弹窗");
            EventBus.getDefault().post(new EventTypes.PaySuccessRoomShangou());
            dismissAllowingStateLoss();
            payAgent.hideRecharging();
        }
    }

    /**
     * Does not close the dialog. It queries the order and shows the recharging state until the
     * Account handler closes it.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess success) {
        ToastUtil.showToast(App.mContext, "支付成功");
        payAgent.queryOrder();
        payAgent.showRecharging();
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == MyConstants.EVENT_HUAWEI_PAY ||
                msgEvent.what == MyConstants.EVENT_HUAWEI_PAY2) {
            // These events carry the order id in obj, and it must be stored before queryOrder
            // runs.
            payAgent.mOrderId = (String) msgEvent.obj;
            payAgent.queryOrder();
            payAgent.showRecharging();
        } else if(msgEvent.what == 2001){
            payAgent.hideRecharging();
        }
    }

    public void onEventMainThread(EventTypes.UpdateShanGouCountDown updateShanGouCountDown){
        // isClose means the countdown has run out; otherwise only the visible text is refreshed.
        if (updateShanGouCountDown.isClose){
            com.talrera.service.LogService.writeLog(getContext(),"限时闪充弹窗：超时自动放弃");
            this.dismissAllowingStateLoss();
        }else {
            tv_count_down.setText(updateShanGouCountDown.countDownText);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payAgent != null) {
            // Drops pending messages on the agent's handler so none of them run after the dialog
            // is gone.
            payAgent.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingManager.stopTiming();
    }
}
