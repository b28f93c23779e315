/*
 * Shows a grab-result dialog whose texts, images and effect animations are chosen in onCreate from
 * the type code given to the constructor and from values set through the setters, so those setters
 * must run before the first show. A button press maps the dialog type to an action code for the
 * DialogClickListener, writes a log line, and may record a code and post an event. A countdown
 * starts when the views are built and cancels the dialog at its end unless a replay action was
 * taken. Cancelling by any route reports a left press to the listener. The timer lives in a static
 * field shared by all instances, and onStop stops it (except for the BAJI type) and releases the
 * effect animations.
 */
package com.talrera.view.dialog.handledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.talrera.module.base.MyContext;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.FrameAnimator;
import com.talrera.util.LogUtils;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

public class SuccessFailDialog extends Dialog implements View.OnClickListener {

    /**
     * DIALOG_SUCCESS, DIALOG_FAIL, DIALOG_BAJI, Red_Envelope and DIALOG_ONE_CATCH are dialog types
     * read by initViews, onClick and the log methods; DIALOG_ONE_CATCH_share, the Action* values
     * and Red_Envelope_nextgame are only handed to the listener as action codes.
     */
    public static final int DIALOG_SUCCESS = 0;
    public static final int DIALOG_FAIL = 1;
    public static final int DIALOG_BAJI = 2;
    public static final int Red_Envelope = 13;//抓中红包
    public static final int DIALOG_ONE_CATCH = 15;//一抓即中
    public static final int DIALOG_ONE_CATCH_share = 16;
    public static final int ActionShare = 10;//分享
    public static final int ActionBAJI = 11;
    public static final int ActionBAJICancel = 12;
    public static final int Red_Envelope_nextgame = 14;//再来一局
    private DialogClickListener listener;
    private TextView leftButton;
    private TextView titleText;
    private ImageView closeButton;
    private ImageView dollImage;
    private ImageView effectImage;
    private ImageView effectImageTwo;
    private ImageView sparkImage;
    private View rightButton;
    private TextView rightButtonText;
    private Context context;
    /**
     * Set by a replay press only when the network is available; once true, the countdown's end
     * neither cancels the dialog nor posts the BAJI give-up events.
     */
    private boolean actionTaken = false;
    private TextView countDownText;
    private int dialogType;
    /**
     * Countdown length in seconds, used only when leftTime is not positive and the type is not
     * BAJI.
     */
    private int countTime = 10;
    private int layoutRes = 0;
    private int redpacketNum = 0;

    public void setCountTime(int time) {
        // Clamped to at least one second, so setCountTime(0) or a negative value gives 1.
        this.countTime = Math.max(1, time);
    }

    public void setRedpacket_num(int redpacket_num) {
        this.redpacketNum = redpacket_num;
    }

    private AnimationDrawable dollAnimation;
    private AnimationDrawable effectAnimation;
    private String dollImageUrl;
    /**
     * Seconds from setLeftTime; any positive value overrides the countdown length for every type,
     * and any nonzero value switches the fail type to the variant whose title hasRetryText
     * detects.
     */
    private int leftTime;
    private boolean baojia;//保夹赠送
    private ImageView baojiaImage;
    /**
     * Static, so a newer dialog replaces an older one's reference; the cancel listener and onStop
     * stop whatever timer this field holds at that moment.
     */
    public static DialogCountDown mTimer;
    View contentView;

    /**
     * Only stores the arguments, because views are built in onCreate; a layout of 0 selects the
     * default layout.
     */
    public SuccessFailDialog(@NonNull Context context, int type, DialogClickListener listener, int layout) {
        super(context, R.style.f0);
        this.context = context;
        this.listener = listener;
        this.dialogType = type;
        this.layoutRes = layout;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WaWaFragment.clickGameNextLong = 0;
        int layout = layoutRes == 0 ? R.layout.f7 : layoutRes;
        contentView = View.inflate(context, layout, null);
        setContentView(contentView);
        initViews();
        // Runs for the countdown's end, the close button and the left-button paths that call
        // cancel(), and reports a left press each time, so listener must not be null; a BAJI left
        // press therefore reaches the listener twice, first as ActionBAJICancel and then here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClickLeftBtn(dialogType, SuccessFailDialog.this);
                // A BAJI timer keeps running after a cancel, since only other types stop it here.
                if (dialogType != DIALOG_BAJI && mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        });
        LogService.writeLog(App.mContext, this.getClass().toString() + "-onCreate");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogService.writeLog(App.mContext, this.getClass().toString() + "-onDetachedFromWindow");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same rule as the cancel listener, and also reached when the dialog is dismissed without
        // a cancel.
        if (dialogType != DIALOG_BAJI && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removes the delayed release posted by the success animation before running it directly,
        // so it runs now and not a second time later.
        if (null != effectImage) {
            effectImage.removeCallbacks(releaseRunnable);
        }
        releaseRunnable.run();

        if (contentView != null) {
            contentView = null;
        }
    }

