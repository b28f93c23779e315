/*
 * Shows the launch screen: it resolves a device identifier, optionally registers the device with
 * the server, may show a splash ad, and then opens either the home or the login screen. initData
 * starts requestImei, which gets an identifier from the cache, from OaidHelper on newer systems,
 * or from the phone-state permission. It then sets readyToJump and sends handler message 2.
 * Message 2 shows the ad, or after 3 s sends message 3, which navigateAfter turns into message 0
 * (home) or 1 (login). Ad endings all lead to goNext: a countdown, a GIF finishing one loop, a
 * video completing or failing, or a return from the ad's web page. While App.isMaintain is set,
 * navigation is blocked.
 */
package com.talrera.module.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.Data;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.lib.utils.Md5;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.welcome.ScalableVideoView;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.DeviceInfo;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.OaidHelper;
import com.talrera.util.Preferences;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动欢迎界面
 */
public class WelcomeActivity extends BaseActivity
{

    @BindView(R.id.aow)
    ImageView viewBg;//启动显示背景图
    @BindView(R.id.ah2)
    TextView tvJump;//页面跳转按钮
    @BindView(R.id.alo)
    TextView tvMaintain;//维护提示
    @BindView(R.id.pa)
    ImageView ivBottom;
    /**
     * Copied from Preferences.enableActive() in initData; while it is false, each device-ID path
     * that succeeds calls activateDevice.
     */
    boolean activeEnabled = false;
    /**
     * 广告内容
     */
    private SplashInfo splashInfo;
    /**
     * Reset to false in initData; when true, the handler and goNext call skip instead of starting
     * the next screen.
     */
    private boolean pendingJump;
    /**
     * 启动页面跳过倒计时
     */
    int countdown = 6;

    /**
     * Current countdown task; it is cancelled together with timer when the ad is tapped, when
     * maintenance is detected in onResume, and in onDestroy.
     */
    TimerTask timerTask = null;
    @BindView(R.id.aog)
    ScalableVideoView video;
    @BindView(R.id.ao7)
    View vJump;
    @BindView(R.id.yz)
    View logo;

