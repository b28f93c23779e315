/*
 * Builds the app's modal dialogs, a custom toast and a settings jump on top of EasyDialog. Each
 * static method inflates a layout, binds text, images, lists or timers, wires click listeners, and
 * usually calls toggleDialog before returning the dialog. Results go back through DialogCallback,
 * DialogValueCallback or CouponCallback as an index (LEFT_BTN, RIGHT_BTN or small method-specific
 * numbers), and many handlers leave closing to the caller. The confirm-order flow shares static
 * state: showConfirmOrder resets price, couponIndex and tagInfo, loadCoupons fetches, filters and
 * picks the best coupon, showVoucher changes it through selindex and tagInfo, and updatePriceView
 * renders the discounted price and couponCovered. Coupon checks in showSelectorCoupon and the sex
 * choice in showModifySexDialog also live in static fields, so a second such dialog opened at the
 * same time overwrites the first one's state.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.WheelView.adapter.ArrayWheelAdapter;
import com.talrera.WheelView.listener.OnItemSelectedListener;
import com.talrera.WheelView.view.WheelView;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CoupnEntity;
import com.talrera.bean.StartCapsuleResultEntity;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleChargeContract;
import com.talrera.module.coin.buycoin.CouponBean;
import com.talrera.module.inviteqrcode.InviteFriendActivity2;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.module.main.NewLoginSignBean;
import com.talrera.module.main.SignListItem;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.EnterLuckyRoom;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.FrameAnimiImage;
import com.talrera.view.dialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtils {

    /**
     * Index passed to callbacks for the left, close or cancel action. Methods here also pass 2
     * (LEFT_BTN + 2), 3 or raw 0 and 1 for other actions, so the method that fires an index
     * defines what it means.
     */
    public static final int LEFT_BTN = 0;
    /**
     * In this class it is used only as the second argument to FileUtil.saveBitmap when
     * showPhoneDialog saves its bitmap.
     */
    public static final int QQ = 500;
    public static final int RIGHT_BTN = 1;

    /**
     * Set by updatePriceView. It is true when the selected coupon's discount is at least the
     * package price, so the shown price is clamped to ¥0.00, and false in every other case,
     * including when there is no coupon.
     */
    static boolean couponCovered;
    /**
     * Price of the package chosen in showConfirmOrder. loadCoupons filters coupons against it, and
     * updatePriceView subtracts the coupon discount from it.
     */
    static double price = 0;
    /**
     * Index into the filtered coupon list of the coupon in use, or -2 when the user chose not to
     * use one. showConfirmOrder resets it to 0, loadCoupons moves it to the best coupon, and the
     * voucher dialog overwrites it on confirm or close.
     */
    static int couponIndex = 0;
    /**
     * The seven row views of the sign-in layout, filled in order by fillSignList; the array length
     * is why that method caps the list at seven entries.
     */
    private static int[] itemViewIds = {R.id.aoo, R.id.aop, R.id.aoq, R.id.aor, R.id.aos, R.id.aot, R.id.aou};
    private static CountDownTimer countDownTimer = null;
    /**
     * Adapter position of the row checked in showSelectorCoupon, or -1 before any tap. It is used
     * to uncheck the previous row so only one row stays checked.
     */
    private static int lastSelectedPosition = -1;
    /**
     * Per-position checked flag for the showSelectorCoupon rows, read while binding to pick the
     * checked or unchecked icon.
     */
    private static SparseBooleanArray checkedStates;
    /**
     * Coupon recorded while the checked row is bound. Both footer buttons hand it to
     * CouponCallback, and it is still null if nothing was tapped.
     */
    private static CouponBean.DataBean.ChargeCouponBean selectedCoupon;
    /**
     * Pending selection inside showVoucher: an index into the coupon list, or -2 for "不使用". It
     * reaches couponIndex only when the user confirms or closes.
     */
    public static int selindex = 0;
    /**
     * Coupon currently applied to the order, or null when none qualifies or the user chose -2.
     * updatePriceView computes the discount from it.
     */
    public static CoupnEntity.CouponList tagInfo;


    /**
     * Holds the pending choice in showModifySexDialog, "1" or "0". It is seeded with the current
     * value when the dialog opens and reported on confirm.
     */
    private static String sex = "1";// 默认性别是1

    /**
     * Set on a new DialogUtils instance that is posted through EventBus when a package row is
     * tapped in showConfirmOrder: 0, 1 or 2 for the 1, 3 or 10 rows, in list order.
     */
    public int payType;

    /**
     * 显示登录签到奖励
     *
     * @return EasyDialog
     */
    public static EasyDialog showLoginAwardDialog(Activity activity, final String title, String content,
                                                  DialogCallback callback) {
        // Builds the dialog but never calls toggleDialog, so the caller must show it. Close
        // dismisses and then reports LEFT_BTN, while R.id.al7 reports RIGHT_BTN and leaves the
        // dialog open for the callback to handle.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.eg, false);
        LogService.writeLog(App.mContext, "弹出登录 签到");
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "关闭登录签到");
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);
            }

        });

        TextView textView = (TextView) dialog.getView(R.id.am0);
        textView.setText(title);

        TextView textView1 = (TextView) dialog.getView(R.id.al7);
        textView1.setTag(false);

        textView1.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });

        return dialog;
    }


    public static void showRankingsDescriptionDialog(Activity ac) {
        // Info dialog with no callback; the only wired view is R.id.pn, which dismisses it.
        EasyDialog dialog = new EasyDialog(ac, R.layout.et, false, false, true);

        dialog.getView(R.id.pn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        dialog.toggleDialog();
    }

    /**
     * 显示带了金币的提示框
     *
     * @return EasyDialog
     */
    public static EasyDialog showBroughtGold(Activity activity, final DialogCallback callback) {
        // Same wiring as showLoginAwardDialog without a title: the dialog is returned unshown,
        // close dismisses and reports LEFT_BTN, and R.id.al7 reports RIGHT_BTN without dismissing.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dz, false);

        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.dismissDialog();
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);
            }

        });

        TextView textView = (TextView) dialog.getView(R.id.al7);
        textView.setTag(false);

        textView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });

        return dialog;
    }

    /**
     * 到你上场了弹窗
     *
     * @param time  倒计时时长（毫秒）
     * @param queue 排队信息
     */
    public static void showMyTrunDialog(Activity activity, long time, String queue, final DialogCallback callback) {
        // There are three exits: close, give up and start. Each cancels the timer before
        // dismissing, so onFinish cannot fire a second LEFT_BTN after the user has chosen. A
        // timeout reports LEFT_BTN, the same as giving up.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.fd, false, false, true);
        LogService.writeLog(App.mContext, "弹出到你上场了弹窗");
        final TextView dailogseconds = (TextView) dialog.getView(R.id.ae1);
        CircleClock circleClock = (CircleClock) dialog.getView(R.id.a95);
        TextView textView = (TextView) dialog.getView(R.id.a27);
        textView.setText("排队信息：" + queue);
        // Converts milliseconds to whole seconds for the clock ring. For time = 15500, all = 15,
        // so the ring counts from 15 while the text timer still runs the full 15.5 seconds.
        int all = (int) (time / 1000);
        circleClock.setMax(all);
        circleClock.setLeftSecs(all);
        circleClock.start();// 开启倒计时
        final CountDownTimer timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining time, so 14999 ms shows as "14s".
                dailogseconds.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：超时自动放弃");
                if (callback != null) {
                    callback.onSelected(dialog, LEFT_BTN);
                }
            }
        };
        timer.start();
        dialog.getView(R.id.pn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timer.cancel();
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：点击关闭");
                if (callback != null) {
                    callback.onSelected(dialog, LEFT_BTN);
                }
            }
        });
        dialog.getView(R.id.a57).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timer.cancel();
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：点击放弃");
                if (callback != null) {
                    callback.onSelected(dialog, LEFT_BTN);
                }
            }
        });
        dialog.getView(R.id.a5q).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timer.cancel();
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：点击马上开始");
                if (callback != null) {
                    callback.onSelected(dialog, RIGHT_BTN);
                }
            }
        });
        dialog.toggleDialog();
    }


    /**
     * 显示卡片弹框
     *
     * @param activity 上下文
     * @param title    标题
     * @param cost     购买后立即获得的金币数
     * @param coins    每天赠送的金币数
     * @param days     赠送天数
     * @param total    共赠送的金币数
     */
    public static void showCard(Activity activity, String title, String cost, String coins, String days, String total,
                                final DialogCallback callback) {
        // Only the cancel text is wired. It reports LEFT_BTN and then toggles the dialog, and
        // because callback is called without a check it must be non-null.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.f4, false, false, true);

        TextView txtTile = (TextView) dialog.getView(R.id.aaj);
        TextView txtCost = (TextView) dialog.getView(R.id.a01);
        TextView txtDescrible = (TextView) dialog.getView(R.id.aax);
        TextView txtCancel = (TextView) dialog.getView(R.id.lm);

        txtTile.setText(title);
        txtCost.setText(cost);

        // Example: cost "60", coins "10", days "30" and total "300" give two bullet lines, one for
        // the 60 coins granted at once and one for 10 per day over 30 days, totalling 300.
        txtDescrible.setText("• 购买后可立即获得" + cost + "金币" + "\n" + "• 有效期内每天赠送" + coins
                + "金币，" + days + "天共赠送" + total + "金币(每天登录自动获得) ");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelected(dialog, LEFT_BTN);
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
    }


    /**
     * 普通的包含两个按钮的弹框
     */
    public static EasyDialog showTwoBtnSimpleDialog(Context activity, final String title, final String content,
                                                    final String leftMsg, String rightMsg, final DialogCallback callback) {
        // An empty title or content hides that view. An empty leftMsg or rightMsg hides the button
        // text, but the listeners sit on R.id.a5f and R.id.a62 rather than on the texts. Neither
        // click dismisses the dialog, so the callback decides when to close.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.ec, false);
        LogService.writeLog(App.mContext, "弹窗 含有两个按钮，一个文本的dialog");
        TextView txtContent = (TextView) dialog.getView(R.id.adr);
        if (!TextUtils.isEmpty(content)) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(content);
        } else {
            txtContent.setVisibility(View.GONE);
        }

        TextView txtTitle = (TextView) dialog.getView(R.id.am4);
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        TextView txtCancel = (TextView) dialog.getView(R.id.ahe);
        if (TextUtils.isEmpty(leftMsg)) {
            txtCancel.setVisibility(View.GONE);
        }
        txtCancel.setText(leftMsg);

        TextView txtOk = (TextView) dialog.getView(R.id.akb);
        if (TextUtils.isEmpty(rightMsg)) {
            txtOk.setVisibility(View.GONE);
        }
        txtOk.setText(rightMsg);

        dialog.getView(R.id.a5f).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);
            }
        });

        dialog.getView(R.id.a62).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });

        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 含有一个按钮和文本的弹框
     */
    public static EasyDialog showOneBtnSimpleDialog(Context context, String title, String message, String buttomText,
                                                    final DialogCallback callback) {
        // The button reports LEFT_BTN but does not close the dialog, so the callback must close
        // it. R.id.pn closes the dialog without any callback.
        final EasyDialog dialog = new EasyDialog(context, R.layout.ep, false);
        LogService.writeLog(App.mContext, "弹窗 含有一个按钮，一个文本的dialog 显示" + title + " : " + message);

        TextView txtContent = (TextView) dialog.getView(R.id.adr);
        if (!TextUtils.isEmpty(message)) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(message);
        } else {
            txtContent.setVisibility(View.GONE);
        }

        TextView txtTitle = (TextView) dialog.getView(R.id.am4);
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        TextView btn = (TextView) dialog.getView(R.id.ahe);
        if (TextUtils.isEmpty(buttomText)) {
            btn.setVisibility(View.GONE);
        }
        btn.setText(buttomText);

        btn.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);

            }
        });

        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.toggleDialog();
            LogService.writeLog(App.mContext, "弹窗 含有一个按钮，一个文本的dialog  关闭");
        });

        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 声明的弹窗
     */
    public static EasyDialog showStatementDialog(Context context, String title, final String content,
                                                 final DialogCallback callback) {
        // The content text gets a tappable link. "Disagree" dismisses with no callback, while
        // "agree" does nothing at all unless a callback is given.
        final EasyDialog dialog = new EasyDialog(context, R.layout.mz, false);
        LogService.writeLog(App.mContext, "声明的弹窗， 显示" + title + " : " + content);

        TextView txtContent = (TextView) dialog.getView(R.id.adr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the online agreement page when a network is available and otherwise a
                // bundled asset page, so the link still works offline.
                if (APPUtils.isNetworkAvailable(context)) {
                    WebViewActivity.toWebView(context, AppConfig.PRIVACY_USERAGREEMENT_URL);
                } else {
                    WebViewActivity.toWebView(context, "file:///android_asset/www/privacy_protocol.html");//用内置的
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除link多余的下划线以及设置link颜色
                ds.setColor(ContextCompat.getColor(context, R.color.g0));
                ds.setUnderlineText(false);
            }
        };
        SpannableString spannableString = new SpannableString(content);
        // The marker "《隐私保护声明》" is 8 characters long, hence linkStart + 8: if it starts at index
        // 12, the span covers 12 to 20. If the marker is missing, indexOf gives -1 and no span is
        // set.
        int linkStart = content.indexOf("《隐私保护声明》");
        int linkEnd = linkStart + 8;
        if (linkStart >= 0) {
            spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link text
        // would be inert.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(content)) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(spannableString);
        } else {
            txtContent.setVisibility(View.GONE);
        }

        TextView txtTitle = (TextView) dialog.getView(R.id.am4);
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        TextView leftBtn = (TextView) dialog.getView(R.id.ahe);
        TextView rightBtn = (TextView) dialog.getView(R.id.akb);

        leftBtn.setSelected(false);
        rightBtn.setSelected(true);

        leftBtn.setOnClickListener(v -> {
            LogService.writeLog(App.mContext, "声明的弹窗：不同意关闭");
            dialog.dismissDialog();
        });

        rightBtn.setOnClickListener(v -> {
            if (callback != null) {
                LogService.writeLog(App.mContext, "声明的弹窗：同意关闭");
                dialog.dismissDialog();
                // The false flag under "check_statement_dialog" is written before the callback
                // runs, so acceptance is stored even if the callback leaves the screen.
                SPUtils.put(context, "check_statement_dialog", false);
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });

        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.toggleDialog();
            LogService.writeLog(App.mContext, "声明的弹窗：关闭");
        });

        dialog.toggleDialog();
        return dialog;
    }


    public static EasyDialog showCapsuleResultDialog(Context context, int drawcount,
                                                     List<StartCapsuleResultEntity.RewardList> rewardList,
                                                     String btnName,
                                                     final DialogCallback callback) {

        // Result dialog for a capsule draw. drawcount picks the header image (3, 10 or anything
        // else), a looping ribbon animation starts after 200 ms, and the rewards are logged and
        // shown in a ViewPager. R.id.acu reports RIGHT_BTN, and R.id.pn toggles the dialog and
        // then reports LEFT_BTN with no null check.
        final EasyDialog dialog = new EasyDialog(context, R.layout.e0, false, true);
        ImageView typeImg = (ImageView) dialog.getView(R.id.tu);
        TextView prizeName = (TextView) dialog.getView(R.id.agc);
        TextView txtButton = (TextView) dialog.getView(R.id.acu);

        if (!TextUtils.isEmpty(btnName)) {
            txtButton.setText(btnName);
        }

        if (drawcount == 3) {
            typeImg.setImageResource(R.drawable.ai6);
        } else if (drawcount == 10) {
            typeImg.setImageResource(R.drawable.ai5);
        } else {
            typeImg.setImageResource(R.drawable.ai4);
        }

        LottieAnimationView animationViews = (LottieAnimationView) dialog.getView(R.id.dn);
        // The ribbon animation loads its image frames from the "cimages" assets folder and its
        // data from "caidai.json". It is made visible and played only after the 200 ms delay.
        animationViews.setImageAssetsFolder("cimages");

        animationViews.setAnimation("caidai.json");
        animationViews.loop(true);
        animationViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationViews.setVisibility(View.VISIBLE);
                animationViews.playAnimation();

            }
        }, 200);


        // Builds one log entry: the draw count, then one line per reward with its name, level,
        // image and count. A null list logs only the count.
        StringBuffer buffer = new StringBuffer();
        buffer.append("扭蛋出奖品为：" + drawcount);
        for (int i = 0; rewardList != null && i < rewardList.size(); i++) {
            StartCapsuleResultEntity.RewardList prize = rewardList.get(i);
            buffer.append(prize.getProductName());
            buffer.append("-奖品等级：" + prize.getLevel());
            buffer.append("-奖品图片：" + prize.getImage());
            buffer.append("-奖品次数：" + prize.getCount());
            buffer.append("\n");
        }

        LogService.writeLog(context, buffer.toString());

        ViewPager viewPager = (ViewPager) dialog.getView(R.id.apr);
        // With a null or empty list, the pager keeps its layout visibility and the prize name is
        // never set.
        if (rewardList != null && !rewardList.isEmpty()) {
            prizeName.setText(rewardList.get(0).getProductName());
            viewPager.setVisibility(View.VISIBLE);
            // Keeps two pages on each side alive, so neighbouring pages exist while
            // RotationPageTransformer scales them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageTransformer(true, new RotationPageTransformer());
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return rewardList.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Each page inflates a fresh view and adds it to the container. destroyItem
                    // removes that same view, and isViewFromObject matches the two by identity.
                    View view = LayoutInflater.from(context).inflate(R.layout.is, null);
                    ImageView capsuleImg = (ImageView) view.findViewById(R.id.rf);


                    ImageUtil.loadImg(capsuleImg, rewardList.get(position).getImage());

                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the name label in step with the page on screen; the label starts with
                    // the first reward's name.
                    String name = rewardList.get(i).getProductName();
                    prizeName.setText(name);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        dialog.getView(R.id.acu).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });


        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.toggleDialog();
            callback.onSelected(dialog, LEFT_BTN);
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 选择微信和支付宝支付的弹框
     *
     * @return EasyDialog
     */
    public static EasyDialog showChoicePay(Context activity, boolean unable, final DialogCallback back) {
        // Bottom sheet for picking a payment method. R.id.vw reports 1 and R.id.ym reports 0, and
        // each tap then starts the OrderCreateLoadingManager text. The unable flag is passed to
        // EasyDialog unchanged.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.e2, unable);
        LogService.writeLog(App.mContext, "弹出 选择 微信 支付宝支付");

        View alipayLay = dialog.getView(R.id.vw);
        TextView loadTxt = (TextView) dialog.getView(R.id.a0a);
        OrderCreateLoadingManager orderCreateLoadingManager = new OrderCreateLoadingManager(loadTxt, activity.getString(R.string.lm), 10);

        dialog.setAnimations(R.style.p3);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 选择 微信 支付宝支付");
        });

        alipayLay.setOnClickListener(v -> {
            if (back != null) {
                back.onSelected(dialog, 1);
                // Timing starts only when a callback exists, and only after the callback has been
                // told the choice.
                orderCreateLoadingManager.startTiming();
            }

        });

        dialog.getView(R.id.ym).setOnClickListener(v -> {
            if (back != null) {
                back.onSelected(dialog, 0);
                orderCreateLoadingManager.startTiming();
            }
        });

        dialog.setDialogShowListener(new EasyDialog.DialogShowListener() {
            @Override
            public void onDismiss() {
                // Stops and releases the loading manager when the dialog is dismissed, whichever
                // view closed it.
                if (orderCreateLoadingManager != null) {
                    orderCreateLoadingManager.stopTiming();
                    orderCreateLoadingManager.destroy();
                }

            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 首次邀请分享
     *
     * @return EasyDialog
     */
    public static EasyDialog showFirstInviteShareDialog(Activity activity, final DialogCallback back) {
        // Bottom sheet. R.id.yp reports 0 with no null check, so back must be non-null, and the
        // tap does not close the sheet.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.f1, true);
        LogService.writeLog(App.mContext, "弹出 首次邀请分享弹框");
        dialog.setAnimations(R.style.p3);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 首次邀请分享弹框");
        });

        TextView tip = (TextView) dialog.getView(R.id.agp);
        // The tip comes from a string resource holding HTML, so its markup is rendered rather than
        // shown as text.
        tip.setText(Html.fromHtml(activity.getString(R.string.fk)));
        //分享给好友

        dialog.getView(R.id.yp).setOnClickListener(v -> back.onSelected(dialog, 0));
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 扭蛋分享
     *
     * @return EasyDialog
     */
    public static EasyDialog showCapsuleShareDialog(Activity activity, String shareMsg, final DialogCallback back) {
        // Bottom sheet for sharing a capsule result. R.id.yk reports 1 and R.id.yo reports 0, and
        // neither closes the sheet. An empty shareMsg keeps the layout's default title.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.f0, true);
        LogService.writeLog(App.mContext, "弹出 扭蛋分享弹框");
        dialog.setAnimations(R.style.p3);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 扭蛋分享弹框");
        });
        if (!TextUtils.isEmpty(shareMsg)) {
            TextView txt = (TextView) dialog.getView(R.id.am4);
            txt.setText(shareMsg);
        }

        dialog.getView(R.id.yk).setOnClickListener(v -> {
            if (back != null) {
                back.onSelected(dialog, 1);
            }
        });

        dialog.getView(R.id.yo).setOnClickListener(v -> {
            if (back != null) {
                back.onSelected(dialog, 0);
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 首页活动弹框
     *
     * @return EasyDialog
     */
    public static EasyDialog showHomeActDialog(Activity activity, final String imagUrl, final DialogCallback callback) {
        // Close reports LEFT_BTN without dismissing, and tapping the picture reports RIGHT_BTN, so
        // the callback must close the dialog in both cases.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.ee, false);
        LogService.writeLog(App.mContext, "弹出 首页活动弹框");

        dialog.getView(R.id.pn).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);
            }

        });

        ImageView imageView = (ImageView) dialog.getView(R.id.pu);
        // Posted so it runs once the view is attached. The height is set to width / 0.75 before
        // the image loads: a width of 600 px gives 800 px, a 3:4 frame. An empty URL skips both
        // the resize and the load.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(imagUrl)) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    int height = (int) (lp.width / 0.75f);
                    lp.height = height;
                    LogUtils.logError("--广告弹窗--w-"  + lp.width + "--h-" + lp.height);
                    imageView.setLayoutParams(lp);
                    ImageUtil.loadOverShapeImg(imageView, imagUrl);
                }
            }
        });


        dialog.getView(R.id.pu).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 开启 首页红包弹框
     *
     * @return EasyDialog
     */
    public static EasyDialog showRedPacketDialog(Activity activity, final String image, final DialogCallback callback) {
        LogService.writeLog(activity, "首页现金红包弹窗：点击开启");
        // Red-packet dialog. R.id.pn and R.id.po report LEFT_BTN, R.id.ain reports RIGHT_BTN, and
        // R.id.acu reports 2. None of these taps dismisses the dialog.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.ew, false);
        LogService.writeLog(App.mContext, "弹出 首页红包弹框和领取成功弹框");

        // With an empty image name nothing is loaded, so the close button R.id.pn keeps its layout
        // visibility instead of being revealed.
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = (ImageView) dialog.getView(R.id.u4);
            // The image name is appended to App.LOADIMAGE_URL and loaded asynchronously. On
            // completion the bitmap is set and the close button is made visible, so close only
            // appears once the picture is ready.
            ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + image, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(loadedImage);
                    dialog.getView(R.id.pn).setVisibility(View.VISIBLE);
                }
            });
        }

        dialog.getView(R.id.pn).setOnClickListener(v -> {
            if (callback != null) {
                LogService.writeLog(activity, "首页现金红包弹窗：点击关闭");
                callback.onSelected(dialog, LEFT_BTN);
            }
        });


        dialog.getView(R.id.po).setOnClickListener(v -> {
            if (callback != null) {
                LogService.writeLog(activity, "首页现金红包弹窗：点击关闭");
                callback.onSelected(dialog, LEFT_BTN);
            }
        });


        dialog.getView(R.id.ain).setOnClickListener(v -> {
            // Returns early when APPUtils.isFastClick() is true, so rapid repeat taps do not
            // report RIGHT_BTN twice.
            if (APPUtils.isFastClick()) {
                return;
            }
            if (callback != null) {
                LogService.writeLog(activity, "首页现金红包弹窗：点击获取更多现金");
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });
        dialog.getView(R.id.acu).setOnClickListener(v -> {
            if (callback != null) {
                // LEFT_BTN + 2 is index 2, a third action besides close and RIGHT_BTN.
                callback.onSelected(dialog, LEFT_BTN + 2);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    public static EasyDialog showSelectorCoupon(Activity activity, List<CouponBean.DataBean.ChargeCouponBean> mList, CouponCallback callback) {
        // Bottom list of charge coupons with single selection. R.id.aj4 reports LEFT_BTN and
        // R.id.pn reports RIGHT_BTN, both with the coupon picked so far, and neither closes the
        // dialog.
        EasyDialog dialog = new EasyDialog(activity, R.layout.ex, false);
        dialog.setGravity(Gravity.BOTTOM);
        // The checked states are rebuilt for each dialog and sized to the list.
        // lastSelectedPosition and selectedCoupon are static fields and are reset here.
        lastSelectedPosition = -1;
        selectedCoupon = null;
        checkedStates = new SparseBooleanArray(mList.size());
        RecyclerView recyclerView = (RecyclerView) dialog.getView(R.id.a7e);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter adapter = new BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder>(R.layout.ix, mList) {
            @Override
            protected void convert(BaseViewHolder holder, CouponBean.DataBean.ChargeCouponBean item) {
                bindCoupon(holder, item);
            }

            protected void bindCoupon(BaseViewHolder holder, CouponBean.DataBean.ChargeCouponBean item) {
                ImageView imgFlag = holder.getView(R.id.si);
                TextView txtDsp = holder.getView(R.id.ae9);

                String dspText = "满" + item.getCondition() + "元加送" + item.getExtra() + "乐币";
                txtDsp.setText(dspText);

                // The checked row's item is remembered while binding, so the coupon handed to the
                // callback comes from the latest bind pass after a tap.
                if (checkedStates.get(holder.getAdapterPosition())) {
                    imgFlag.setImageResource(R.drawable.ae5);
                    selectedCoupon = item;//保存选中的对象
                } else {
                    imgFlag.setImageResource(R.drawable.a6h);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        // Tapping the already checked row returns at once, so a row cannot be
                        // unchecked in this list.
                        if (lastSelectedPosition == position) {
                            return;
                        }
                        // Checks the new row, unchecks the previous one, then rebinds every row.
                        // Going from row 1 to row 3, for example, leaves only position 3 true and
                        // records row 3's coupon.
                        checkedStates.put(position, true);
                        if (lastSelectedPosition > -1) {
                            checkedStates.put(lastSelectedPosition, false);
                            notifyItemChanged(lastSelectedPosition);
                        }
                        notifyDataSetChanged();
                        lastSelectedPosition = position;
                    }
                });

            }
        };

        recyclerView.setAdapter(adapter);
        dialog.getView(R.id.aj4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCouponSelected(dialog, LEFT_BTN, selectedCoupon);
                }
            }
        });

        dialog.getView(R.id.pn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCouponSelected(dialog, RIGHT_BTN, selectedCoupon);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 新版登录签到弹出框
     */
    public static EasyDialog showNewLoginAwardDialog(Activity activity, NewLoginSignBean bean, DialogCallback callback) {
        // Sign-in dialog. The key listener returns true for back, so the back key cannot close it.
        // That leaves R.id.pn (dismiss, then LEFT_BTN) and R.id.al7 (RIGHT_BTN, dialog stays open)
        // as the exits.
        EasyDialog dialog = new EasyDialog(activity, R.layout.ek, false, true);
        dialog.setOnKeyDown((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {

                return true;
            }
            return false;
        });
        LogService.writeLog(App.mContext, "弹出 新版签到奖励");
        FrameAnimiImage animiImage = (FrameAnimiImage) dialog.getView(R.id.og);
        // The frame animation starts before the dialog is shown.
        animiImage.start();//开启播放
        TextView days = (TextView) dialog.getView(R.id.aei);

        // A streak of "0" days hides the label but keeps its space (INVISIBLE). Any other value is
        // inserted into the R.string.ku template.
        if (TextUtils.equals(bean.getDays(), "0")) {
            days.setVisibility(View.INVISIBLE);
        } else {
            String continuousSignDays = App.mContext.getString(R.string.ku, bean.getDays());
            days.setText(continuousSignDays);
        }


        List<SignListItem> signList = bean.getSignList();
        if (signList != null && !signList.isEmpty()) {

            // Only a non-empty list is filled; otherwise the seven row views keep their layout
            // defaults.
            fillSignList(dialog, activity, signList);
        }

        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 新版签到奖励");
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);
            }
        });

        dialog.getView(R.id.al7).setOnClickListener(v -> {
            LogService.writeLog(App.mContext, "点击了 新版签到奖励");
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    private static void fillSignList(EasyDialog dialog, Activity activity, List<SignListItem> data) {
        // Capped at seven because itemViewIds has seven slots; an eighth entry would index past
        // the array.
        int size = data.size();
        if (size > 7) {
            size = 7;
        }

        //填充数据
        for (int i = 0; i < size; i++) {
            SignListItem signItemData = data.get(i);
            // Entry i goes into slot i. Each slot view contains its own day, icon, badge, coin,
            // check and cover views, so finding them by the same id yields that slot's children.
            View childView = dialog.getView(itemViewIds[i]);
            TextView txtDay = (TextView) childView.findViewById(R.id.al9);
            String day = signItemData.getDay();

            txtDay.setText(day);
            ImageView imgCoinIcon = (ImageView) childView.findViewById(R.id.t0);
            if (!TextUtils.isEmpty(signItemData.getIcon())) {
                ImageUtil.loadImg(imgCoinIcon, signItemData.getIcon());
            }

            ImageView imgCoinFlag = (ImageView) childView.findViewById(R.id.tl);

            // A flag of 1 shows the badge; any other value hides it.
            imgCoinFlag.setVisibility(signItemData.getFlag() == 1 ? View.VISIBLE : View.GONE);
            int status = signItemData.getStatus();

            TextView txtCoin = (TextView) childView.findViewById(R.id.al8);
            ImageView flag = (ImageView) childView.findViewById(R.id.tj);
            View cover = childView.findViewById(R.id.anu);
            txtCoin.setText(signItemData.getCoin());
            // Status 1 covers the row and shows the check mark. Any other status clears both, sets
            // the text colour, and uses background R.drawable.iq for status 2 or R.drawable.ir
            // otherwise.
            if (status == 1) {
                cover.setVisibility(View.VISIBLE);
                flag.setVisibility(View.VISIBLE);
                txtCoin.setBackgroundResource(R.drawable.ip);
            } else {
                cover.setVisibility(View.GONE);
                flag.setVisibility(View.GONE);
                txtCoin.setTextColor(ContextCompat.getColor(App.mContext, R.color.mv));
                if (status == 2) {
                    // Status 2 hands its signId to the fragment tagged "main". These casts require
                    // the activity to be a HomeActivity hosting a MainFragment under that tag.
                    HomeActivity context = (HomeActivity) activity;
                    MainFragment mainFragment = (MainFragment) context.getSupportFragmentManager()
                            .findFragmentByTag("main");
                    mainFragment.signId = signItemData.getSignId();
                }

                int bgResID = status == 2 ? R.drawable.iq : R.drawable.ir;
                txtCoin.setBackgroundResource(bgResID);
            }
        }
    }

    /**
     * app好评弹框
     */
    public static void showPraiseDialog(Activity activity, DialogCallback callback) {
        // Rating prompt. R.id.aje opens the app store, dismisses and reports LEFT_BTN; R.id.ajc
        // dismisses and reports RIGHT_BTN.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.el, false, true);
        LogService.writeLog(App.mContext, "弹出 app好评弹框");
        dialog.getView(R.id.aje).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buckets the account's ROI string into userType: "0" gives "free", 0.5 gives
                // "roi<1", and 1 or more gives "roi>1". A non-numeric value makes parseDouble
                // throw before the store is opened.
                double roi = Double.parseDouble(App.myAccount.data.userRoi);
                String userType = "";
                if (roi == 0) {
                    userType = "free";
                } else if (roi < 1) {
                    userType = "roi<" + "1";
                } else {
                    userType = "roi>" + "1";
                }
                Map<String, String> map = new HashMap<>();
                map.put("userType", userType);

                APPUtils.goAppStore(activity);
                dialog.dismissDialog();
                if (callback != null) {
                    callback.onSelected(dialog, LEFT_BTN);
                }
            }
        });

        dialog.getView(R.id.ajc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 再玩一会 关闭  app好评弹框");
                if (callback != null) {
                    callback.onSelected(dialog, RIGHT_BTN);
                }
            }
        });

        dialog.toggleDialog();
    }


    /**
     * 优惠券
     */
    public static void showCoupon(Activity activity, String msg) {
        // Custom centred toast showing msg in R.id.alt of the R.layout.e7 view for
        // Toast.LENGTH_LONG; no dialog is created.
        Toast toast = new Toast(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.e7, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView txt = (TextView) view.findViewById(R.id.alt);
        txt.setText(msg);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 显示支付邮费
     *
     * @return EasyDialog
     */
    public static EasyDialog showPayPostage(Activity activity,
                                            final String title, final String orderId, final String needPost, final DialogCallback callback) {
        // Postage payment bottom sheet. R.id.ub and R.id.of start the loading text and then report
        // LEFT_BTN and RIGHT_BTN, with no null check. R.id.pn closes the sheet, and the loading
        // timer is stopped and released on dismissal. An empty title keeps the layout's default.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.es, false, true);
        dialog.setAnimations(R.style.p3);
        dialog.setGravity(Gravity.BOTTOM);
        LogService.writeLog(App.mContext, "弹窗 支付邮费弹窗");
        TextView loadContent = (TextView) dialog.getView(R.id.a0a);
        OrderCreateLoadingManager orderCreateLoadingManager = new OrderCreateLoadingManager(loadContent, activity.getString(R.string.lm), 10);


        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) dialog.getView(R.id.al6);
            textView.setText(title);
        }

        TextView txtOrderNo = (TextView) dialog.getView(R.id.aht);
        txtOrderNo.setText(orderId);

        TextView txtPost = (TextView) dialog.getView(R.id.aiu);
        txtPost.setText(needPost);

        dialog.getView(R.id.ub).setOnClickListener(v -> {
            orderCreateLoadingManager.startTiming();
            callback.onSelected(dialog, LEFT_BTN);
        });
        dialog.getView(R.id.of).setOnClickListener(v -> {
            orderCreateLoadingManager.startTiming();
            callback.onSelected(dialog, RIGHT_BTN);

        });
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.toggleDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 支付邮费弹窗");
        });
        dialog.setDialogShowListener(new EasyDialog.DialogShowListener() {
            @Override
            public void onDismiss() {
                if (orderCreateLoadingManager != null) {
                    orderCreateLoadingManager.stopTiming();
                    orderCreateLoadingManager.destroy();
                }
            }
        });
        dialog.toggleDialog();
        return dialog;

    }

    /**
     * 确认订单页面
     *
     * @return EasyDialog
     */
    public static EasyDialog showConfirmOrder(Activity activity, int count,
                                              EnterLuckyRoom loveMachine, final DialogCallback callback) {
        ((BaseActivity) activity).dismissLoadingProgress();
        // The static coupon index, price and tagInfo are reset first, because loadCoupons and
        // updatePriceView read them from the shared fields.
        couponIndex = 0;
        price = 0;
        tagInfo = null;
        // Bottom sheet with package rows, price, coupon line and payment buttons. Price is set
        // from count, loadCoupons fetches coupons and calls updatePriceView, and tapping the
        // coupon line opens either the invite screen or showVoucher.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.e4, false, true);
        dialog.setGravity(Gravity.BOTTOM);
        LogService.writeLog(App.mContext, "弹窗 支付邮费弹窗");
        TextView loadContent = (TextView) dialog.getView(R.id.a0a);

        TextView mVoucher = (TextView) dialog.getView(R.id.a03);
        TextView mNumber = (TextView) dialog.getView(R.id.a2x);

        OrderCreateLoadingManager orderCreateLoadingManager = new OrderCreateLoadingManager(loadContent, activity.getString(R.string.lm), 10);


        // One row per package; the row matching count starts checked, so a count other than 1, 3
        // or 10 checks none.
        List<ItemData> list = new ArrayList<>();
        list.add(new ItemData("买1次", count == 1));
        list.add(new ItemData("买3次", count == 3));
        list.add(new ItemData("买10次", count == 10));

        RecyclerView rvCoupon = (RecyclerView) dialog.getView(R.id.dm);
        // This local TextView hides the static price field, which is why the number is written as
        // DialogUtils.price below.
        TextView price = (TextView) dialog.getView(R.id.aqe);
        // Any count other than 1 or 3 takes the ten-play price.
        if (count == 1) {
            DialogUtils.price = loveMachine.data.onePrice;
        } else if (count == 3) {
            DialogUtils.price = loveMachine.data.threePrice;
        } else {
            DialogUtils.price = loveMachine.data.tenPrice;
        }
        price.setText(DialogUtils.price + "元");

        rvCoupon.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        List<CoupnEntity.CouponList> couponList = new ArrayList<>();

        mVoucher.setOnClickListener(v -> {
            // 没券 邀请
            if (tagInfo == null && couponIndex != -2) {
                InviteFriendActivity2.start(activity);
            } else {
                // When a coupon exists or the user explicitly chose none (-2), the voucher list
                // opens at couponIndex. On confirm, couponIndex takes selindex and the price line
                // is redrawn.
                DialogUtils.showVoucher(activity, couponList, couponIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the voucher dialog's pending selection; the row taps have already
                        // updated tagInfo.
                        couponIndex = selindex;
                        updatePriceView(mVoucher, mNumber, price);
                    }
                });
            }
        });

        // Package rows are styled as checked or unchecked. Tapping one shows the progress
        // indicator, posts a DialogUtils event whose payType is the row position, and dismisses
        // this sheet.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.iu, list) {


            @Override
            protected void convert(BaseViewHolder helper, ItemData item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ItemData item) {
                TextView txtText = helper.getView(R.id.abm);
                txtText.setText(item.txt);
                if (!item.isCheck) {
                    txtText.setBackgroundResource(R.drawable.cd);
                    txtText.setTextColor(Color.parseColor("#09141F"));
                } else {
                    txtText.setBackgroundResource(R.drawable.ke);
                    txtText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                txtText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) activity).showLoadingProgress();
                        DialogUtils utils = new DialogUtils();
                        // Positions 0, 1 and 2 match the "买1次", "买3次" and "买10次" rows in list
                        // order.
                        utils.payType = helper.getAdapterPosition();
                        EventBus.getDefault().post(utils);
                        dialog.dismissDialog();
                    }
                });
            }
        };

        rvCoupon.setAdapter(adapter);
        // Starts the network fetch after the adapter and the voucher listener are in place. The
        // result arrives later and updates the coupon line and the price.
        loadCoupons(activity, mVoucher, couponList, mNumber, price);
        dialog.getView(R.id.ub).setOnClickListener(v -> {
            orderCreateLoadingManager.startTiming();
            callback.onSelected(dialog, LEFT_BTN);
        });
        dialog.getView(R.id.of).setOnClickListener(v -> {
            orderCreateLoadingManager.startTiming();
            callback.onSelected(dialog, RIGHT_BTN);

        });
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            dialog.toggleDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 支付邮费弹窗");
            // Close reports 2 (LEFT_BTN + 2), so the caller can tell closing apart from the
            // LEFT_BTN payment button.
            callback.onSelected(dialog, LEFT_BTN + 2);
        });
        dialog.setDialogShowListener(new EasyDialog.DialogShowListener() {
            @Override
            public void onDismiss() {
                if (orderCreateLoadingManager != null) {
                    orderCreateLoadingManager.stopTiming();
                    orderCreateLoadingManager.destroy();
                }

            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 加载优惠券
     */
    private static void loadCoupons(final Activity activity, TextView mVoucher, List<CoupnEntity.CouponList> couponList,
                                    TextView mNumber, TextView price) {
        // Fetches "charge" coupons asynchronously through Retrofit. A null response or a code
        // other than 200 leaves the list, tagInfo and the views untouched, and the loading
        // indicator is not dismissed here.
        CapsuleChargeContract.ChargeApi mApi = App.retrofit.create(CapsuleChargeContract.ChargeApi.class);

        mApi.getCouponList("charge").enqueue(new NetCallback(new BaseCallBack<BaseEntity<CoupnEntity>>() {
            @Override
            public void onResult(BaseEntity<CoupnEntity> baseEntity, int i) {
                if (baseEntity == null || baseEntity.code != 200) {
                    return;
                }
                // Cleared before the refill, so the coupon line falls back to "领取优惠券" if no coupon
                // qualifies.
                tagInfo = null;
                ((BaseActivity) activity).dismissLoadingProgress();
                couponList.clear();
                List<CoupnEntity.CouponList> couponList1 = baseEntity.data.getCouponList();

                // Coupon times are in seconds, hence the division here and the * 1000 when
                // formatting them for the log.
                double cost = DialogUtils.price;
                long nowTime = System.currentTimeMillis() / 1000;
                for (int i1 = 0; i1 < couponList1.size(); i1++) {
                    CoupnEntity.CouponList coupon = couponList1.get(i1);
                    String couponInfo = "抵用券：";
                    String couponName = coupon.getCouponName() + " - ";
                    String couponId = coupon.getCouponId() + " - ";
                    String couponStartTime = MiscUtils.formatDateTime(coupon.getStartTime() * 1000) + " - ";
                    String couponEndTime = MiscUtils.formatDateTime(coupon.getEntTime() * 1000) + " - ";
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(couponInfo);
                    stringBuffer.append(couponName);
                    stringBuffer.append(couponId);
                    stringBuffer.append(couponStartTime);
                    stringBuffer.append(couponEndTime);
                    LogUtils.logVerbose(stringBuffer.toString());
                    //根据后台返回的条件判断哪些优惠券可以用 根据价格和到期时间判断
                    if (Double.parseDouble(coupon.getCondition()) <= cost && nowTime >= coupon.getStartTime()
                            && nowTime <= coupon.getEntTime()) {
                        // A coupon qualifies when its condition is at most the package price and
                        // now lies inside its start–end window, both ends inclusive. With price
                        // 29.9, a coupon with condition "20" is kept and one with "30" is dropped.
                        couponList.add(coupon);
                    }
                }

                // Picks the best coupon: the highest extra wins, and among equal extras the one
                // ending soonest. Extras 5, 8 and 8 ending 100, 300 and 200 seconds from now
                // select index 2. If index 0 stays best, couponIndex keeps its reset value 0.
                if (!couponList.isEmpty()) {
                    tagInfo = couponList.get(0);
                    for (int i1 = 1; i1 < couponList.size(); i1++) {
                        CoupnEntity.CouponList dataBean = couponList.get(i1);
                        if (Double.parseDouble(dataBean.getExtra()) > Double.parseDouble(tagInfo.getExtra())) {
                            tagInfo = dataBean;
                            couponIndex = i1;
                        }
                        // Right after a replacement above, this compares the coupon with itself;
                        // the end times are equal, so nothing changes.
                        if (Double.parseDouble(dataBean.getExtra()) == Double.parseDouble(tagInfo.getExtra())) {
                            if ((dataBean.getEntTime() - nowTime) < (tagInfo.getEntTime() - nowTime)) {
                                tagInfo = dataBean;
                                couponIndex = i1;
                            }
                        }
                    }
                }
                // Redraws even when no coupon qualified, so the line then shows the invite text
                // and the full price.
                updatePriceView(mVoucher, mNumber, price);
            }
        }));
    }

    private static void updatePriceView(TextView mVoucher, TextView mNumber, TextView price) {
        // Formats the price with two decimals, so 24.9 prints as 24.90.
        DecimalFormat format = new DecimalFormat("0.00");
        // With no coupon, -2 shows "不使用" and any other index shows "领取优惠券". Both hide the count
        // badge and show the undiscounted price with the 元 suffix.
        if (tagInfo == null) {

            if (couponIndex == -2) {
                couponCovered = false;
                mVoucher.setText("不使用");
                mNumber.setVisibility(View.GONE);
            } else {
                couponCovered = false;
                mVoucher.setText("领取优惠券");
                mNumber.setVisibility(View.GONE);
            }
            price.setText(DialogUtils.price + "元");
            return;
        }
        mNumber.setVisibility(View.VISIBLE);
        mVoucher.setText("优惠 " + tagInfo.getExtra() + " 元");

        // Example: price 29.9 with extra "5" gives ¥24.90. Price 9.9 with extra "10" gives -0.1,
        // so couponCovered is set and ¥0.00 is shown.
        double result = DialogUtils.price - Double.parseDouble(tagInfo.getExtra());
        if (result <= 0) {
            couponCovered = true;
            price.setText("¥" + format.format(0));
        } else {
            couponCovered = false;
            price.setText("¥" + format.format(result));
        }
    }

    /**
     * 抵用券
     *
     * @return EasyDialog
     */
    public static EasyDialog showVoucher(Activity activity, List<CoupnEntity.CouponList> data, int couponId, View.OnClickListener listener) {
        // Starts the shared selection at couponId and snapshots it, so closing through R.id.pn can
        // undo any taps made inside it.
        DialogUtils.selindex = couponId;
        int selindex = DialogUtils.selindex;
        CoupnEntity.CouponList tagInfo = DialogUtils.tagInfo;
        // Bottom sheet listing the coupons. Confirm runs the caller's listener and then dismisses;
        // close restores the snapshot.
        EasyDialog dialog = new EasyDialog(activity, R.layout.fa, false, true);
        dialog.setAnimations(R.style.p3);
        dialog.setGravity(Gravity.BOTTOM);

        RecyclerView rvVoucher = (RecyclerView) dialog.getView(R.id.a6y);
        TextView txtCouponPrice = (TextView) dialog.getView(R.id.a92);
        TextView mConfirm = (TextView) dialog.getView(R.id.ail);
        ImageView pn = (ImageView) dialog.getView(R.id.pn);

        // The caller's listener runs before dismissal and reads selindex and tagInfo as the row
        // taps left them.
        mConfirm.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismissDialog();

        });

        // Restores the snapshot and rebuilds the selection flags: all are cleared for -2,
        // otherwise only the restored index is set. couponIndex then matches the restored value.
        pn.setOnClickListener(v -> {
            DialogUtils.selindex = selindex;
            DialogUtils.tagInfo = tagInfo;
            if (DialogUtils.selindex == -2) {
                for (CoupnEntity.CouponList node : data) {
                    node.setSelect(false);
                }
            } else {
                for (CoupnEntity.CouponList node : data) {
                    node.setSelect(false);
                }
                data.get(DialogUtils.selindex).setSelect(true);
            }
            DialogUtils.couponIndex = DialogUtils.selindex;
            dialog.dismissDialog();

        });


        BaseQuickAdapter adapter = new BaseQuickAdapter<CoupnEntity.CouponList, BaseViewHolder>(R.layout.k8, data) {


            @Override
            protected void convert(BaseViewHolder helper, CoupnEntity.CouponList item) {
                bindCoupon(helper, item);
            }

            protected void bindCoupon(BaseViewHolder helper, CoupnEntity.CouponList item) {
                if (item.isSelect()) {
                    helper.setImageResource(R.id.bu, R.drawable.aib);
                } else {
                    helper.setImageResource(R.id.bu, R.drawable.aia);
                }
                helper.setText(R.id.a01, item.getExtra())
                        .setText(org.litepal.R.id.content, mContext.getString(R.string.e3, item.getCondition(), item.getExtra()))
                        .setText(org.litepal.R.id.time, MiscUtils.formatDateRange(item.getStartTime(), item.getEntTime()));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected row unselects it and records -2 with no coupon;
                        // tapping another row selects it and makes it tagInfo. Every other row is
                        // then cleared, so at most one row is selected.
                        DialogUtils.selindex = helper.getAdapterPosition();
                        if (item.isSelect()) {
                            DialogUtils.selindex = -2;
                            DialogUtils.tagInfo = null;
                            item.setSelect(false);
                        } else {
                            item.setSelect(true);
                            DialogUtils.tagInfo = item;
                        }
                        for (CoupnEntity.CouponList node : data) {
                            if (node == item) {
                                continue;
                            }
                            node.setSelect(false);
                        }
                        if (DialogUtils.selindex == -2) {
                            txtCouponPrice.setText("不使用");
                        } else {
                            // Shows the chosen coupon's discount through the R.string.oy template,
                            // rendered as HTML.
                            txtCouponPrice.setText(Html.fromHtml(activity.getString(R.string.oy, item.getExtra())));
                        }

                        notifyDataSetChanged();
                    }
                });

            }
        };
        // couponId must be -2 or a valid index into data. The matching row starts selected and the
        // header shows its discount.
        if (couponId == -2) {
            txtCouponPrice.setText("不使用");
        } else {
            data.get(couponId).setSelect(true);
            txtCouponPrice.setText(Html.fromHtml(activity.getString(R.string.oy, data.get(couponId).getExtra())));
        }


        rvVoucher.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvVoucher.setAdapter(adapter);

        dialog.toggleDialog();
        return dialog;
    }


    public static EasyDialog showPayCapsuleDialog(Activity activity, final String title, String cost,
                                                  CoupnEntity.CouponList coupon, final DialogCallback callback) {
        // Pay dialog for a capsule. R.id.wh reports 3, R.id.oe reports LEFT_BTN and R.id.uf
        // reports RIGHT_BTN, and none of them closes it. R.id.pn dismisses it with no callback.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.eq, false, true);
        dialog.setAnimations(R.style.fx);

        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) dialog.getView(R.id.am4);
            textView.setText(title);
        }

        TextView txtCost = (TextView) dialog.getView(R.id.ac6);
        txtCost.setText(activity.getString(R.string.lh, cost));

        TextView txtCoupon = (TextView) dialog.getView(R.id.ae7);
        // A null coupon shows "暂无可用券"; otherwise the text is filled in from the coupon.
        if (coupon == null) {
            txtCoupon.setText("暂无可用券");
        } else {
            txtCoupon.setText(activity.getString(R.string.e3, coupon.getCondition(), coupon.getExtra() + ""));
        }

        dialog.getView(R.id.wh).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, 3);
            }

        });
        dialog.getView(R.id.oe).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, LEFT_BTN);
            }

        });

        dialog.getView(R.id.uf).setOnClickListener(v -> {
            if (callback != null) {
                callback.onSelected(dialog, RIGHT_BTN);
            }
        });
        dialog.getView(R.id.pn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    public static EasyDialog showPayCapsuleCouponDialog(Activity activity, final String title, String couponId,
                                                        List<CoupnEntity.CouponList> couponList, final DialogValueCallback callback) {

        final EasyDialog dialog = new EasyDialog(activity, R.layout.er, false, true);
        dialog.setAnimations(R.style.or);

        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) dialog.getView(R.id.am4);
            textView.setText(title);
        }

        // Marks the coupon whose id equals couponId and clears the rest. If none matches, nothing
        // is selected and the list scrolls to position 0.
        int selectIndex = 0;
        for (int i = 0; i < couponList.size(); i++) {
            CoupnEntity.CouponList coupon = couponList.get(i);
            if (TextUtils.equals(couponId, coupon.getCouponId())) {
                coupon.setSelect(true);
                selectIndex = i;
            } else {
                coupon.setSelect(false);
            }
        }

        RecyclerView mCouponRv = (RecyclerView) dialog.getView(R.id.a7c);
        mCouponRv.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<CoupnEntity.CouponList, BaseViewHolder> couponAdapter = new BaseQuickAdapter<CoupnEntity.CouponList, BaseViewHolder>(R.layout.iq, couponList) {
            @Override
            protected void convert(BaseViewHolder helper, CoupnEntity.CouponList item) {
                bindCoupon(helper, item);
            }

            protected void bindCoupon(BaseViewHolder helper, CoupnEntity.CouponList item) {
                // A coupon with id "-1" is the opt-out row and reads "暂不使用券".
                String couponText = TextUtils.equals("-1", item.getCouponId()) ? "暂不使用券" : activity.getString(R.string.e3, item.getCondition(), item.getExtra() + "");
                helper.setText(R.id.ah9, couponText);
                View flag = helper.getView(R.id.apb);
                flag.setSelected(item.isSelect());
                // Taps on R.id.a6v reach onItemChildClick below, which reports LEFT_BTN + 1 (index
                // 1) with that row's coupon and then dismisses.
                helper.addOnClickListener(R.id.a6v);

            }
        };
        mCouponRv.setAdapter(couponAdapter);

        mCouponRv.scrollToPosition(selectIndex);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a callback, a tap neither reports nor closes the dialog.
                if (callback != null) {
                    callback.onSelected(dialog, LEFT_BTN + 1, couponList.get(position));
                    dialog.dismissDialog();
                }

            }
        });

        dialog.getView(R.id.pn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    public static void showStampTipDialog(Activity activity, String postage) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.f5, false, true);
        LogService.writeLog(App.mContext, "弹窗 显示邮费通知");

        TextView txtContent = (TextView) dialog.getView(R.id.alb);
        // An empty postage is shown as "0". The resource is HTML, rendered through Html.fromHtml.
        String content = activity.getString(R.string.qb, TextUtils.isEmpty(postage) ? "0" : postage);
        txtContent.setText(Html.fromHtml(content));

        dialog.getView(R.id.ail).setOnClickListener(view -> {
            // Stores false under "show_order_postage" when the notice is acknowledged, then
            // closes.
            SPUtils.put(activity, "show_order_postage", false);
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 知道了 关闭 显示邮费通知");
        });
        dialog.toggleDialog();
    }


    public static EasyDialog showBgImageOneBtnDialog(Context context, @DrawableRes int imageRes, String title, String buttonText, final DialogCallback callback) {
        // An imageRes of 0 keeps the layout's image. The action reports 0 and close reports 1, and
        // neither closes the dialog; callback must be non-null. With no buttonText the action is
        // hidden and only close remains.
        EasyDialog dialog = new EasyDialog(context, R.layout.dx, false);
        LogService.writeLog(context, "首页0元拉新弹框：立刻开启我的0元抢");

        dialog.setGravity(Gravity.CENTER);

        TextView btnAction = (TextView) dialog.getView(R.id.ag9);
        TextView txtTitle = (TextView) dialog.getView(R.id.alt);
        ImageView imgCover = (ImageView) dialog.getView(R.id.pz);
        if (imageRes != 0) {
            imgCover.setImageResource(imageRes);
        }
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }


        if (!TextUtils.isEmpty(buttonText)) {
            btnAction.setText(buttonText);
            btnAction.setOnClickListener(view -> callback.onSelected(dialog, 0));
        } else {
            btnAction.setVisibility(View.GONE);
        }
        dialog.getView(R.id.pn).setOnClickListener(v -> {
            LogService.writeLog(context, "首页0元拉新弹框：点击关闭");
            callback.onSelected(dialog, 1);
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 召唤摆娃娃弹窗
     *
     * @return EasyDialog
     */
    public static EasyDialog showBaiwawaDialog(Context context, DialogCallback callback) {
        LogService.writeLog(App.mContext, "弹出召唤摆娃娃弹窗");
        // R.id.a1f reports RIGHT_BTN and then toggles the dialog, with no null check. R.id.zq and
        // R.id.ft only log and toggle, with no callback.
        EasyDialog dialog = new EasyDialog(context, R.layout.ey, false);

        dialog.getView(R.id.a1f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "召唤摆娃娃弹窗：点击召唤小哥哥");
                callback.onSelected(dialog, RIGHT_BTN);
                dialog.toggleDialog();
            }
        });

        dialog.getView(R.id.zq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击取消");
                dialog.toggleDialog();
            }
        });

        dialog.getView(R.id.ft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击关闭");
                dialog.toggleDialog();
            }
        });

        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 收藏弹框
     */
    public static EasyDialog showCollectionDialog(Activity activity, String collection, final DialogCallback callback) {
        // Collection menu. The icon and label follow collection, where "1" shows the uncollect
        // state. R.id.x0 reports 0 and R.id.wb reports 1, each then toggling, and R.id.fk
        // dismisses.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.e3, true, true, true);

        dialog.getView(R.id.fk).setOnClickListener(view -> {
            dialog.dismissDialog();
        });

        ImageView collectView = (ImageView) dialog.getView(R.id.qc);
        TextView collectName = (TextView) dialog.getView(R.id.afs);

        if (TextUtils.equals("1", collection)) {
            collectView.setImageResource(R.drawable.an4);
            collectName.setText("取消收藏");
        } else {
            collectView.setImageResource(R.drawable.an3);
            collectName.setText("收藏");
        }

        dialog.getView(R.id.x0).setOnClickListener(view -> {
            callback.onSelected(dialog, 0);
            dialog.toggleDialog();
        });

        dialog.getView(R.id.wb).setOnClickListener(view -> {
            callback.onSelected(dialog, 1);
            dialog.toggleDialog();
        });

        dialog.toggleDialog();
        return dialog;
    }


    /*
     * 开启提示弹框
     *
     * @return EasyDialog
     */
    public static EasyDialog showTurnOnNotifycationDialog(Activity activity, final DialogCallback callback) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.eo, true, true, true);
        // Back reports 1, the same as cancel, but returns false, so the dialog's default back
        // handling still runs.
        dialog.setOnKeyDown((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                callback.onSelected(dialog, 1);
            }
            return false;
        });

        TextView confirm = (TextView) dialog.getView(R.id.i6);
        TextView cancel = (TextView) dialog.getView(R.id.i8);
        // Underlines the cancel text and turns on anti-aliasing; setFlags replaces the paint's
        // existing flags before anti-aliasing is added back.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel.getPaint().setAntiAlias(true);

        confirm.setOnClickListener(view -> {
            callback.onSelected(dialog, 0);
            // Reports 0 first, then opens the notification settings screen, then toggles the
            // dialog.
            gotoNotificationSetting(activity);
            dialog.toggleDialog();
        });

        cancel.setOnClickListener(v -> {
            callback.onSelected(dialog, 1);
            dialog.toggleDialog();
        });
        dialog.toggleDialog();


        return dialog;
    }

    /**
     * 领取福利弹框，可复制券名或保存图片
     */
    public static void showGetBenifitsDialog(Activity activity, ReceiveBenefitsIq iq) {
        // Shows the coupon name and image. R.id.ady copies the name to the clipboard, and R.id.aki
        // renders an off-screen copy of the view to a bitmap and saves it.
        EasyDialog dialog = new EasyDialog(activity, R.layout.e9, false, true);
        dialog.setText(R.id.an1, App.mContext.getString(R.string.rc, iq.coupon_name));
        ImageUtil.loadImg((ImageView) dialog.getView(R.id.s_), iq.coupon_type);

        dialog.getView(R.id.pn).setOnClickListener(v -> dialog.dismissDialog());

        dialog.getView(R.id.ady).setOnClickListener(v -> {
            APPUtils.copyToClipboard(App.mContext, iq.coupon_name);
            ToastUtil.showToast(activity, App.mContext.getString(R.string.f1));
        });

        dialog.getView(R.id.aki).setOnClickListener(v -> {
            // 在屏幕外排版一份图片视图，加载完成后绘制成位图保存到本地
            View shareView = View.inflate(App.mContext, R.layout.e_, null);
            // Measured at exactly the screen width with unconstrained height, then laid out, so it
            // can be drawn without being attached to a window.
            shareView.measure(View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(activity), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
            ImageView imgCoupon = (ImageView) shareView.findViewById(R.id.s_);
            TextView txtName = (TextView) shareView.findViewById(R.id.an1);
            txtName.setText(App.mContext.getString(R.string.rc, iq.coupon_name));

            // The bitmap is drawn only after the image has loaded into the off-screen ImageView; a
            // failed load shows a toast and saves nothing.
            ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + iq.coupon_type, imgCoupon, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    int measuredWidth = shareView.getMeasuredWidth();
                    int measuredHeight = shareView.getMeasuredHeight();
                    // Caps the width at 750 px and scales the height by the same ratio,
                    // multiplying before dividing to keep precision. A 1080×1500 view becomes
                    // 750×1041, drawn at scale about 0.694; a view 720 wide stays at scale 1.
                    int width = Math.min(measuredWidth, 750);
                    Bitmap bitmap = Bitmap.createBitmap(width, measuredHeight * width / measuredWidth,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    float scale;
                    if (width != measuredWidth) {
                        scale = (float) width / measuredWidth;
                    } else {
                        scale = 1.0f;
                    }
                    canvas.scale(scale, scale);
                    shareView.draw(canvas);
                    try {
                        ImageUtil.savePictureToLocal(activity, bitmap);
                        ToastUtil.showToast(activity, App.mContext.getString(R.string.oq));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity, "保存图片失败,请重试!");
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    ToastUtil.showToast(activity, "下载图片失败,请检查网络后重试!");
                }
            });
        });

        dialog.toggleDialog();
    }

    /**
     * 街道/乡镇滚轮选择弹框
     */
    public static EasyDialog showStreetTownship(Activity activity, List<String> items, int position,
                                                final DialogValueCallback callback) {
        // Wheel picker. The wheel starts at position, does not wrap, and on each selection stores
        // the chosen string on itself through setObject. Both buttons pass the WheelView itself to
        // the callback and then toggle the dialog.
        EasyDialog dialog = new EasyDialog(activity, R.layout.f6, false);
        dialog.setGravity(Gravity.BOTTOM);

        WheelView wheelView = (WheelView) dialog.getView(R.id.apv);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        wheelView.setCurrentItem(position);
        wheelView.setIsOptions(true);
        wheelView.setCyclic(false);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setSelectBackground(true);
        wheelView.setDividerColor(activity.getResources().getColor(R.color.hd));
        wheelView.setTextColorCenter(activity.getResources().getColor(R.color.c4));
        wheelView.setTextColorOut(activity.getResources().getColor(R.color.d1));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wheelView.setObject(items.get(index));
                LogService.writeLog(activity, "选择了：" + items.get(index) + ":" + index);
                Log.i("TAG_onItemSelected", items.get(index) + ": " + index);
            }
        });
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextSize(16.0f);
        wheelView.setTextOuterSize(16.0f);
        wheelView.setLineSpacingMultiplier(4.0f);

        dialog.getView(R.id.ahe).setOnClickListener(v -> {
            callback.onSelected(dialog, LEFT_BTN, wheelView);
            dialog.toggleDialog();
        });

        dialog.getView(R.id.akb).setOnClickListener(v -> {
            callback.onSelected(dialog, RIGHT_BTN, wheelView);
            dialog.toggleDialog();
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 仿 iOS 样式的两个按钮弹框
     */
    public static void showFangIosPop(Context context, String message, String leftText, String rightText,
                                      final DialogCallback callback) {
        // Empty texts keep the layout defaults. Each button toggles the dialog before reporting,
        // so the callback runs after the close.
        EasyDialog dialog = new EasyDialog(context, R.layout.e8, false);
        TextView btnLeft = (TextView) dialog.getView(R.id.acy);
        TextView btnRight = (TextView) dialog.getView(R.id.ado);
        TextView txtContent = (TextView) dialog.getView(R.id.ahw);

        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setText(rightText);
        }
        if (!TextUtils.isEmpty(message)) {
            txtContent.setText(message);
        }

        btnLeft.setOnClickListener(v -> {
            dialog.toggleDialog();
            callback.onSelected(dialog, LEFT_BTN);
        });

        btnRight.setOnClickListener(v -> {
            dialog.toggleDialog();
            callback.onSelected(dialog, RIGHT_BTN);
        });

        dialog.toggleDialog();
    }

    /**
     * 修改昵称弹框
     *
     * @param forbiddenWords 昵称中不允许出现的文字
     */
    public static void showModifyNickDialog(Context context, String[] forbiddenWords, String nick,
                                            final DialogValueCallback callback) {
        // Nickname editor. Close and cancel toggle the dialog and report LEFT_BTN with "". OK
        // validates the input and reports RIGHT_BTN with the trimmed text before toggling.
        EasyDialog dialog = new EasyDialog(context, R.layout.eh, false, false, true);
        EditText editNick = (EditText) dialog.getView(R.id.ji);
        editNick.setText(nick);
        TextView txtCancel = (TextView) dialog.getView(R.id.ahe);
        TextView txtOk = (TextView) dialog.getView(R.id.akb);

        ((ImageView) dialog.getView(R.id.pn)).setOnClickListener(v -> {
            dialog.toggleDialog();
            callback.onSelected(dialog, LEFT_BTN, "");
        });

        txtCancel.setOnClickListener(v -> {
            dialog.toggleDialog();
            callback.onSelected(dialog, LEFT_BTN, "");
        });

        txtOk.setOnClickListener(v -> {
            String input = editNick.getText().toString().trim();
            // A blank or whitespace-only input shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToast(context, "请输入昵称");
                return;
            }
            if (forbiddenWords != null && forbiddenWords.length > 0) {
                for (int i = 0; i < forbiddenWords.length; i++) {
                    // Substring test: any forbidden word anywhere in the name rejects it, so the
                    // word "ab" rejects "xaby". A null or empty forbiddenWords array skips the
                    // check.
                    if (input.contains(forbiddenWords[i])) {
                        ToastUtil.showToast(context, "昵称含有非法文字，请重新输入");
                        return;
                    }
                }
            }
            callback.onSelected(dialog, RIGHT_BTN, editNick.getText().toString().trim());
            dialog.toggleDialog();
        });

        dialog.toggleDialog();
    }

    /**
     * 修改性别弹框，选项 "1" 与 "0"
     */
    public static void showModifySexDialog(Context context, String currentSex, final DialogValueCallback callback) {
        // Seeds the shared pending choice. "0" activates the second option; every other value,
        // null included, activates the first.
        DialogUtils.sex = currentSex;
        EasyDialog dialog = new EasyDialog(context, R.layout.ei, false, false, true);
        TextView txtFirst = (TextView) dialog.getView(R.id.ahr);
        TextView txtSecond = (TextView) dialog.getView(R.id.amz);
        TextView txtCancel = (TextView) dialog.getView(R.id.ahe);
        TextView txtOk = (TextView) dialog.getView(R.id.akb);
        LinearLayout layoutFirst = (LinearLayout) dialog.getView(R.id.x_);
        LinearLayout layoutSecond = (LinearLayout) dialog.getView(R.id.yh);
        ImageView imgFirst = (ImageView) dialog.getView(R.id.ru);
        ImageView imgSecond = (ImageView) dialog.getView(R.id.ue);

        if (TextUtils.equals("0", DialogUtils.sex)) {
            imgFirst.setActivated(false);
            imgSecond.setActivated(true);
            txtSecond.setTextColor(context.getResources().getColor(R.color.bl));
            txtFirst.setTextColor(context.getResources().getColor(R.color.db));
        } else {
            imgFirst.setActivated(true);
            imgSecond.setActivated(false);
            txtFirst.setTextColor(context.getResources().getColor(R.color.bl));
            txtSecond.setTextColor(context.getResources().getColor(R.color.db));
        }

        // Each option writes the pending value and swaps the activated state and colours; nothing
        // is reported until OK.
        layoutFirst.setOnClickListener(v -> {
            sex = "1";
            imgFirst.setActivated(true);
            imgSecond.setActivated(false);
            txtFirst.setTextColor(context.getResources().getColor(R.color.bl));
            txtSecond.setTextColor(context.getResources().getColor(R.color.db));
        });

        layoutSecond.setOnClickListener(v -> {
            sex = "0";
            imgFirst.setActivated(false);
            imgSecond.setActivated(true);
            txtSecond.setTextColor(context.getResources().getColor(R.color.bl));
            txtFirst.setTextColor(context.getResources().getColor(R.color.db));
        });

        ((ImageView) dialog.getView(R.id.pn)).setOnClickListener(v -> dialog.toggleDialog());

        txtCancel.setOnClickListener(v -> {
            dialog.toggleDialog();
            callback.onSelected(dialog, LEFT_BTN, "");
        });

        txtOk.setOnClickListener(v -> {
            // Reports the pending value. Closing through R.id.pn leaves without any callback.
            callback.onSelected(dialog, RIGHT_BTN, DialogUtils.sex);
            dialog.toggleDialog();
        });

        dialog.toggleDialog();
    }

    public static EasyDialog showRecharging(Activity activity) {
        // Built from R.layout.ev and shown at once with no listeners; the caller keeps the
        // returned dialog in order to close it.
        EasyDialog dialog = new EasyDialog(activity, R.layout.ev, false);
        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 跳转至 app 通知权限设置界面
     */
    public static void gotoNotificationSetting(Activity context) {
        //-> 应用信息界面-> 通知->  启用通知（开启）
        ApplicationInfo appInfo = context.getApplicationInfo();
        // All branches and the fallback use request code 985, so the result arrives in
        // onActivityResult under that code.
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            // Lollipop and newer open the app's notification settings, passing the package and uid
            // under both the Settings extras and the "app_package"/"app_uid" keys. Exactly KitKat
            // opens the app details screen, and older versions open general settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                context.startActivityForResult(intent, 985);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) { // 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + pkg));
                context.startActivityForResult(intent, 985);
            } else {
                context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 985);
            }

        } catch (Exception e) {
            // Any exception from building or starting the intent falls back to the general
            // settings screen.
            context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 985);
        }
    }

    /*
     * 电话弹框
     *
     */
    public static EasyDialog showPhoneDialog(Activity context, String roomToken, Bitmap bitmap, String bossName) {
        // Dialog showing roomToken inside an instruction whose last sentence is red, plus a tip
        // built from bossName. The save, share and close buttons each toggle the dialog.
        EasyDialog dialog = new EasyDialog(context, R.layout.f3, true, true, true);
        TextView txtContent = (TextView) dialog.getView(R.id.ia);
        TextView txtTips = (TextView) dialog.getView(R.id.ak5);
        final int length = roomToken.length();

        // The red span starts at length + 25 because 7 characters precede the token and 18 follow
        // it before that sentence. For a 6-character token it starts at index 31 and runs to the
        // end of the text.
        SpannableString ss = new SpannableString("请告知对方 (" + roomToken
                + ") 查看短信，登录叮叮大玩家App。亲友登录成功，您可获得奖励。");
        // 从“亲友登录成功”开始标红
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4040")), length + 25, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtContent.setText(ss);


        ImageView save = (ImageView) dialog.getView(R.id.i_);
        ImageView share = (ImageView) dialog.getView(R.id.ib);

        // Drops everything from the first "." onward, so "abc.xyz" becomes "abc".
        if (bossName.contains(".")) {
            bossName = bossName.substring(0, bossName.indexOf("."));
        }
        String bossText = context.getString(R.string.fi, bossName);
        txtTips.setText(bossText);

        save.setOnClickListener(view -> {
            // Saves the bitmap as PNG through FileUtil, passing the QQ constant, then toggles the
            // dialog.
            FileUtil.saveBitmap(context, QQ, bitmap, Bitmap.CompressFormat.PNG);
            dialog.toggleDialog();
        });
        share.setOnClickListener(view -> {
            ShareParams shareParams = new ShareParams();
            shareParams.setBitmap(bitmap);
            shareParams.setFlag(0);
            // Shares the bitmap to the wechat platform through ShareManager with flag 0, then
            // toggles the dialog.
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);
            dialog.toggleDialog();
        });

        ((ImageView) dialog.getView(R.id.ft)).setOnClickListener(v -> {
            dialog.toggleDialog();

        });

        dialog.toggleDialog();

        return dialog;
    }


    /**
     * Row model for the package list in showConfirmOrder: the label, and whether that row starts
     * checked.
     */
    public static class ItemData {
        public String txt;

        public boolean isCheck;

        public ItemData(String txt, boolean check) {
            this.txt = txt;
            isCheck = check;
        }
    }


    /**
     * Scales pages by their distance from the centre: a page at position 0 is full size, at ±0.1
     * it is 0.9, and from ±0.15 outward, off-screen pages included, it stays at 0.85.
     */
    public static class RotationPageTransformer implements ViewPager.PageTransformer {


        @Override
        public void transformPage(@NonNull View page, float position) {
            float MIN_SCALE = 0.85f;
            float maxScale = Math.max(MIN_SCALE, (1 - Math.abs(position)));


            float absPos = Math.abs(position);
            if (position <= -1f) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position < 0) {
                page.setScaleX(maxScale);
                page.setScaleY(maxScale);
            } else if (position >= 0 && position < 1) {
                page.setScaleX(maxScale);
                page.setScaleY(maxScale);
            } else if (position >= 1f) {
                page.setScaleX(maxScale);
                page.setScaleY(maxScale);
            }
        }
    }


    /**
     * Receives the chosen action index; each show method defines which index each of its views
     * reports.
     */
    public interface DialogCallback {
        public void onSelected(EasyDialog dialog, int index);
    }

    /**
     * A DialogCallback for showChoicePay: index is the chosen payment method.
     */
    public interface OnPaySelectedListener extends DialogCallback {
    }

    /**
     * Like DialogCallback but with a payload: a String from the nickname and sex dialogs, the
     * WheelView from the wheel picker, or a coupon from the capsule coupon list.
     */
    public interface DialogValueCallback {
        public void onSelected(EasyDialog dialog, int index, Object value);
    }

    /**
     * Reports the footer action together with the coupon chosen in showSelectorCoupon, or null
     * when none was checked.
     */
    public interface CouponCallback {
        public void onCouponSelected(EasyDialog dialog, int index, CouponBean.DataBean.ChargeCouponBean data);
    }

}