    /**
     * Each tick shows the remaining whole seconds; for the BAJI type it also posts the remaining
     * milliseconds and updates the text colour.
     */
    public class DialogCountDown extends CountDownTimer {

        public DialogCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9400 ms left shows "9s".
            countDownText.setText(millisUntilFinished / 1000 + "s");
            if (dialogType == DIALOG_BAJI) {
                EventTypes.UpdateCountDown update = new EventTypes.UpdateCountDown();
                update.time = millisUntilFinished;
                EventBus.getDefault().post(update);
                updateTimeColor(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            countDownText.setText("0s");
            // Only a BAJI dialog with no action taken posts the zero time and the give-up and
            // cancel events.
            if (dialogType == DIALOG_BAJI && !actionTaken) {
                EventTypes.UpdateCountDown update = new EventTypes.UpdateCountDown();
                update.time = 0;
                EventBus.getDefault().post(update);
                LogUtils.logVerbose("----onFinish---");
                EventBus.getDefault().post(new EventTypes.GiveUpKeep());
                EventBus.getDefault().post(new EventTypes.CancelBaji());
            }
            // If the fail type's nonzero-leftTime title is still shown at timeout, code -6 is
            // recorded, whether or not an action was taken.
            if (hasRetryText()) {
                recordBaji(-6);
            }
            if (dollAnimation != null) {
                dollAnimation.stop();
            }
            if (effectAnimation != null) {
                effectAnimation.stop();
            }
            try {
                // After a replay press made with the network available, the dialog stays open for
                // the listener to handle.
                if (actionTaken) {
                    return;
                }
                // cancel() runs the cancel listener, which reports a left press and clears mTimer
                // for non-BAJI types.
                SuccessFailDialog.this.cancel();
                logTimeout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops both frame animations, hides the two effect views and detaches the frames of
     * effectImage's and sparkImage's drawables; it is posted 10 s after the success effects start
     * and run directly by onStop.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (dollAnimation != null) {
                dollAnimation.stop();
            }
            if (effectAnimation != null) {
                effectAnimation.stop();
            }
            effectImage.setVisibility(View.GONE);
            effectImageTwo.setVisibility(View.GONE);
            releaseImageViewResouce(effectImage);
            releaseImageViewResouce(sparkImage);
        }
    };

    /**
     * Binds the views, fills them according to dialogType, baojia, dollImageUrl, leftTime and
     * redpacketNum, then starts the countdown.
     */
    private void initViews() {
        setCanceledOnTouchOutside(false);
        closeButton = findViewById(R.id.pn);
        closeButton.setOnClickListener(this);
        titleText = findViewById(R.id.sz);
        dollImage = findViewById(R.id.sx);
        leftButton = findViewById(R.id.ci);
        effectImage = findViewById(R.id.og);
        effectImageTwo = findViewById(R.id.od);
        sparkImage = findViewById(R.id.oh);
        rightButton = findViewById(R.id.bx);
        rightButtonText = findViewById(R.id.aby);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        countDownText = findViewById(R.id.alz);
        baojiaImage = findViewById(R.id.oy);
        // The baojia title is set first; the success case keeps it, while every other type
        // overwrites it below.
        if (baojia) {
            baojiaImage.setVisibility(View.VISIBLE);
            titleText.setText("没抓中？送你一个");
        } else {
            baojiaImage.setVisibility(View.GONE);
        }
        switch (dialogType) {
            case DIALOG_SUCCESS: {
                if (!TextUtils.isEmpty(dollImageUrl)) {
                    ImageUtil.loadImg(dollImage, APPUtils.getImgUrl(dollImageUrl));
                }
                if (!baojia) {
                    titleText.setText("偶像，你真棒！");
                }

                leftButton.setText("再接再厉，再战一局");
                rightButtonText.setText("炫耀战绩");

                sparkImage.setVisibility(View.VISIBLE);
                effectImage.setVisibility(View.VISIBLE);
                effectImageTwo.setVisibility(View.VISIBLE);
                // Waits 100 ms, starts both frame animations with empty callbacks, then schedules
                // releaseRunnable 10 s later on effectImage, where onStop can remove it.
                effectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectImage.setImageResource(R.drawable.bs);
                        sparkImage.setBackgroundResource(R.drawable.ej);
                        FrameAnimator.play(R.drawable.bs, effectImage, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        FrameAnimator.play(R.drawable.ej, sparkImage, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        effectImage.postDelayed(releaseRunnable, 10000);
                    }
                }, 100);
                break;
            }
            case DIALOG_FAIL: {
                // Nonzero leftTime selects the variant whose title string hasRetryText compares
                // against, and hides the close button.
                if (leftTime != 0) {
                    titleText.setText(context.getResources().getString(R.string.re));
                    dollImage.setImageResource(R.drawable.ud);
                    leftButton.setText("休息一下，下次再来");
                    rightButtonText.setText("继续再战");
                    closeButton.setVisibility(View.GONE);
                } else {
                    titleText.setText("加油，就差一点点了");
                    dollImage.setImageResource(R.drawable.ag_);
                    leftButton.setText("休息一下，下次再来");
                    rightButtonText.setText("再战一局");
                }
                break;
            }
            // BAJI hides the left button and doll image, shows two extra views and, with no
            // positive leftTime, counts down from 60 s.
            case DIALOG_BAJI:
                rightButtonText.setText("霸机闪充");
                leftButton.setVisibility(View.GONE);
                findViewById(R.id.apc).setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                titleText.setText("嗯哼，乐币不够哦~");
                dollImage.setImageResource(R.drawable.ag_);
                dollImage.setVisibility(View.GONE);
                findViewById(R.id.a4d).setVisibility(View.VISIBLE);
                break;
            case DIALOG_ONE_CATCH://一抓即中
                if (!TextUtils.isEmpty(dollImageUrl)) {
                    ImageUtil.loadImg(dollImage, APPUtils.getImgUrl(dollImageUrl));
                }

                titleText.setText("哇哦，一抓即中");
                leftButton.setText("再接再厉，再战一局");
                rightButtonText.setText("炫耀战绩");

                sparkImage.setVisibility(View.VISIBLE);
                effectImage.setVisibility(View.VISIBLE);
                effectImageTwo.setVisibility(View.VISIBLE);
                effectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectImage.setImageResource(R.drawable.bs);
                        sparkImage.setBackgroundResource(R.drawable.ej);
                        FrameAnimator.play(R.drawable.bs, effectImage, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        FrameAnimator.play(R.drawable.ej, sparkImage, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        effectImage.postDelayed(releaseRunnable, 10000);
                    }
                }, 100);
                break;
            // The title is formatted with redpacketNum; button texts are left as the layout
            // defines them.
            case Red_Envelope:
                titleText.setText(context.getString(R.string.lf, String.valueOf(redpacketNum)));
                if (!TextUtils.isEmpty(dollImageUrl)) {
                    ImageUtil.loadOverShapeImg(dollImage, APPUtils.getImgUrl(dollImageUrl));
                }
                break;
        }
        // Only countdowns shorter than 10 s set the starting text here; otherwise the layout's
        // text stays until the first tick.
        if (countTime < 10) {
            countDownText.setText(countTime + "s");
        }
        // Positive leftTime wins; otherwise BAJI uses 60 and other types countTime. For example,
        // leftTime 0, type FAIL and countTime 10 give a 10000 ms timer with 1000 ms ticks.
        int time = leftTime <= 0 ? dialogType == DIALOG_BAJI ? 60 : countTime : leftTime;
        mTimer = new DialogCountDown(time * 1000, 1000);
        mTimer.start();
    }

