/*
 * Runs a capsule-toy draw room. It reads a room id from the launching intent, asks the presenter
 * to enter that room, and fills in the title, price, coupon balance and first product picture once
 * the room data arrives through showEnterResult. A paid draw goes from the confirm dialog to
 * mPresenter.requestStartCapsule and then to showStartResult, which stores the rewards and calls
 * playDrawAnimation. The free trial in tryDraw skips the server and builds one reward from the
 * product list. The drawing flag is the shared lock: it is set before a draw, cleared on failure
 * or 2.5 s after the Lottie animation ends, and it blocks new draws and back presses in between.
 * Background music, sound effects and a danmaku strip of other users' wins run alongside and
 * follow the activity lifecycle.
 */
package com.talrera.module.capsuleLive;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleEnterInfo;
import com.talrera.bean.StartCapsuleResultEntity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleRechargeActivity;
import com.talrera.module.rankings.HeadwearShareDialog;
import com.talrera.newsale.common.protocol.json.group.GroupGameReq;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * View side of CapsuleLiveContract: requests go out through mPresenter, and results come back
 * through showEnterResult, showStartResult and the two onEventMainThread handlers.
 */
public class CapsuleLiveActivity extends BaseActivity<CapsuleLiveContract.CapsuleLiveApi, CapsuleLivePresenter> implements CapsuleLiveContract.CapsuleLiveView {
    /**
     * iv_1, iv_3 and iv_10 are the paid draw buttons; they are disabled while a start request is
     * pending and re-enabled in showStartResult.
     */
    @BindView(R.id.o2)
    ImageView iv_3;
    @BindView(R.id.nv)
    ImageView iv_1;
    @BindView(R.id.nw)
    ImageView iv_10;
    @BindView(R.id.ov)
    ImageView mIvBack;
    @BindView(R.id.akd)
    TextView tv_room_name;
    @BindView(R.id.ajg)
    TextView tv_price;
    @BindView(R.id.ai4)
    TextView tvMyEggTicket;
    /**
     * The *_zhaun views receive rotateAnimation in showStartResult; which one spins depends on the
     * draw count (10, 3, or anything else).
     */
    @BindView(R.id.ny)
    ImageView iv_1_zhaun;
    @BindView(R.id.o3)
    ImageView iv_3_zhaun;
    @BindView(R.id.nx)
    ImageView iv_10_zhaun;
    @BindView(R.id.s_)
    ImageView iv_pic;
    /**
     * Released and set to null in onDestroy, which is why addDanmaku and the lifecycle callbacks
     * check it before use.
     */
    @BindView(R.id.hs)
    DanmakuView danmaku_view;

    @BindView(R.id.aox)
    View view_bg;

    /**
     * Only animation_2 and animation_4 are ever played; all four get hardware acceleration in
     * initData and are cancelled in onDestroy.
     */
    @BindView(R.id.at)
    LottieAnimationView animation_1;
    @BindView(R.id.au)
    LottieAnimationView animation_2;
    @BindView(R.id.av)
    LottieAnimationView animation_3;
    @BindView(R.id.aw)
    LottieAnimationView animation_4;

    /**
     * Its activated state mirrors the music switch, with drawable fa when music is on and f_ when
     * off.
     */
    @BindView(R.id.ry)
    ImageView iv_music;

    /**
     * Set from roomInfo in showEnterResult and null before that; tryDraw picks from it and the
     * rule page receives it.
     */
    private ArrayList<CapsuleEnterInfo.RoomInfoBean.ProductListBean> productList;
    private CapsuleEnterInfo.RoomInfoBean roomInfo;

    /**
     * The same list instance is cleared and refilled by tryDraw and showStartResult, and the
     * result dialog in playDrawAnimation reads it.
     */
    private List<StartCapsuleResultEntity.RewardList> rewardList= new ArrayList<>();
    /**
     * True from the moment a draw is confirmed or tried until 2.5 s after the animation ends, or
     * until a failed result resets it.
     */
    private boolean drawing = false;///是否正在扭蛋中
    /**
     * Set only when the user picks a formal draw from a trial result; if that draw then fails with
     * code 805, it shows a toast and opens recharge instead of the dialog.
     */
    private boolean continueDraw = false;//是否继续扭蛋

    /**
     * Loaded once in initData and shared by the three rotating views.
     */
    private Animation rotateAnimation;