    /**
     * Set only once a video ad URL is applied; it gates pause, stop and release of the video view
     * so they run only for a prepared video.
     */
    private boolean isVideo = false;//是否是视频广告
    /**
     * splash 是否gif
     * splash 图片广告，如果是gif 跳转页面 跳转操作则延时
     */
    private boolean showingGif = false;
    /**
     * Message codes: 0 opens home and 1 opens login (both only when no ad applies), 2 means the
     * device-ID step is done, 3 runs navigateAfter(0), and 4 fires when a GIF ad has played once.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // During maintenance every message is dropped after a toast, so no screen change or ad
            // can start from the handler.
            if (App.isMaintain) {
                ToastUtil.showToast(WelcomeActivity.this, getString(R.string.rx));
                return;
            }
            switch (msg.what) {
                case 0:
                    //有启动页广告
                    if (hasAdContent()) {
                        showAd();
                    } else {
                        if (pendingJump) {
                            skip();
                        } else if (readyToJump && !openedSettings) {
                            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                            intent.putExtra("from_welcome_activity", true);
                            startActivity(intent);
                            exitWithAnimation();
                        }
                    }
                    break;
                case 1:
                    //无登陆态
                    if (hasAdContent()) {
                        showAd();
                    } else {
                        if (pendingJump) {
                            skip();
                        } else {
                            if (readyToJump && !openedSettings) {
                                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                exitWithAnimation();
                            }
                        }

                    }
                    break;
                case 2:
                    //获取到权限，才去激活，跳转等操作
                    if (readyToJump) {
                        if (hasAdContent()) {
                            showAd();
                        } else {
                            if (pendingJump) {
                                skip();
                            } else {
                                scheduleSplash();
                            }

                        }
                    }
                    break;
                case 3:
                    navigateAfter(0);
                    break;
                //图片Gif播放完跳转
                case 4:
                    goNext();
                    break;
            }
        }
    };
    /**
     * 是否在设置中授权调用
     */
    private boolean openedSettings = false;
    /**
     * 由 back 参数启动，视频广告结束后直接关闭页面
     */
    private boolean fromBack;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context; the back extra
     * becomes fromBack, which makes a finished or failed video ad just close this screen.
     */
    public static void launch(Context context, boolean back) {
        Intent homeIntent = new Intent(context, WelcomeActivity.class);
        homeIntent.putExtra("back", back);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.cs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData()
    {

        // fromBack defaults to false when the extra is absent.
        if (getIntent() != null) {
            fromBack = getIntent().getBooleanExtra("back", false);
        }
        setStatusBarWordColor(false);
        setBottomImage();
        App.hasActivity = true;

        // 获取缓存的用户数据,同步
        String myAccountString = ACache.get(WelcomeActivity.this).getAsString("save_my_account_data");
        LogUtils.logVerbose("--myAccountString-->" + myAccountString);
        // Restores the account saved under the save_my_account_data cache key so isLoggedIn and
        // goNext can decide between home and login.
        App.myAccount = JSON.parseObject(myAccountString, Account.class);
        //preference 初始化
        Preferences.init(App.mContext);
        // Preferences.init on the line above must run before this read.
        activeEnabled = Preferences.enableActive();
        pendingJump = false;
        // The phone-ratio check picks one of two launch backgrounds and whether the logo shows.
        if (APPUtils.checkPhoneRatio()) {
            logo.setVisibility(View.VISIBLE);
            viewBg.setBackgroundResource(R.drawable.ag5);//启动显示启动图
        } else {
            logo.setVisibility(View.GONE);
            viewBg.setBackgroundResource(R.drawable.ag4);//启动显示启动图
        }

        // The skip label and the tappable areas stay off until showAd decides whether this ad
        // allows skipping or clicking.
        tvJump.setVisibility(View.GONE);
        vJump.setEnabled(false);
        viewBg.setEnabled(false);
        //跳过按钮点击
        tvJump.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goNext();
            }
        });
        /**
         * 背景广告点击
         */
        viewBg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tap does anything only when the ad has a non-empty landing URL.
                if (splashInfo != null && splashInfo.getAdInfo() != null && !TextUtils.isEmpty(splashInfo.getAdInfo().getUrl())) {
                    if (showingGif) {
                        // removeCallbacksAndMessages(null) clears every pending message, including
                        // the GIF-end message 4, so the screen does not leave while the web page
                        // is open.
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if (splashInfo != null && splashInfo.getAdInfo() != null && !TextUtils.isEmpty(splashInfo.getAdInfo().getUrl())) {
                        Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                        intent.putExtra("url", splashInfo.getAdInfo().getUrl());
                        // When the web page returns, onActivityResult matches webRequestCode and
                        // calls goNext.
                        startActivityForResult(intent, webRequestCode);
                    }

                }
                // The background is disabled after any tap, with or without a URL, so it cannot
                // open the page twice.
                viewBg.setEnabled(false);
            }
        });

        // Starts the device-ID chain that eventually sends message 2 through notifyReady.
        requestImei();
    }

    /**
     * Only for the FirstIssue flavor: it picks a bottom badge by which host substring
     * App.downLoadUrl contains, and the first match wins. The first host keeps the default a9s
     * drawable, as does a URL that matches no host.
     */
    private void setBottomImage() {
        String downLoadUrl = App.downLoadUrl;
        if (FlavorHelper.FirstIssue) {
            int resId = R.drawable.a9s;
            if (downLoadUrl.contains("apk.360.cn")) {
            } else if (downLoadUrl.contains("open.qq.com")) {
                resId = R.drawable.a9w;
            } else if (downLoadUrl.contains("baidu.com")) {
                resId = R.drawable.a9t;
            } else if (downLoadUrl.contains("samsungapps.com")) {
                resId = R.drawable.a9v;
            } else if (downLoadUrl.contains("huaweidevice.com")) {
                resId = R.drawable.a9u;
            }

            if (resId == 0) {
                return;
            }
            ivBottom.setBackgroundResource(resId);
            ivBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Video playback is paused and stopped with the activity's lifecycle, but only when a
        // video ad was set up.
        if (video != null && isVideo) {
            video.pause();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (video != null && isVideo) {
            video.stop();
        }
    }

    /**
     * 开启展示画面
     */
    private void scheduleSplash()
    {

        int width = ALDisplayMetricsManager.getScreenWidth(this);
        int height = ALDisplayMetricsManager.getScreenHeight(this);

        String channel = getString(R.string.ke);
        if (AppConfig.isPlugin) {
            channel = AppConfig.appname;
        }

        // Message 3 arrives after 3000 ms and calls navigateAfter(0), which picks home or login.
        // Nothing here cancels it except clearing the handler, as an ad tap or maintenance does.
        handler.sendEmptyMessageDelayed(3, 3000L);
    }

    /**
     * 延时执行下一页
     */
    private void navigateAfter(int time)
    {
        // Sends message 0 for a logged-in user and message 1 otherwise, after time ms; during
        // maintenance no message is sent, so the screen stays put.
        if (isLoggedIn()) {
            if (!App.isMaintain) {
                handler.sendEmptyMessageDelayed(0, time); // 去主页
            }
        } else {
            // A logged-out user gets an empty Account with empty Data, so later code sees non-null
            // objects with no token.
            App.myAccount = new Account();
            App.myAccount.setData(new Data());
            if (!App.isMaintain) {
                handler.sendEmptyMessageDelayed(1, time); // 去登录
            }
        }

    }

    /**
     * Logged in means a non-null account, non-null data and a token that is neither null nor
     * empty.
     */
    private boolean isLoggedIn()
    {
        return !(App.myAccount == null || App.myAccount.getData() == null
                || TextUtils.isEmpty(App.myAccount.getData().getToken()));
    }

    /**
     * 激活
     */
    private void activateDevice()
    {
        // The request signs a 6-character random nonce. The sign is MD5 of (MD5 of the id plus a
        // fixed salt) concatenated with the nonce, so the nonce sent must be the same one hashed.
        String nonce = randomString(6);
        String imei = DeviceInfo.getDeviceId(App.mContext);
        String signNative = Md5.encode(Md5.encode(imei + "SIGN_SALT_PLACEHOLDER") + nonce);
        App.activateRetrofit.create(ActivateApi.class).activateUser(imei, App.curVersion,
                DeviceInfo.getDeviceModel(App.mContext), "", App.platForm, getString(R.string.ke), App.downLoadUrl,
                nonce, signNative).enqueue(new NetCallback(new BaseCallBack()
        {
            @Override
            public void onResult(Object result, int requestCode)
            {
                BaseBean baseBean = (BaseBean) result;
                // Only code 1 with msg exactly "success" counts as activated; any other reply, or
                // a null one, saves nothing.
                if (null != baseBean && baseBean.code == 1 && TextUtils.equals(baseBean.msg, "success")) {
                    //激活成功
                    Preferences.saveActive(true);
                }
            }
        }));

    }

    /**
     * 是否展示广告
     */
    private boolean hasAdContent()
    {
        // Both inner branches return true, so the result depends only on splashInfo and its ad
        // info being non-null. showAd then chooses between images and a video.
        if (splashInfo != null && splashInfo.getAdInfo() != null) {
            if ((splashInfo.getAdInfo().getImages() != null && splashInfo.getAdInfo().getImages().size() > 0) || !TextUtils.isEmpty(splashInfo.getAdInfo().getVideo())) {
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onContentChanged()
    {
        super.onContentChanged();
    }

    @Override
    protected int getStatusColor()
    {
        return Color.TRANSPARENT;
    }

    /**
     * 权限处理完成，可以继续跳转
     */
    private boolean readyToJump = false;

    /**
     * 读取imei
     */
    private void requestImei()
    {
        //已有 IMEI 时直接继续
        if (!TextUtils.isEmpty(MyConstants.IMEI)) {
            // An identifier already cached in MyConstants.IMEI skips the OAID and permission steps
            // entirely.
            readyToJump = true;
            if (!activeEnabled) {
                activateDevice();
            }
            notifyReady();
            return;
        }
        // API levels above P (28) get the identifier from OaidHelper and never ask for
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            new OaidHelper(new OaidHelper.IdCallback()
            {
                @Override
                public void onSuccess(@NonNull String s) {
                    readyToJump = true;
                    // An empty OAID falls back to APPUtils.getIMEI(); activation is attempted
                    // either way.
                    if (!TextUtils.isEmpty(s)) {
                        MyConstants.IMEI = s;
                    } else {
                        MyConstants.IMEI = APPUtils.getIMEI();
                    }
                    if (!activeEnabled) {
                        activateDevice();
                    }

                    notifyReady();
                }

                @Override
                public void onError() {
                    // On error, activation runs only if the fallback IMEI is non-empty, but
                    // notifyReady is always sent so startup still continues.
                    readyToJump = true;
                    String imei = APPUtils.getIMEI();
                    if (!TextUtils.isEmpty(imei)) {
                        MyConstants.IMEI = imei;
                        if (!activeEnabled) {
                            activateDevice();
                        }

                    }
                    notifyReady();
                }
            }).initDeviceId(this);
        } else {
            // Older systems need READ_PHONE_STATE to read the device id; each outcome below still
            // sets readyToJump.
            AndPermission.with(WelcomeActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .onDenied(new Action()
                    {
                        @Override
                        public void onAction(Object data)
                        {
                            List<String> permissions = (List<String>) data;
                            DialogUtils.showTwoBtnSimpleDialog(WelcomeActivity.this, null,
                                    getString(R.string.od), "跳过", "去设置",
                                    new DialogUtils.DialogCallback()
                                    {
                                        @Override
                                        public void onSelected(EasyDialog dialog, int position)
                                        {
                                            // Position 0 (skip) continues without an id or
                                            // activation. Position 1 opens the settings page and
                                            // sends no message 2; onResume then sees
                                            // openedSettings and calls navigateAfter(0).
                                            if (position == 0) {
                                                //跳过
                                                readyToJump = true;
                                                notifyReady();
                                            } else if (position == 1) {
                                                //去设置
                                                readyToJump = true;
                                                openedSettings = true;
                                                AndPermission.with(WelcomeActivity.this).runtime().setting()
                                                        .start(1000);
                                            }
                                        }
                                    });

                        }
                    })
                    .onGranted(new Action()
                    {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onAction(Object data)
                        {
                            List<String> permissions = (List<String>) data;
                            // getDeviceId is allowed here because the permission was just granted;
                            // a missing TelephonyManager leaves MyConstants.IMEI unchanged.
                            TelephonyManager tm = (TelephonyManager) getSystemService(
                                    Context.TELEPHONY_SERVICE);
                            if (tm != null) {
                                String imei = tm.getDeviceId();
                                MyConstants.IMEI = imei;
                            }
                            readyToJump = true;
                            if (!activeEnabled) {
                                activateDevice();
                            }
                            notifyReady();
                        }
                    })
                    .start();
        }
    }

    /**
     * 权限处理完成，继续后续流程
     */
    private void notifyReady()
    {
        // Message 2 is posted, not handled inline, so the handler runs it later on the main thread
        // even when this is called from a callback.
        handler.sendEmptyMessage(2);
    }

    /**
     * 展示广告
     */
    private void showAd()
    {
        List<String> mList = null;
        boolean isGif = false;
        mList = splashInfo.getAdInfo().getImages();
        String videoUrl = splashInfo.getAdInfo().getVideo();

        final int showType = splashInfo.getAdInfo().getShowType();

        // A non-empty image list takes priority, and the video URL is used only when there are no
        // images.
        if (mList != null && !mList.isEmpty()) {
            Random random = new Random();
            // One image is picked at random; for example, with 3 images position is 0, 1 or 2.
            int position = random.nextInt(mList.size());
            tvJump.setVisibility(showType == 0 ? View.VISIBLE : View.GONE);
            vJump.setEnabled(showType == 0);
            String item = mList.get(position);
            // An image counts as a GIF only if its URL ends with .gif and showType is 0; with any
            // other showType a GIF URL is loaded as a plain image and gets the countdown instead.
            if (TextUtils.isEmpty(item) || !item.endsWith(".gif") || showType != 0) {
                isGif = false;
            } else {
                isGif = true;
            }
            if (!isGif) {
                ImageUtil.loadIntoWithPlace(this, item, viewBg);
            } else {
                showingGif = true;
                viewBg.setEnabled(true);
                // The GIF stays on screen until its single loop ends; a tap on the background can
                // cut it short.
                ImageUtil.loadGifInto(this, item, viewBg, new RequestListener<GifDrawable>()
                {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        try {
                            //获取资源
                            Field gifStateField = GifDrawable.class.getDeclaredField("a");
                            gifStateField.setAccessible(true);
                            Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                            gifFrameLoaderField.setAccessible(true);
                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)));
                            Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);
                            //设置播放次数
                            resource.setLoopCount(1);
                            //获取每帧延时时间
                            int count = resource.getFrameCount();
                            // The delays are summed over all frames; for example, 10 frames of 100
                            // ms give 1000 ms, one full loop since the loop count is 1.
                            int delay = 0;
                            for (int i = 0; i < count; i++) {
                                //累加每帧延时时间
                                delay += (int) getDelay.invoke(gifDecoder, i);
                            }
                            // If any reflective step throws, the exception is printed and message
                            // 4 is never posted.
                            handler.sendEmptyMessageDelayed(4, delay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide go on and set the GIF on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
                    {
                        return false;
                    }
                });
            }
            // An image ad hides the video view and shows the background.
            viewBg.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(videoUrl)) {
                isVideo = true;
                video.setVisibility(View.VISIBLE);
                ivBottom.setVisibility(View.GONE);
                try {
                    // The video path from the ad is relative and is prefixed with
                    // App.LOADIMAGE_URL.
                    final String url = App.LOADIMAGE_URL + videoUrl;
                    this.video.setVideoURI(this, Uri.parse(url));
                    this.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                    {
                        @Override
                        public void onPrepared(MediaPlayer mp)
                        {
                            // Playback starts only once the player is prepared.
                            WelcomeActivity.this.video.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.video.setOnInfoListener(new MediaPlayer.OnInfoListener()
                {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra)
                    {
                        // The skip button and the hiding of the background wait for the first
                        // rendered frame plus 100 ms, so the background covers the screen until
                        // video is really visible.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    tvJump.setVisibility(showType == 0 ? View.VISIBLE : View.GONE);
                                    vJump.setEnabled(showType == 0);
                                    viewBg.setVisibility(View.GONE);
                                }
                            }, 100);
                            return true;
                        }
                        return false;
                    }
                });

                this.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        // fromBack launches just close this screen; normal launches move on
                        // through goNext.
                        if (fromBack) {
                            exitWithAnimation();
                        } else {
                            goNext();
                        }
                    }
                });

                this.video.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra)
                    {
                        if (fromBack) {
                            exitWithAnimation();
                        } else {
                            goNext();
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });
                this.video.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        if (splashInfo != null && !TextUtils.isEmpty(splashInfo.getAdInfo().getUrl())) {
                            Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                            intent.putExtra("url", splashInfo.getAdInfo().getUrl());
                            startActivityForResult(intent, webRequestCode);
                        }
                        // Returning false leaves the touch event unconsumed by this listener.
                        return false;
                    }
                });
            }
        }
        // Only static images get the countdown; a GIF ends through message 4 and a video through
        // its completion or error listener.
        if (mList != null && !mList.isEmpty() && !isGif) {
            //图片
            startCountdown();
        }
    }

    /**
     * n位随机字符串
     */
    public static String randomString(int num)
    {
        // Each of the num characters is a digit or a letter with equal odds, and a letter is
        // equally likely uppercase or lowercase; for example, num 6 can give a string like
        // "a3Kz90".
        String retStr = "";
        Random random = new SecureRandom();
        for (int i = 0; i < num; i++) {
            String strTable = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(strTable)) {
                // 65 and 97 are the ASCII codes of 'A' and 'a', so adding nextInt(26) gives one
                // letter of that case.
                int charstart = random.nextInt(2) % 2 == 0 ? 65 : 97;
                char c = (char) (random.nextInt(26) + charstart);
                retStr += c;
            } else if ("num".equalsIgnoreCase(strTable)) {
                retStr += String.valueOf(random.nextInt(10));
            }
        }
        return retStr;
    }

    Timer timer = null;

    private void startCountdown()
    {
        // The background becomes tappable only if it is showing, which is true for image ads.
        if (viewBg.getVisibility() == View.VISIBLE) {
            viewBg.setEnabled(true);
        }
        if (splashInfo != null) {
            if (splashInfo.getAdInfo().getCountdown() != null) {
                // The server's countdown string replaces the default 6, and parseInt throws
                // NumberFormatException if it is not a number.
                countdown = Integer.parseInt(splashInfo.getAdInfo().getCountdown());
            }
        }
        // An existing timer is reused and the new task is added to it.
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                //在程序实现倒计时
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // Timer ticks run on a background thread, so the counter and label are
                        // changed on the UI thread.
                        countdown--;
                        tvJump.setText("跳转" + countdown + "s");
                        // With the default 6, the label reads 6s at start and then 5 down to 1
                        // once a second, and goNext runs at the fifth tick. Cancelling the timer
                        // first keeps it from firing again.
                        if (countdown <= 1 && timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                            tvJump.setText("跳转" + countdown + "s");
                            goNext();
                        }
                    }
                });
            }
        };
        // The first tick comes 1 s after the start and then every second.
        timer.schedule(timerTask, 1000, 1000);
        tvJump.setText("跳转" + countdown + "s");
    }


    private void skip()
    {

    }

    /**
     * Set after the system's back handling; onDestroy uses it to end the process when back was
     * pressed during maintenance.
     */
    private boolean backPressed = false;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown first so no tick can call goNext on a destroyed activity.
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {

        }
        if (video != null && isVideo) {
            video.release();
        }

        super.onDestroy();
        // Clearing all messages drops a pending splash delay, GIF end or navigation after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        openedSettings = false;

        //维护中点击返回则结束进程
        if (App.isMaintain && backPressed) {
            // Ends the whole app process, not just this activity, when the user backs out of the
            // maintenance notice.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Request code shared by both ad click paths; its result always leads to goNext.
     */
    private int webRequestCode = 2001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == webRequestCode) {
            goNext();
        }
    }

    /**
     * overridePendingTransition after finish sets the exit animation for this transition.
     */
    private void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.o, R.anim.t);
    }

    /**
     * 维护中则停止倒计时并显示维护提示；从权限设置页返回后继续跳转
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Maintenance detected on resume stops every pending message and the countdown and shows
        // the notice, which freezes the screen.
        if (App.isMaintain) {
            handler.removeCallbacksAndMessages(null);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (tvMaintain.getVisibility() != View.VISIBLE) {
                tvMaintain.setVisibility(View.VISIBLE);
            }
        }
        // Set only by the settings choice in the permission dialog; the flag is cleared before
        // navigating so this runs once per settings visit.
        if (openedSettings) {
            openedSettings = false;
            navigateAfter(0);
        }
    }

    /**
     * Runs only after readyToJump is set; before that, skip taps, ad endings and web returns do
     * nothing.
     */
    private void goNext() {
        if (pendingJump) {
            skip();
        } else if (readyToJump) {
            Intent intent = null;
            // Unlike isLoggedIn, only a null token counts as logged out here, so an empty token
            // still leads to HomeActivity.
            if (App.myAccount == null || App.myAccount.getData() == null || App.myAccount.getData().getToken() == null) {
                intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            } else {
                intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                intent.putExtra("from_welcome_activity", true);
            }
            startActivity(intent);
            exitWithAnimation();
        }
    }
}