    /**
     * Holds the drawable last found by releaseImageViewResouce; the foreground drawable is taken
     * over the background when a view has both.
     */
    private Drawable cachedDrawable;

    /**
     * Stops an AnimationDrawable found on the view and clears the callback of each frame and of
     * the animation; a null view returns at once and a drawable that is not an AnimationDrawable
     * is left alone.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView.getBackground() != null) {
            cachedDrawable = imageView.getBackground();
        }
        if (imageView.getDrawable() != null) {
            cachedDrawable = imageView.getDrawable();
        }
        if (cachedDrawable != null && cachedDrawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) cachedDrawable;
            if (anim != null) {//清理动画
                anim.stop();
                for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                    Drawable frame = anim.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        ((BitmapDrawable) frame).getBitmap().isRecycled();
                    }
                    frame.setCallback(null);
                }
                anim.setCallback(null);
            }
        }

    }

    @Override
    public void show() {
        // Layout params are applied after super.show(); red envelopes are centred and every other
        // type sits at the bottom, at full width and content height. Each show also writes a log
        // line.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = dialogType == Red_Envelope ? Gravity.CENTER : Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        logShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ci:
                if (APPUtils.isFastClick()) {
                    return;
                }
                // A BAJI left press sends ActionBAJICancel, records -1 and cancels.
                if (dialogType == DIALOG_BAJI && listener != null) {
                    listener.onCLickRightBtn(ActionBAJICancel, SuccessFailDialog.this);
                    recordBaji(-1);
                    LogService.writeLog(getContext(), "霸机提示弹窗：点击放弃霸机，休息一下");
                    cancel();
                    break;
                }
                // For success and one-catch types the left button is the replay action, sent with
                // the dialog type itself; the dialog stays open.
                if ((dialogType == DIALOG_ONE_CATCH || dialogType == DIALOG_SUCCESS) && listener != null) {
                    listener.onCLickRightBtn(dialogType, SuccessFailDialog.this);
                    if (dialogType == DIALOG_ONE_CATCH) {
                        LogService.writeLog(getContext(), "一抓即中弹窗：点击再战一局");
                    } else {
                        if (baojia) {
                            LogService.writeLog(getContext(), "保夹赠送弹窗：点击再战一局");
                        } else {
                            LogService.writeLog(getContext(), "抓取成功弹窗：点击再战一局");
                        }
                    }
                    // The action is marked only when the network is available, so offline the
                    // countdown can still close the dialog.
                    if (APPUtils.isNetworkAvailable(context)) {
                        actionTaken = true;
                    }
                    return;
                }
                // The red envelope's left press sends Red_Envelope_nextgame and leaves the dialog
                // open.
                if (dialogType == Red_Envelope && listener != null) {
                    listener.onCLickRightBtn(Red_Envelope_nextgame, SuccessFailDialog.this);
                    LogService.writeLog(getContext(), "抓中红包奖励弹窗：点击再战一局");
                    return;
                }
                // The remaining types, fail and its nonzero-leftTime variant, cancel; the variant
                // records -7 first.
                if (hasRetryText()) {
                    recordBaji(-7);
                    LogService.writeLog(getContext(), "霸机充值成功弹框：点击休息一下");
                } else {
                    LogService.writeLog(getContext(), "抓取失败结果弹窗：点击休息一下，下次再来");
                }
                cancel();
                break;
            case R.id.bx:
                if (APPUtils.isFastClick()) {
                    return;
                }
                // BAJI, one-catch, success and red-envelope right presses each send their own
                // action code and leave the dialog open without setting actionTaken.
                if (dialogType == DIALOG_BAJI && listener != null) {
                    listener.onCLickRightBtn(ActionBAJI, SuccessFailDialog.this);
                    LogService.writeLog(getContext(), "霸机提示弹窗：点击霸机闪充");
                    return;
                }
                if (dialogType == DIALOG_ONE_CATCH && listener != null) {
                    LogService.writeLog(getContext(), "一抓即中弹窗：点击炫耀战绩");
                    listener.onCLickRightBtn(DIALOG_ONE_CATCH_share, SuccessFailDialog.this);
                    return;
                }
                if (dialogType == DIALOG_SUCCESS && listener != null) {
                    listener.onCLickRightBtn(ActionShare, SuccessFailDialog.this);
                    if (baojia) {
                        LogService.writeLog(getContext(), "保夹赠送弹窗：点击炫耀战绩");
                    } else {
                        LogService.writeLog(getContext(), "抓取成功弹窗：点击炫耀战绩");
                    }
                    return;
                }
                if (dialogType == Red_Envelope && listener != null) {
                    listener.onCLickRightBtn(Red_Envelope, SuccessFailDialog.this);
                    LogService.writeLog(getContext(), "抓中红包奖励弹框：点击拆红包");
                    return;
                }
                // Fail types report DIALOG_FAIL, the variant records 200, and the dialog is not
                // cancelled.
                if (listener != null) {
                    listener.onCLickRightBtn(DIALOG_FAIL, SuccessFailDialog.this);
                }
                if (hasRetryText()) {
                    recordBaji(200);
                    LogService.writeLog(getContext(), "霸机充值成功弹框：点击继续再战");
                } else {
                    LogService.writeLog(getContext(), "抓取失败弹窗：点击再战一局");
                }
                if (APPUtils.isNetworkAvailable(context)) {
                    actionTaken = true;
                }
                break;
            case R.id.pn:
                // Close always cancels; only BAJI with a listener first sends ActionBAJICancel and
                // records -1.
                if (dialogType == DIALOG_BAJI) {
                    if (listener != null) {
                        listener.onCLickRightBtn(ActionBAJICancel, SuccessFailDialog.this);
                        recordBaji(-1);
                    }
                }
                logClose();
                cancel();
                break;
        }
    }

    /**
     * Detects the fail variant by comparing the current title with the string set for nonzero
     * leftTime; returns false before the views are bound.
     */
    private boolean hasRetryText() {
        if (titleText == null) {
            return false;
        }
        return TextUtils.equals(titleText.getText().toString(), context.getResources().getString(R.string.re));
    }