    /**
     * Released and set to null in onPause, on track completion and when music is switched off;
     * onResume rebuilds it only while it is null.
     */
    MediaPlayer bgMusicPlayer;
    /**
     * Holds the looping effect started 800 ms into a draw; it is released 2 s later, or in onPause
     * or onDestroy.
     */
    private MediaPlayer effectPlayer;

    /**
     * Both callbacks are empty; the proxy is passed to setCacheStuffer together with
     * NinePatchStuffer.
     */
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy danmakuListener = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
    };//弹幕监听

    DanmakuContext danmakuContext;//弹幕

    /**
     * Created on the main thread with the activity, so every delayed step posted here runs on the
     * UI thread.
     */
    private Handler handler = new Handler();

    /**
     * The most recent paid-draw confirm dialog; showStartResult dismisses it when any result comes
     * back.
     */
    EasyDialog confirmDialog;

    @Override
    protected int getContentView() {
        return R.layout.bs;
    }

    /**
     * Sets up the room screen: it validates the id, restores the music icon, styles the window,
     * requests the room and prepares the animation and danmaku.
     */
    @Override
    protected void initData() {

        // The id is written under "roomId" by start(); a missing or empty id shows a toast and
        // finishes before any view work.
        String roomId = (String)getIntent().getSerializableExtra("roomId");
        if(TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(this,"您进入的房间正在更新...");
            finish();
            return;
        }
        // The hardware layers are optional; any failure is only printed, and setup continues.
        try {
            animation_1.useHardwareAcceleration();
            animation_2.useHardwareAcceleration();
            animation_3.useHardwareAcceleration();
            animation_4.useHardwareAcceleration();
            danmaku_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The stored music switch decides both the icon and the activated state that the music
        // toggle later flips.
        boolean soundStatus = APPUtils.getMusicSwitchStatus(this);

        if(soundStatus) {
            iv_music.setImageResource(R.drawable.fa);
        }else {
            iv_music.setImageResource(R.drawable.f_);
        }
        iv_music.setActivated(soundStatus);

        setStatusBarWordColor(true);//状态栏文字颜色为深色
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.ba));
        }

        // APPUtils.checkPhoneRatio chooses between two background drawables, y_ and y9.
        if(APPUtils.checkPhoneRatio()) {
            view_bg.setBackgroundResource(R.drawable.y_);
        }else {
            view_bg.setBackgroundResource(R.drawable.y9);
        }

        // The answer arrives in showEnterResult; until then roomInfo stays null and the paid
        // buttons ignore taps.
        mPresenter.requestEnterRoom(roomId);

        rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.x);


        initDanmaku();


    }

    /**
     * Stores the whole RoomInfoBean, not the id string, under the key "roomId";
     * onRestoreInstanceState reads it back with the matching cast.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("roomId",roomInfo);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-enters the saved room. If no room had loaded, the restored value is null, and the
        // catch absorbs the failing getRoomId call.
        try {
            roomInfo = (CapsuleEnterInfo.RoomInfoBean)savedInstanceState.getSerializable("roomId");
            mPresenter.requestEnterRoom(roomInfo.getRoomId());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is swallowed while drawing is true, which covers the server wait, the animation and the
     * 2.5 s after it.
     */
    @Override
    public void onBackPressed() {
        if(drawing) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 初始化弹幕
     */
    private void initDanmaku() {
        // Scrolling items are limited to five lines, and overlap prevention is turned on for
        // scrolling and top-fixed items.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // 设置弹幕滚动速度系数,只对滚动弹幕有效
        danmakuContext = DanmakuContext.create();
        // Duplicate merging is off, so identical win messages each appear. NinePatchStuffer paints
        // a stretched background behind every item, and items keep 8 dp apart.
        danmakuContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.8f)
                .setScaleTextSize(1f)
                .setCacheStuffer(new NinePatchStuffer(), danmakuListener) // 绘制背景使用NinePatchStuffer
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(App.dip2px(8));
        // The parser yields an empty Danmakus, so the view starts with nothing, and every item
        // later arrives through addDanmaku.
        BaseDanmakuParser parser = createDanmakuParser();
        danmaku_view.setCallback(new DrawHandler.Callback() {
            // start is called from prepared(), so drawing begins only once the view reports that
            // preparation is done.
            @Override
            public void prepared() {
                danmaku_view.start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }
        });
        danmaku_view.prepare(parser, danmakuContext);
        danmaku_view.enableDanmakuDrawingCache(true);
    }
    /**
     * 创建弹幕解析器
     * @return 返回一个空弹幕集合的解析器
     * */
    private BaseDanmakuParser createDanmakuParser() {
        BaseDanmakuParser baseDanmakuParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {//强制返回IDanmakus实例,并创建IDanmaku实例
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }


        };
        return baseDanmakuParser;
    }

    /**
     * 添加弹幕文字
     * */
    private void addDanmaku(String content) {
        // Builds one right-to-left scrolling item. It returns quietly if the factory yields null
        // or the view was already released in onDestroy.
        final master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(master.flame.danmaku.danmaku.model.BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmaku_view == null) return;
        // Three spaces on each side widen the measured text, which gives the nine-patch background
        // room around the words.
        danmaku.text = "   "+content+"   ";
        danmaku.padding = 15;
        danmaku.priority = 1;
        danmaku.isLive = false;
        // Scheduled 1200 ms past the view's current time, so the item enters shortly after being
        // added.
        danmaku.setTime(danmaku_view.getCurrentTime() + 1200);
        danmaku.textSize =  App.dip2px(13);
        Random random = new Random();

        // nextInt(5) returns 0 to 4, matching the five ARGB entries; for example, value 2 picks
        // 0xff29d9f0.
        int value = random.nextInt(5);
        int[] color = {0xfffffd2f,0xff5be51c, 0xff29d9f0,0xfffffdfe, 0xffff5ef8};
        danmaku.textColor = color[value];

        danmaku.textShadowColor = Color.WHITE;
        danmaku_view.addDanmaku(danmaku);
    }

    /**
     * 初始化音频播放
     */
    private void playBgMusic() {
        // Does nothing while the music switch is off. Otherwise it reuses or creates bgMusicPlayer
        // and resets it before loading the asset.
        if(!APPUtils.getMusicSwitchStatus(this)){
            return;
        }
        if(bgMusicPlayer == null) {
            bgMusicPlayer = new MediaPlayer();
        }
        AssetFileDescriptor fileDescriptor = null;
        try {
            // If the asset cannot be opened, fileDescriptor stays null, setDataSource then throws
            // inside the second try, and no music plays.
            fileDescriptor = CapsuleLiveActivity.this.getResources().getAssets().openFd("capsule_bg_music.mp3");
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(bgMusicPlayer != null) {
            bgMusicPlayer.reset();
            if (bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.stop();
            }
        }

        try {
            // The offset and length locate the mp3 inside the packaged assets; the descriptor is
            // closed once the player has taken it.
            bgMusicPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            fileDescriptor.close();
            bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // prepareAsync returns at once, and playback starts in onPrepared at 0.3 volume on
            // both channels.
            bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    bgMusicPlayer.start();
                    bgMusicPlayer.setVolume(0.3f,0.3f);
                }
            });
            bgMusicPlayer.prepareAsync();


            // When the track ends, the player is released and playBgMusic builds a fresh one, so
            // the music loops until onPause or the toggle releases it.
            bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if(bgMusicPlayer != null) {
                        bgMusicPlayer.stop();
                        bgMusicPlayer.release();
                        bgMusicPlayer = null;
                    }
                   playBgMusic();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 播放音频
     * @param context
     */
    public static void playSound(final Context context, String assertPath) {

        if(!APPUtils.getSoundControlSwitchStatus(context)) {
            return;
        }
        final MediaPlayer soundPlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getAssets().openFd(assertPath);
        }catch (Exception e) {
            e.printStackTrace();
        }
        soundPlayer.reset();
        if (soundPlayer.isPlaying()) {
            soundPlayer.stop();
        }
        try {
            soundPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            fileDescriptor.close();
            soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    soundPlayer.start();
                    soundPlayer.setVolume(0.3f,0.3f);
                }
            });
            soundPlayer.prepareAsync();


            soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                        soundPlayer.stop();
                        soundPlayer.release();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like playSound, but the player is kept in effectPlayer, and completion restarts the same
     * asset. The effect therefore repeats until other code stops, releases and nulls effectPlayer.
     */
    public void playEffect(final Context context, final String assertPath) {

        if(!APPUtils.getSoundControlSwitchStatus(context)) {
            return;
        }
       effectPlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getAssets().openFd(assertPath);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(effectPlayer != null) {
            effectPlayer.reset();
            if (effectPlayer.isPlaying()) {
                effectPlayer.stop();
            }
        }

        try {
            effectPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            fileDescriptor.close();
            effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            effectPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    effectPlayer.start();
                    effectPlayer.setVolume(0.3f,0.3f);
                }
            });
            effectPlayer.prepareAsync();


            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if(effectPlayer != null) {
                        effectPlayer.stop();
                        effectPlayer.release();
                        effectPlayer = null;
                    }
                  playEffect(context,assertPath);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * The three paid buttons ignore taps until roomInfo has loaded and while a draw is running.
     * Each fills R.string.qd with its count and the matching price.
     */
    @OnClick({R.id.ov,R.id.nv,R.id.o2,R.id.nw,R.id.sa,R.id.u0,
            R.id.ry,R.id.ss,R.id.th
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ov:///返回键
                onBackPressed();
                break;
            case R.id.nv:///房间扭蛋
                if(roomInfo == null || drawing) {
                    return;
                }
                showConfirmDialog(getString(R.string.qd,String.valueOf(1),roomInfo.getOnePrice()),1);
                break;
            case R.id.o2:
                if(roomInfo == null || drawing) {
                    return;
                }
                showConfirmDialog(getString(R.string.qd,String.valueOf(3),roomInfo.getThreePrice()),3);
                break;
            case R.id.nw:
                if(roomInfo == null || drawing) {
                    return;
                }
                showConfirmDialog(getString(R.string.qd,String.valueOf(10),roomInfo.getTenPrice()),10);

                break;
            case R.id.sa://奖品规则说明
                RewardRuleActivity.start(this,productList);
                break;

            case R.id.ss://充值
                CapsuleRechargeActivity.start(this);
                MobclickAgent.onEvent(CapsuleLiveActivity.this,"gashapon_recharge");
                break;
            case R.id.u0://试一试
                tryDraw();
                MobclickAgent.onEvent(CapsuleLiveActivity.this,"gashaponroom_try");
                break;
            case R.id.ry://音乐开关
                // music is the state before the tap. The new state is saved under the username
                // plus "wwj_music", and music is stopped and released only when it was on and a
                // player exists.
                boolean music = iv_music.isActivated();

                iv_music.setActivated(!music);

                if(iv_music.isActivated()) {
                    iv_music.setImageResource(R.drawable.fa);
                }else {
                    iv_music.setImageResource(R.drawable.f_);
                }

                SPUtils.put(this,App.myAccount.data.username+"wwj_music",!music);

                if(bgMusicPlayer != null && music) {
                    bgMusicPlayer.stop();
                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                }else {
                    playBgMusic();
                }

                MobclickAgent.onEvent(CapsuleLiveActivity.this,"gashaponroom_music");

                break;
            case R.id.th:
                // For the chosen share type, it builds a link from the user name, room id, current
                // time in seconds, version and app name. It then loads the first product image,
                // and only after that loads does it share.
                DialogUtils.showCapsuleShareDialog(this, null, new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(final EasyDialog dialog, final int type) {
                        if(roomInfo == null) {
                            return;
                        }
                        final String shareUrl =  AppConfig.getH5DoMain() + "client/egg_share/index?share_username=" + App.myAccount.data.username
                                + "&egg_id=" + roomInfo.getRoomId() + "&share_time=" + (System.currentTimeMillis() / 1000) + "&version="
                                + App.curVersion + "&app=" + getString(R.string.ke) + "&from_type=android";

                        final ShareParams shareParams = new ShareParams();
                        shareParams.setTitle("幸运扭蛋机，万物皆可扭，大奖随时扭，快扭它！");
                        shareParams.setText(roomInfo.getTitle()+"，快来扭一扭吧！");
                        shareParams.setSiteUrl(shareUrl);

                        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + roomInfo.getProductList().get(0).getImage(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                // The loaded image is shrunk to a thumbnail and turned into bytes
                                // for the share parameters; type 1 sets flag 0. Nothing is shared
                                // if loading fails or is cancelled.
                                byte[] bytes = WechatShare.bmpToByteArray(HeadwearShareDialog.createBitmapThumbnail(loadedImage), true);
                                shareParams.setImageData(bytes);
                                if (type == 1) {
                                    shareParams.setFlag(0);
                                }
                                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, CapsuleLiveActivity.this, shareParams);
                                dialog.dismissDialog();
                                //友盟埋点
                                MobclickAgent.onEvent(CapsuleLiveActivity.this, "invitation_channel");

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 试一试
     */
    private void tryDraw() {
        if(drawing) {
            return;
        }
        try {
            drawing = true;
            LogService.writeLog(this,"点击了试一试按钮");
            Random random = new Random();
            int index = random.nextInt(productList.size());
            CapsuleEnterInfo.RoomInfoBean.ProductListBean productListBean = productList.get(index);
            StartCapsuleResultEntity.RewardList rewardList = new StartCapsuleResultEntity.RewardList();
            rewardList.setCount(0);
            rewardList.setImage(productListBean.getImage());
            rewardList.setProductName(productListBean.getProductName());
            rewardList.setLevel(productListBean.getLevel());
            this.rewardList.clear();
            this.rewardList.add(rewardList);
            playDrawAnimation(0);
        }catch (Exception e) {
            drawing = false;
            e.printStackTrace();
        }

    }


    /**
     * 扭蛋确认提示弹窗
     * @param content
     */
    private void showConfirmDialog(String content,final int count) {
        confirmDialog = DialogUtils.showOneBtnSimpleDialog(this, "扭蛋提醒", content, "去扭蛋",
                new DialogUtils.DialogCallback() {
            @Override
            public void onSelected(EasyDialog dialog, int type) {
                if(type == 0) {
                    if(drawing) {
                        return;
                    }
                    iv_1.setEnabled(false);
                    iv_3.setEnabled(false);
                    iv_10.setEnabled(false);

                    showLoadingProgress();
                    drawing = true;
                    LogService.writeLog(CapsuleLiveActivity.this,"点击了"+count+"按钮");
                    mPresenter.requestStartCapsule(roomInfo.getRoomId(), count);
                }
            }
        });
    }

    /**
     * 播放扭蛋动画
     * @param count
     */
    private void playDrawAnimation(final int count) {

        playSound(this,"capsule_music.mp3");
        LogService.writeLog(this,"扭蛋机开始转，扭蛋次数："+count);
        animation_2.playAnimation();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               playEffect(CapsuleLiveActivity.this,"capsule_felsen3.mp3");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(effectPlayer != null) {
                            effectPlayer.stop();
                            effectPlayer.release();
                            effectPlayer = null;
                        }
                    }
                },2000);

                animation_4.playAnimation();

                animation_4.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawing = false;
                            }
                        },2500);



                        // A new listener is added on every draw, so removing all listeners here
                        // keeps one result dialog per draw. Resetting progress to 0 readies the
                        // animation for the next run.
                        animation_4.removeAllAnimatorListeners();
                        animation_4.setProgress(0f);
                        Log.i("TAG_capsuleRotate","onAnimationEnd count == " + count);
                        // A trial (count 0) labels the button for a formal draw and any paid draw
                        // for a further draw. Only the trial case acts on button type 1, by
                        // opening the single-draw confirm with continueDraw set.
                        DialogUtils.showCapsuleResultDialog(CapsuleLiveActivity.this,
                                count, rewardList,count==0?"正式扭蛋":"继续扭蛋", new DialogUtils.DialogCallback() {
                            @Override
                            public void onSelected(EasyDialog dialog, int type) {
                                if(type == 1) {
                                    dialog.dismissDialog();

                                    if(count == 0) {
                                        StringBuffer stringBuffer = new StringBuffer()
                                                .append("上次扭蛋次数：")
                                                .append(count)
                                                .append("-")
                                                .append("点击正式扭蛋次数：")
                                                .append(1);

                                        LogService.writeLog(CapsuleLiveActivity.this,stringBuffer.toString());
                                        String content = getString(R.string.qd,String.valueOf(1),roomInfo.getOnePrice());
                                        showConfirmDialog(content,1);
                                        continueDraw = true;
                                    }
                                }
                            }
                        });

                        CapsuleLiveActivity.playSound(CapsuleLiveActivity.this,"capsule_victory.mp3");

                        // Tells other screens that orders changed, after every draw including the
                        // trial.
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));

                        // The user's own win message is held back until this point, so it scrolls
                        // in only after the result dialog has opened.
                        if(!TextUtils.isEmpty(pendingDanmaku)) {
                            CapsuleLiveActivity.this.addDanmaku(pendingDanmaku);
                            pendingDanmaku = null;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        },800);

    }


    /**
     * Releases the danmaku view, cancels all four animations and frees the effect player; the
     * background player is already released by onPause.
     */
    @Override
    protected void onDestroy() {

        if(danmaku_view != null) {
            danmaku_view.release();
            danmaku_view = null;
        }
        try {
            if(danmaku_view != null) {
                danmaku_view.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            animation_1.cancelAnimation();
            animation_2.cancelAnimation();
            animation_3.cancelAnimation();
            animation_4.cancelAnimation();
            if(effectPlayer != null) {
                effectPlayer.stop();
                effectPlayer.release();
                effectPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause leaves bgMusicPlayer null, so returning to the screen restarts music if the
        // switch allows it.
        if(bgMusicPlayer == null) {
            playBgMusic();
        }
        // Resume is called only on a prepared view that is actually paused.
        if (danmaku_view != null && danmaku_view.isPrepared() && danmaku_view.isPaused()) {
            danmaku_view.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are released rather than paused, so no audio continues in the background,
        // and onResume builds them again.
        try {
            if (bgMusicPlayer != null) {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
            if(effectPlayer != null) {
                effectPlayer.stop();
                effectPlayer.release();
                effectPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (danmaku_view != null && danmaku_view.isPrepared()) {
            danmaku_view.pause();
        }
    }

    /**
     * Acts only on code 200 with data; any other result leaves the screen unchanged. Setting
     * roomInfo here is what unlocks the paid draw buttons.
     */
    @Override
    public void showEnterResult(BaseEntity<CapsuleEnterInfo> obj, int code) {
        if(obj != null && obj.code == 200 && obj.data != null) {
            roomInfo = obj.data.getRoomInfo();
            tv_room_name.setText(roomInfo.getTitle());
            tv_price.setText(getString(R.string.e0, roomInfo.getOnePrice()));
            String eggNumber = getString(R.string.dz, String.valueOf(obj.data.getEggCoupon()));
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_REFRESH_MYBALANCE));

            //设置蛋券数量字符串样式
            SpannableString ss = new SpannableString(eggNumber);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(App.dip2px(15));//设置字体大小
            // Enlarges the text after the first colon to 15 dp: for a string like "Coupons: 12",
            // the colon is at index 7, so characters 8 to 11 grow. Without a colon, indexOf gives
            // -1, and the whole string grows.
            ss.setSpan(ass, eggNumber.indexOf(":") + 1, eggNumber.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置大小
            tvMyEggTicket.setText(ss);


            // Only a non-empty list sets the main picture, from its first product's image.
            productList = roomInfo.getProductList();
            if(productList != null && !productList.isEmpty()) {
                String pic = productList.get(0).getImage();
                ImageUtil.loadImg(iv_pic,pic);

            }

        }
    }

    /**
     * Every result re-enables the buttons, hides the loading view and closes the confirm dialog.
     * After that, only code 200 keeps drawing true, since the animation clears it later.
     */
    @Override
    public void showStartResult(BaseEntity<StartCapsuleResultEntity> obj, int code,int count) {
        dismissLoadingProgress();
        iv_1.setEnabled(true);
        iv_3.setEnabled(true);
        iv_10.setEnabled(true);

        if (confirmDialog != null) {
            LogService.writeLog(App.mContext, "弹窗 含有一个按钮，扭蛋成功返回  关闭扭蛋提示" );
            confirmDialog.dismissDialog();
        }

        if(obj != null) {
            if(obj.code == 200 && obj.data != null) {
                continueDraw = false;
                rewardList.clear();
                rewardList.addAll(obj.data.getRewardList());
                LogService.writeLog(this,"扭"+count+"次，从服务器取到了扭蛋的值");
                // Picks the spinning view by count: 10 and 3 have their own views, and any other
                // count falls to iv_1_zhaun.
                if(count == 10) {
                    iv_10_zhaun.startAnimation(rotateAnimation);
                }else if(count == 3) {
                    iv_3_zhaun.startAnimation(rotateAnimation);
                }else {
                    iv_1_zhaun.startAnimation(rotateAnimation);
                }
                playDrawAnimation(count);
                String eggNumber = getString(R.string.dz, String.valueOf(obj.data.getEggCoupon()));
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_REFRESH_MYBALANCE));

                //设置蛋券数量字符串样式
                SpannableString ss = new SpannableString(eggNumber);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(App.dip2px(15));//设置字体大小
                ss.setSpan(ass, eggNumber.indexOf(":") + 1, eggNumber.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置大小
                tvMyEggTicket.setText(ss);

            }else if(obj.code == 800) {
                drawing = false;
                continueDraw = false;
                DialogUtils.showOneBtnSimpleDialog(this, "库存不足", obj.getMsg(),
                        "取消", new DialogUtils.DialogCallback() {
                            @Override
                            public void onSelected(EasyDialog dialog, int type) {
                                if(type ==0) {
                                    dialog.dismissDialog();
                                    LogService.writeLog(App.mContext, "弹窗 含有一个按钮，一个文本的dialog  关闭" );
                                }
                            }
                        });
            }else if(obj.code == 805) {
                drawing = false;
                if(!continueDraw) {
                    DialogUtils.showOneBtnSimpleDialog(this, "蛋券不够了", "蛋劵余额不足，充值后再战",
                            "去充值", new DialogUtils.DialogCallback() {
                                @Override
                                public void onSelected(EasyDialog dialog, int type) {
                                    if(type ==0) {
                                        CapsuleRechargeActivity.start(CapsuleLiveActivity.this);
                                        dialog.dismissDialog();
                                        LogService.writeLog(App.mContext, "弹窗 含有一个按钮，一个文本的dialog  关闭" );
                                    }
                                }
                            });
                }else {
                    continueDraw = false;
                    ToastUtil.showToast(this,"蛋劵余额不足，充值后再战");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CapsuleRechargeActivity.start(CapsuleLiveActivity.this);

                        }
                    },2000);
                }

            }else {
                drawing = false;
                continueDraw = false;
                ToastUtil.showToast(this,obj.getMsg());
            }
        }else {
            drawing = false;
            continueDraw = false;

        }
    }

    /**
     * Passes the id under "roomId", the extra that initData reads.
     */
    public static void start(Context context,String id) {
        Intent intent = new Intent(context,CapsuleLiveActivity.class);
        intent.putExtra("roomId",id);
        context.startActivity(intent);
    }

   /**
    * Formats a win message from the nickname and product name. If the nickname matches the current
    * user, it is held in pendingDanmaku for the animation end; otherwise it is added after 100 ms.
    */
   @Override
   public void onEventMainThread(GroupGameReq groupGameReq) {
        final String content = groupGameReq.getuNick()+"扭出了 "+groupGameReq.getgName();
        if(TextUtils.equals(App.myAccount.data.nickName,
                groupGameReq.getuNick())) {
            pendingDanmaku = content;
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CapsuleLiveActivity.this.addDanmaku(content);
                }
            },100);
        }
    }

   /**
    * Holds at most one message, so a second own-win message arriving before the animation ends
    * replaces the first.
    */
   String pendingDanmaku = null;

    /**
     * Reloads the room on EVENT_EGG_COUPON_REFRESH, which updates the coupon balance and room data
     * through showEnterResult.
     */
    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == MyConstants.EVENT_EGG_COUPON_REFRESH){
            mPresenter.requestEnterRoom(roomInfo.getRoomId());
        }
    }

    // 自定义背景弹幕绘制Stuffer
    private class NinePatchStuffer extends SimpleTextCacheStuffer {
        @Override
        public void measure(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        /**
         * Left empty, so no stroke is drawn around the text.
         */
        @Override
        public void drawStroke(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        /**
         * Stretches the nine-patch chunk of drawable z1 over the item's painted area; for left 10,
         * top 20, paintWidth 120 and paintHeight 40, the target is Rect(10, 20, 130, 60).
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            Bitmap ninePatchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.z1);
            Rect dstRect = new Rect((int) left, (int) top, (int) (left + danmaku.paintWidth), (int) (top + danmaku.paintHeight));
            NinePatch ninePatch = new NinePatch(ninePatchBitmap, ninePatchBitmap.getNinePatchChunk(), null);
            ninePatch.draw(canvas, dstRect);
        }

    }


}
