/*
 * Shows a bottom-anchored payment dialog with a title and a price. It reports each pay choice to
 * PayListener as a pay type plus the chosen coupon id, or 0 when no coupon is chosen. The confirm
 * button starts a one-shot countdown that closes the dialog when it runs out, and onDestroyView
 * cancels it. onClick switches between a main panel and a coupon panel and copies the adapter's
 * selection into selectedCoupon. show() sets DialogFragment's internal flags by reflection before
 * committing with state loss allowed. Pay buttons do nothing until setPayListener has been called.
 */
package com.talrera.view.dialog.handledialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.box.OpenBoxActivity;
import com.talrera.module.coin.buycoin.CouponBean;
import com.talrera.module.vip.VipActivity;
import com.talrera.util.OrderCreateLoadingManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom payment dialog. Pay buttons report a pay type and the chosen coupon id through
 * PayListener. The constructor with the box's texts is why the ValidFragment lint check is
 * suppressed.
 */
@SuppressLint("ValidFragment")
public class PayDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Distinct codes sent as payType: the alternate button sends 100, confirm sends 200 and the
     * R.id.ca button sends 300.
     */
    private final int PAY_TYPE_FIRST = 100;
    private final int PAY_TYPE_SECOND = 200;
    private final int PAY_TYPE_THIRD = 300;

    private TextView tvTitle;
    private TextView tvPrice;
    private View btnConfirmPay;
    private View btnPayAlt;
    private View btnClose;

    private ConstraintLayout layoutMain;
    private ConstraintLayout layoutCoupons;
    private PayDialogAdapter couponAdapter;
    private CouponBean.DataBean.ChargeCouponBean selectedCoupon;
    private PayListener payListener;
    private OrderCreateLoadingManager loadingManager;
    private TextView tvCountdown;
    private View layoutCountdown;
    private TextView tvCouponText;

    private List<CouponBean.DataBean.ChargeCouponBean> coupons = new ArrayList<>();
    private String pendingMessage = "";
    /**
     * When this is zero, the coupon confirm id opens VipActivity instead of returning to the main
     * panel.
     */
    private int couponCount = 0;

    private final String title;
    private final String price;
    private final String subtitle;
    private final String description;

    private CountDownTimer countDownTimer;

    /**
     * Only title and price are read, in bindViews; the price is shown with a "¥" prefix.
     */
    public PayDialogFragment(String title, String price, String subtitle, String description) {
        this.title = title;
        this.price = price;
        this.subtitle = subtitle;
        this.description = description;
    }

    /**
     * The system rebuilds a shown dialog through this constructor, after a rotation for example.
     */
    public PayDialogFragment() {
        // All four texts are null on this path.
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rebuilt dialog has lost its box and its listener, so it closes; the player taps buy
        // again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built by hand from a style and a layout. bindViews must come after
        // setContentView, because it looks its views up in that layout.
        Dialog dialog = new Dialog(getActivity(), R.style.fw);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dy);
        // Taps outside the window don't close it, so the close button is the visible way out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setWindowAnimations(R.style.fx);
        // Anchors the window to the screen bottom, at full width and with the height of its
        // content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        bindViews(dialog);
        return dialog;
    }

    private void bindViews(Dialog view) {
        tvTitle = view.findViewById(R.id.a0c);
        tvPrice = view.findViewById(R.id.a0e);
        tvPrice.setText("¥" + price);
        tvTitle.setText(title);

        btnConfirmPay = view.findViewById(R.id.a4b);
        layoutCountdown = view.findViewById(R.id.kb);
        btnPayAlt = view.findViewById(R.id.a6s);
        btnClose = view.findViewById(R.id.pn);
        tvCountdown = view.findViewById(R.id.aqf);
        btnConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutCountdown.setVisibility(View.VISIBLE);
                // The timer is created only on the first tap. Later taps leave the running
                // countdown alone but still call gotoPay each time.
                if (countDownTimer == null) {
                    // 默认 120 秒的支付倒计时
                    countDownTimer = new CountDownTimer(OpenBoxActivity.time == 0 ? 120 * 1000 : OpenBoxActivity.time, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Integer division drops the fraction, so 119500 ms left shows as
                            // "119s".
                            tvCountdown.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // The timeout toast appears only when the default 120-second countdown
                            // was used.
                            if (OpenBoxActivity.time == 0) {
                                Toast.makeText(App.mContext, "订单超时", Toast.LENGTH_SHORT).show();
                            }
                            // dismissAllowingStateLoss keeps the dismiss from throwing if the
                            // activity has already saved its state when the timer ends.
                            dismissAllowingStateLoss();

                        }
                    };
                    countDownTimer.start();
                }
                if (payListener != null) {
                    // Sends the bean's getId(), not getCoupon_id(), or 0 when no coupon has been
                    // confirmed.
                    payListener.gotoPay(PAY_TYPE_SECOND, selectedCoupon != null ? selectedCoupon.getId() : 0);
                }
            }
        });
        btnPayAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) {
                    payListener.gotoPay(PAY_TYPE_FIRST, selectedCoupon != null ? selectedCoupon.getId() : 0);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // All four animations are loaded on every click, whichever case then uses them.
        Animation slideToActivity = AnimationUtils.loadAnimation(getActivity(), R.anim.p);
        Animation slideFromActivity = AnimationUtils.loadAnimation(getActivity(), R.anim.q);

        Animation slideToAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.u);
        Animation slideFromAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.v);

        switch (v.getId()) {
            case R.id.ca:

                if (payListener != null) {
                    payListener.gotoPay(PAY_TYPE_THIRD, selectedCoupon != null ? selectedCoupon.getId() : 0);
                    // Timing starts only if a listener exists, right after the pay request has
                    // been sent.
                    loadingManager.startTiming();
                }
                break;

            case R.id.pn:
                getDialog().dismiss();
                break;

            // Leaves the coupon panel without confirming. Each row's isSelect is reset to match
            // the last confirmed selectedCoupon by id, so an unconfirmed tap is discarded.
            case R.id.pp:
                layoutMain.startAnimation(slideToActivity);
                layoutMain.setVisibility(View.VISIBLE);

                layoutCoupons.startAnimation(slideFromAlpha);
                layoutCoupons.setVisibility(View.GONE);

                if (couponAdapter != null) {
                    List<CouponBean.DataBean.ChargeCouponBean> coupons = couponAdapter.getData();
                    for (CouponBean.DataBean.ChargeCouponBean coupon : coupons) {
                        if (selectedCoupon != null && selectedCoupon.getId() == coupon.getId()) {
                            coupon.isSelect = true;
                        } else {
                            coupon.isSelect = false;
                        }
                    }
                    couponAdapter.notifyDataSetChanged();
                }


                break;

            // Opens the coupon panel and hides the main panel, each with its own animation.
            case R.id.wh:
                layoutCoupons.startAnimation(slideToAlpha);
                layoutCoupons.setVisibility(View.VISIBLE);

                layoutMain.startAnimation(slideFromActivity);
                layoutMain.setVisibility(View.GONE);
                break;

            case R.id.a4b:
                if (payListener != null) {
                    payListener.gotoPay(PAY_TYPE_SECOND, selectedCoupon != null ? selectedCoupon.getId() : 0);
                    loadingManager.startTiming();
                }
                break;

            case R.id.a6s:
                if (payListener != null) {
                    payListener.gotoPay(PAY_TYPE_FIRST, selectedCoupon != null ? selectedCoupon.getId() : 0);
                    loadingManager.startTiming();
                }
                break;

            // With coupons present, this confirms the adapter's selection and returns to the main
            // panel. With none, it opens VipActivity and closes the dialog.
            case R.id.ado:
                if (couponCount > 0) {
                    layoutMain.startAnimation(slideToActivity);
                    layoutMain.setVisibility(View.VISIBLE);

                    layoutCoupons.startAnimation(slideFromAlpha);
                    layoutCoupons.setVisibility(View.GONE);

                    selectedCoupon = couponAdapter.getSelected();
                    if (selectedCoupon != null) {
                        if (selectedCoupon.getCoupon_id() == 0) {
                            // This mirrors the row text in the adapter: t0 for a coupon_id of 0,
                            // otherwise condition/100 and the extra value.
                            tvCouponText.setText(getString(R.string.t0));
                        } else {
                            tvCouponText.setText(getString(R.string.f5, String.valueOf((float) selectedCoupon.getCondition() / 100), String.valueOf(selectedCoupon.getExtra())));
                        }
                    }
                } else {
                    startActivity(new Intent(getContext(), VipActivity.class));
                    dismiss();

                }
                break;

        }

    }


    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Cancelling stops later ticks and keeps onFinish from dismissing once the views are
            // gone.
            if (countDownTimer != null) {
                countDownTimer.cancel();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // 通过反射设置 DialogFragment 的显示状态，再以 commitAllowingStateLoss 提交
            Field dismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shown = getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shown.setAccessible(true);
            // Sets the same not-dismissed and shown-by-me state that DialogFragment.show would
            // set, so a later dismiss behaves as usual.
            dismissed.setBoolean(this, false);
            shown.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Unlike commit, commitAllowingStateLoss does not throw when called after the activity has
        // saved its state, but this add can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * couponId is the selected ChargeCouponBean's id, or 0 when no coupon is chosen.
     */
    public interface PayListener {

        void gotoPay(int payType, int couponId);
    }

}