    /**
     * Writes a line only for the listed types; BAJI and the fail variant leave the text empty, so
     * nothing is written.
     */
    private void logTimeout() {
        String text = "";
        switch (dialogType) {
            case Red_Envelope:
                text = "抓中红包奖励弹窗：超时自动放弃";
                break;
            case DIALOG_SUCCESS:
                if (baojia) {
                    text = "保夹赠送弹窗：超时自动放弃";
                } else {
                    text = "抓取成功弹窗：超时自动放弃";
                }
                break;
            case DIALOG_FAIL:
                if (leftTime == 0) {
                    text = "抓取失败弹窗：超时自动放弃";
                }
                break;
            case DIALOG_ONE_CATCH:
                text = "一抓即中弹窗：超时自动放弃";
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            LogService.writeLog(App.mContext, text);
        }
    }

    /**
     * Unlike logTimeout, the fail type with nonzero leftTime writes the variant's own message.
     */
    private void logClose() {
        String text = "";
        switch (dialogType) {
            case Red_Envelope:
                text = "抓中红包奖励弹框：点击关闭";
                break;
            case DIALOG_SUCCESS:
                if (baojia) {
                    text = "保夹赠送弹窗：点击关闭";
                } else {
                    text = "抓取成功弹窗：点击关闭";
                }
                break;
            case DIALOG_FAIL:
                if (leftTime == 0) {
                    text = "抓取失败结果弹窗：点击关闭";
                } else {
                    text = "霸机充值成功弹框：点击关闭";
                }
                break;
            case DIALOG_BAJI:
                text = "霸机提示弹窗：点击关闭";
                break;
            case DIALOG_ONE_CATCH:
                text = "一抓即中弹窗：点击关闭";
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            LogService.writeLog(App.mContext, text);
        }
    }

    /**
     * Called from show(); it picks the message with the same type and leftTime rules as logClose.
     */
    private void logShow() {
        String text = "";
        switch (dialogType) {
            case Red_Envelope:
                text = "弹出抓中红包奖励弹框";
                break;
            case DIALOG_SUCCESS:
                if (baojia) {
                    text = "弹出保夹赠送弹窗";
                } else {
                    text = "弹出抓取成功弹窗";
                }
                break;
            case DIALOG_FAIL:
                if (leftTime == 0) {
                    text = "弹出抓取失败结果弹窗";
                } else {
                    text = "弹出霸机充值成功弹框";
                }
                break;
            case DIALOG_BAJI:
                text = "弹出霸机提示弹窗";
                break;
            case DIALOG_ONE_CATCH:
                text = "弹出一抓即中弹窗";
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            LogService.writeLog(App.mContext, text);
        }
    }

    public void setDollImage(String url) {
        this.dollImageUrl = url;
    }

    /**
     * Read only when onCreate builds the views, so it must be set before the first show.
     */
    public void setLeftTime(int sec) {
        this.leftTime = sec;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public void setBaojia(boolean baojia) {
        this.baojia = baojia;
    }

    /**
     * Each colour is applied at most once per dialog.
     */
    private boolean lowTimeColorSet = false;
    private boolean highTimeColorSet = false;

    /**
     * For a 60 s BAJI timer, the first tick (60 s) sets the high colour and the tick at 10 s sets
     * the low one; neither is applied again.
     */
    private void updateTimeColor(long millisUntilFinished) {
        if (millisUntilFinished / 1000 <= 10 && !lowTimeColorSet) {
            countDownText.setTextColor(ContextCompat.getColor(context, R.color.h8));
            lowTimeColorSet = true;
        }
        if (millisUntilFinished / 1000 > 10 && !highTimeColorSet) {
            countDownText.setTextColor(ContextCompat.getColor(context, R.color.hd));
            highTimeColorSet = true;
        }
    }

    /**
     * Appends the code to the shared list in MyContext and posts SendBajiLog; this class uses
     * codes -1, -6, -7 and 200.
     */
    private void recordBaji(int type) {
        MyContext.bajiRecord.add(type);
        EventBus.getDefault().post(new EventTypes.SendBajiLog());
    }
}
