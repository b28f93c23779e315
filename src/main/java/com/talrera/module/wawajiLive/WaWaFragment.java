/*
 * Runs one room of a live claw-machine screen inside a swipeable pager: it plays up to three video
 * streams, enters the room through the presenter and draws the returned state, and carries a round
 * from the start request to the catch result. Room data comes back through presenter callbacks
 * such as showEnterRoom, showReserveResult and handleComeAgain, and game events arrive over
 * EventBus as the onEventMainThread overloads; both paths write the same shared fields (gameState,
 * flowInfo, enterRoom, myTurn, ordered, countDownTimer). Start and control requests are written as
 * XML stanzas through IMUtils, and a successful write arms a delayed reconnect message on the
 * handler that an answering event removes. A started round counts down, sends the catch itself
 * when time runs out, then polls the server until a result event, real or built by the poll, ends
 * it. Pager visibility decides EventBus registration, music and playback, so setUserVisibleHint
 * and the lifecycle methods must keep these in step.
 */
package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.Data;
import com.talrera.bean.EventTypes;
import com.talrera.bean.RefreshLiveRoomInfoBean;
import com.talrera.bean.SoftBean;
import com.talrera.bean.im.GameResult;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.Query;
import com.talrera.bean.live.BajiStartNoticeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.constant.MyConstants;
import com.talrera.media.IjkVideoView;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.appeal.AppealActivity;
import com.talrera.module.appeal.AppealContract;
import com.talrera.module.appeal.AppealEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.MyContext;
import com.talrera.module.base.WawaRoomBaseFragment;
import com.talrera.module.coin.BuyGoldCoinActivity;
import com.talrera.module.coin.HoldMachineInfo;
import com.talrera.module.coin.buycoin.BajiCoinDialog;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.ProductInfo;
import com.talrera.module.common.AppealDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.inviteqrcode.InviteApi;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.main.MainHomeBean;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMClient;
import com.talrera.net.im.IMUtils;
import com.talrera.service.LogService;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.ContactPicker;
import com.talrera.util.DebounceUtil;
import com.talrera.util.DialogUtils;
import com.talrera.util.DpUtil;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ShareQrHelper;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.MyRecycleView;
import com.talrera.view.SemicircleProgressBar;
import com.talrera.view.dialog.BalanceInsufficientDialog;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.handledialog.DialogClickListener;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class WaWaFragment extends WawaRoomBaseFragment<WawaLiveContract.WawaLiveApi, WaWaLiveRoomPresenter> implements View.OnTouchListener, WawaLiveContract.WawaLiveView, DialogClickListener {

    /**
     * Set to the current time when the player asks for the next round from a result dialog;
     * static, so every instance of this fragment sees the same value.
     */
    public static long clickGameNextLong;
    /**
     * Static flag that pairs up deliveries of a hold-machine event: the first delivery sets it and
     * is handled, a second one clears it and is dropped; initData, sendStartGame and
     * handleComeAgain reset it to false.
     */
    public static boolean hasReciveBajiIq;
    /**
     * Set on a successful catch to true unless the per-user appraisal flag is already stored as
     * true.
     */
    public boolean isShowCatchSuccess;
    /**
     * Guards the over-time dialog in checkOverBajiTime so it is not stacked; each of that dialog's
     * three buttons clears it again.
     */
    public boolean isShowOverBaji = false;
    /**
     * One-shot request read by checkOverBajiTime, which clears it before acting; also makes the
     * hold-machine handler skip its dialog work.
     */
    public boolean isOverBajiTime = false;
    /**
     * The result dialog from which the next round was requested; when the start stanza arrives its
     * cancel listener is cleared before it is dismissed, so dismissing does not run cancel
     * handling.
     */
    public Dialog clickRightBtnDialog;
    /**
     * Camera switching in onViewClicked only acts when this equals "ijk".
     */
    public String playType = "ijk";

    /**
     * Guarantee panel; tapping it opens the help popup anchored below it, and showEnterRoom shows
     * or hides it from the room's trading values.
     */
    @BindView(R.id.bq)
    LinearLayout baojiaFrame;
    @BindView(R.id.bp)
    SemicircleProgressBar baojiaProgress;
    @BindView(R.id.a1u)
    TextView baojiaText;
    @BindView(R.id.fs)
    View clockFrame;
    @BindView(R.id.h8)
    View ctrl;
    @BindView(R.id.hd)
    CircleImageView cvAvatar;
    @BindView(R.id.he)
    ImageView cv_avatar_1;
    @BindView(R.id.hf)
    ImageView cv_avatar_2;
    @BindView(R.id.hg)
    ImageView cv_avatar_3;
    @BindView(R.id.hu)
    DisplayAdsView dav;
    @BindView(R.id.le)
    GifImageView gifLoading;
    @BindView(R.id.oc)
    ImageView ivAiWo;
    @BindView(R.id.pa)
    ImageView ivBottom;
    @BindView(R.id.pd)
    View ivCamera;
    @BindView(R.id.pj)
    ImageView ivChat;
    @BindView(R.id.pn)
    ImageView ivClose;
    @BindView(R.id.py)
    ImageView ivDetail;
    @BindView(R.id.qe)
    ImageView ivFinish;
    @BindView(R.id.qi)
    ImageView ivGetCoin;
    @BindView(R.id.qn)
    ImageView ivGo;
    @BindView(R.id.qv)
    ImageView ivHeadwear1;
    @BindView(R.id.qw)
    ImageView ivHeadwear2;
    @BindView(R.id.qx)
    ImageView ivHeadwear3;
    @BindView(R.id.qy)
    ImageView ivHeadwearPlayer;
    @BindView(R.id.rm)
    ImageView ivJiantou;
    @BindView(R.id.rr)
    ImageView ivLeft;
    @BindView(R.id.so)
    ImageView ivReadyGo;
    @BindView(R.id.t1)
    ImageView ivRight;
    @BindView(R.id.td)
    TextView ivService;
    @BindView(R.id.u6)
    ImageView ivUp;
    @BindView(R.id.ug)
    ImageView ivYunduo;
    @BindView(R.id.qf)
    ImageView iv_first_charge_icon;
    @BindView(R.id.rz)
    ImageView iv_music_icon;
    @BindView(R.id.w2)
    FrameLayout llBottom;
    /**
     * Bar holding the start button while no round of this player is running; every path that
     * starts or restores a round hides it and shows rlBottom2, and every path that ends one
     * reverses that.
     */
    @BindView(R.id.w3)
    LinearLayout llBottom1;
    @BindView(R.id.xm)
    RelativeLayout llPeopleAvatar;
    @BindView(R.id.xo)
    LinearLayout llPlayName;
    @BindView(R.id.xq)
    LinearLayout llPrice;
    @BindView(R.id.xu)
    LinearLayout llRecharge;
    @BindView(R.id.xy)
    LinearLayout llRoomPeople;
    @BindView(R.id.y2)
    LinearLayout llSendMessage;
    @BindView(R.id.yf)
    LinearLayout llVipPrice;
    @BindView(R.id.w8)
    LinearLayout ll_changwan_ka;
    @BindView(R.id.wk)
    LinearLayout ll_detail;
    @BindView(R.id.xb)
    LinearLayout ll_music;
    @BindView(R.id.a40)
    RoundedImageView rivDoll;
    @BindView(R.id.a4h)
    RelativeLayout rlBottom2;
    /**
     * Start button: its background shows idle, reserved, queued or disabled states, and
     * setControlsEnabled turns it off during a round.
     */
    @BindView(R.id.a4j)
    RelativeLayout rlCatchDoll;
    @BindView(R.id.a4o)
    RelativeLayout rlCtr;
    @BindView(R.id.a4v)
    RelativeLayout rlFinish;
    @BindView(R.id.a4y)
    RelativeLayout rlGetCoin;
    @BindView(R.id.a5b)
    RelativeLayout rlJiantou;
    @BindView(R.id.a5n)
    RelativeLayout rlPeopleInfo;
    @BindView(R.id.a64)
    RelativeLayout rlRoot;
    @BindView(R.id.a6i)
    RelativeLayout rlTitleName;
    @BindView(R.id.a6k)
    ConstraintLayout rlTopLayout;
    @BindView(R.id.a6o)
    RelativeLayout rlWawaEnter;
    @BindView(R.id.a6p)
    PercentRelativeLayout rlWawaOpen;
    @BindView(R.id.a6t)
    RelativeLayout rlYunduo;
    @BindView(R.id.a4t)
    RelativeLayout rl_enter_layout;
    /**
     * Cover shown while a stream loads; the first-frame callbacks of the players hide it, and
     * onStop shows it again.
     */
    @BindView(R.id.a5g)
    RelativeLayout rl_loading;
    /**
     * Panel for the user currently playing; its visibility is also read as a condition by the
     * click on the player info and by showEnterRoom.
     */
    @BindView(R.id.a5r)
    RelativeLayout rl_play_people;
    @BindView(R.id.a63)
    RelativeLayout rl_room_in;
    @BindView(R.id.a6m)
    RelativeLayout rl_video;
    /**
     * Chat list; chatLayoutListener trims its height once it becomes too tall compared to its
     * width.
     */
    @BindView(R.id.a79)
    MyRecycleView rvChat;
    /**
     * Countdown clock for the put-doll request; updateClock sets its range and starts or stops it,
     * and a tap while it counts is ignored.
     */
    @BindView(R.id.a95)
    CircleClock settleClock;
    @BindView(R.id.a96)
    ImageView settleIv;
    @BindView(R.id.a97)
    TextView settleTv;
    @BindView(R.id.ac7)
    TextView tvAnimation;
    /**
     * Shows the round countdown as seconds followed by "S", and the waiting text once the catch is
     * sent.
     */
    @BindView(R.id.acj)
    TextView tvBeginText;
    @BindView(R.id.acx)
    ImageView tvBuyLebi;
    /**
     * Shows either the queue count, the player's queue rank, or the turn countdown started by
     * showNextUserCountdown.
     */
    @BindView(R.id.ad1)
    TextView tvCatchCount;
    @BindView(R.id.adz)
    TextView tvCount;
    @BindView(R.id.ai0)
    TextView tvMusicText;
    @BindView(R.id.aj7)
    TextView tvPeopleName;
    @BindView(R.id.aj8)
    TextView tvPeopleStatus;
    @BindView(R.id.ake)
    TextView tvRoomNum;
    @BindView(R.id.alv)
    TextView tvThisPay;
    @BindView(R.id.amo)
    TextView tvVipPrice;
    @BindView(R.id.amt)
    TextView tvWawaOpen;
    @BindView(R.id.an4)
    TextView tvYue;
    @BindView(R.id.aef)
    TextView tv_cw_count;
    /**
     * The three players: video carries the front idle stream (sid1), video1 the top camera (sid2)
     * and videoPlaying the game stream; a hidden player is moved far off-screen with translationX
     * 10000 rather than made invisible, and handler messages 0, 1 and 3 stop them one by one.
     */
    @BindView(R.id.aog)
    IjkVideoView video;
    @BindView(R.id.aoh)
    IjkVideoView video1;
    @BindView(R.id.aol)
    IjkVideoView videoPlaying;
    @BindView(R.id.aov)
    View viewAvatarSpace;
    @BindView(R.id.apd)
    View viewSpace1;
    @BindView(R.id.ape)
    View viewSpace2;
    @BindView(R.id.apf)
    View viewSpace3;
    @BindView(R.id.apt)
    TextView wawa_name;
    @BindView(R.id.apw)
    View wifi_content;
    @BindView(R.id.apx)
    TextView wifi_desc;
    @BindView(R.id.apy)
    ImageView wifi_icon;

    /**
     * Latest room record from the enter-room response; StartNoticeIq patches its player fields,
     * and the collect toggle rewrites its collection flag.
     */
    private EnterRoomBaseInfo.EnterRoom enterRoom;
    private String price;
    private String successText;
    private String failText;
    /**
     * True while the shown player of this room is the current user; tryStartGame refuses to start
     * a round while it is set.
     */
    private boolean myTurn;
    /**
     * Holds the flow, the id of the player's current round; control refuses to send without it,
     * and pollGameResult and the appeal path read it.
     */
    private FlowInfo flowInfo;
    private MediaPlayer bgmPlayer;
    private MediaPlayer sfxPlayer;
    /**
     * Room status from the last enter-room response; "1" together with a nonzero flow is read as a
     * round in progress.
     */
    private String roomStatus;
    private SuccessFailDialog catchSuccessDialog;
    private SuccessFailDialog catchFailDialog;
    /**
     * True once a reservation has been confirmed; showEnterRoom re-sends the reservation while it
     * is set, and hiding the fragment clears it.
     */
    private boolean reserved;
    /**
     * Per-user sound-effect switch loaded by loadSoundControl; when false, initSoundPlayer plays
     * nothing.
     */
    private boolean soundControl;
    private ShareDialog shareDialog;
    private boolean showAds;
    /**
     * Wall-clock time at which the hold-machine dialog was opened; checkOverBajiTime measures the
     * 60 s limit from it.
     */
    private long bajiTime;
    private SuccessFailDialog baojiDialog;
    private BajiCoinDialog bajiCoinDialog;
    /**
     * Set by the TopCamera event; until then the camera switch button only plays its tap sound.
     */
    private boolean topCameraReady;
    private PopupWindow helpPopup;
    private int helpPopupWidth;
    /**
     * Start stanza of the current round, kept so a successful catch can reset the guarantee
     * display to zero out of its total.
     */
    private GameStartSendIq lastStartIq;
    private AppealDialog appealDialog;
    private int redpacketNum;
    private int actId;
    /**
     * The same object held by MyContext, so a status written here is seen wherever that object is
     * read.
     */
    private GameState gameState;
    private boolean visibleToUser;
    private View fragmentView;
    private int rlWawaEnterWidth;
    private int rlWawaEnterHeight;
    /**
     * A single timer serves two uses, the turn countdown on the start button and the round
     * countdown; both paths call cancelCountDown before creating a new one so only one runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * Background bitmaps of the share card; decoded in showRecordTitle and recycled in
     * onDestroyView.
     */
    private Bitmap cardBitmap1;
    private Bitmap cardBitmap2;
    private Bitmap cardBitmap3;
    private Bitmap cardBitmap4;
    private ImageView shareQrImage;
    /**
     * true while the game stream (not the idle stream) is the one being shown
     */
    private boolean isGamePlaying;
    /**
     * Hold-machine purchase items, fetched 10 s after room entry and handed to the hold-machine
     * coin dialog.
     */
    private List<ProductInfo> occupyItems;
    /**
     * Share card views built after the first layout by layoutChangeListener; the record share path
     * fills and shows them.
     */
    private View shareCardView;
    private View shareCardViewAlt;
    boolean cameraSwapped;
    boolean paused;
    EasyDialog rechargingDialog;
    MessageDialog messageDialog;
    private WaWaListInfo roomInfo;
    /**
     * Whether the player holds a place in the room's queue; tryStartGame flips it before asking
     * the server, and showReserveResult overwrites it with the server's answer.
     */
    private boolean ordered;
    private WawaMessageAdapter chatAdapter;
    private boolean refreshAfterReconnect;
    /**
     * Up to three audience entries shown as avatars; refilled from each audience response.
     */
    private List<AudienceList.AudienceEntry> topAudiences = new ArrayList<>();
    /**
     * Chat items shown by the adapter; the message handler keeps at most 10 of them.
     */
    private List<Message> chatMessages = new ArrayList<>();
    private boolean chatVisible = true;
    /**
     * Sound effects by index: 0 for taps and moves, 1 when the catch is sent, 2 with the ready-go
     * animation, 3 on a failed catch, 4 on a success.
     */
    final String[] soundFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "success.wav"};
    /**
     * One background track is picked at random each time a music player is created.
     */
    private String[] bgmFiles = {"bgm1.mp3", "bgm2.mp3", "bgm3.mp3"};

    /**
     * Handler message codes; msgReconnect is queued 7 s after a successful stanza write and
     * msgTimeout 10 s after a start request.
     */
    private final int msgNoop = 200;
    private final int msgTimeout = 10000;
    private final int msgReconnect = 1020;
    private final int msgGameResultPoll = 1000;
    private final int msgLoadHoldItems = 1010;
    private final int reconnectDelay = 7000;

    private boolean musicOn = true;
    /**
     * Main-thread handler: codes 0, 1 and 3 stop video, video1 and videoPlaying and clear their
     * URI so switchVideo reloads them, code 2 reloads the audience list, and the named codes run
     * polling, item loading, reconnect and the start timeout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (video != null) {
                        video.stopPlayback();
                        video.mUri = null;
                    }
                    break;
                case 1:
                    video1.stopPlayback();
                    video1.mUri = null;
                    break;
                case 2:
                    if (roomInfo != null) {
                        mPresenter.loadAudienceList(roomInfo.getRoomId());
                    }
                    break;
                case 3:
                    if (videoPlaying != null) {
                        videoPlaying.stopPlayback();
                        videoPlaying.mUri = null;
                    }
                    break;
                case msgNoop:
                    break;
                case msgGameResultPoll:
                    pollGameResult();
                    break;
                case msgLoadHoldItems:
                    loadHoldItems();
                    break;
                case msgReconnect:
                    // Drops any further reconnect message already queued so one timeout leads to
                    // one connect attempt.
                    removeMessages(msgReconnect);
                    if (APPUtils.isNetworkAvailable(App.mContext)) {
                        // The connect call runs on a new thread so the main thread is not blocked;
                        // with no network nothing is attempted, yet the reconnect flag is still
                        // set.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                IMClient.doConnect();
                            }
                        }).start();
                    }
                    imNeedsReconnect = true;
                    break;
                case msgTimeout:
                    // The start request got no answer within 10 s: show the failure toast and take
                    // down the loading dialog.
                    if (getActivity() != null) {
                        ToastUtil.showToastRes(getContext(), R.string.rk);
                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int sequence = 1;
    private boolean getCoinPanelShown = false;
    private boolean messageHighlight = false;
    private boolean enterAnimDone = false;
    /**
     * Reloads the audience list every 60 s by posting message 2 and rescheduling itself; initChat
     * schedules the first run and releasePlayers cancels it by clearing all handler work.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(2);
            handler.postDelayed(this, 60000L);
        }
    };
    private boolean baojiaGuideShown = false;
    /**
     * Flow and hit of the last result shown to the player; results for a flow already recorded
     * here are ignored, whether they come from the server or from polling.
     */
    private GameResult lastGameResult = new GameResult();
    /**
     * Number of poll retries made; reset when the catch is sent, and retries stop after 20.
     */
    private int pollCount = 0;
    /**
     * elapsedRealtime at the last enter-room request; used to subtract the request's own delay
     * from the round time the server reports.
     */
    private long enterElapsed = 0L;
    /**
     * Length of the next round countdown; normally 30 s, lowered when a round is restored from the
     * server, and set back to 30 s right after each countdown starts.
     */
    private long countDownMillis = 30000L;
    /**
     * Set after the player chooses not to continue from a result dialog; tryStartGame does nothing
     * while it is set, and handleComeAgain, a network refresh or hiding the fragment clear it.
     */
    private boolean retryPending = false;
    /**
     * Listener given to reloaded players: on ijkplayer info code 3 (video rendering started) it
     * takes down the loading dialog and the cover.
     */
    public IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("onInfo:" + what);
            if (what == 3) {
                LogUtils.logError("--时间-444---" + System.currentTimeMillis());
                if (getActivity() != null) {
                    ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
                }
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };
    /**
     * Lets onStart skip reloading streams on the first start, since initData already began
     * playback.
     */
    private boolean firstStart = true;
    private Object busListener = new Object() {
        public void onEventMainThread(EventTypes.WaWaJiGuide guide) {
        }
    };
    /**
     * Once the chat list is at least 78% as tall as it is wide, fixes its height to 65% of its
     * width and stops listening; e.g. 400 px wide and 320 px tall gives 80%, so the height becomes
     * 260 px.
     */
    private ViewTreeObserver.OnGlobalLayoutListener chatLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rvChat == null) return;

            int width = rvChat.getWidth();
            float heightPercent = rvChat.getHeight() * 100f / (float) width;
            if (heightPercent >= 78f) {
                ViewGroup.LayoutParams layoutParams = rvChat.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 0.65f);
                rvChat.setLayoutParams(layoutParams);
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };
    private boolean roomChanged = false;
    /**
     * On the first layout of the fragment view, builds the first share card at once and the second
     * 500 ms later, then removes itself so this happens only once per view.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            shareCardView = ShareQrHelper.getInstance().createShareView(getActivity(), "others", new int[]{R.layout.kn}, null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareCardViewAlt = ShareQrHelper.getInstance().createShareView(getActivity(), "others", new int[]{R.layout.kp}, null);
                }
            }, 500L);
            v.removeOnLayoutChangeListener(this);
        }
    };
    /**
     * Set when a reconnect was scheduled or when a network change reports no refresh.
     */
    private boolean imNeedsReconnect = false;

    /**
     * The room passed here is read back in initChat from the "info" argument.
     */
    public static WaWaFragment newInstance(WaWaListInfo listInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", listInfo);
        WaWaFragment fragment = new WaWaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logError("--fragmentView--onCreateView----" + this.toString());
        if (fragmentView == null) {
            LogUtils.logError("--fragmentView--onCreateView--null--" + this.toString());
            fragmentView = inflater.inflate(R.layout.fy, container, false);
        }
        LogUtils.logError("---bbb---onCreateView--" + this.toString());
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fragmentView != null) {
            fragmentView.addOnLayoutChangeListener(layoutChangeListener);
        }
        LogUtils.logError("--111--onViewCreated----" + this.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logError("--fragmentView--onDestroyView----" + this.toString());
        recycleBitmaps();
        if (fragmentView != null) {
            fragmentView.removeOnLayoutChangeListener(layoutChangeListener);
            if (rvChat != null && chatLayoutListener != null) {
                LogUtils.logError("---aaa---remov globalLayoutListenerlistener--" + this.toString());
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(chatLayoutListener);
            }

            try {
                if (video != null) video.stopPlayback();
                if (video1 != null) video1.stopPlayback();
                if (videoPlaying != null) videoPlaying.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseViews();
            LogUtils.logError("--fragmentView--onDestroyView--removeView--" + this.toString());
            ((ViewGroup) (fragmentView.getParent())).removeView(fragmentView);
            fragmentView = null;
        }
    }

    private void recycleBitmaps() {
        if (cardBitmap1 != null && !cardBitmap1.isRecycled()) {
            cardBitmap1.recycle();
            cardBitmap1 = null;
        }
        if (cardBitmap2 != null && !cardBitmap2.isRecycled()) {
            cardBitmap2.recycle();
            cardBitmap2 = null;
        }
        if (cardBitmap3 != null && !cardBitmap3.isRecycled()) {
            cardBitmap3.recycle();
            cardBitmap3 = null;
        }
        if (cardBitmap4 != null && !cardBitmap4.isRecycled()) {
            cardBitmap4.recycle();
            cardBitmap4 = null;
        }
    }

    /**
     * Nulls view and data references so later callbacks, most of which check for null, skip work
     * instead of touching a torn-down view.
     */
    private void releaseViews() {

        if (shareCardViewAlt != null) {
            shareCardViewAlt = null;
        }
        if (shareCardView != null) {
            shareCardView = null;
        }
        if (rl_loading != null) {
            rl_loading = null;
        }
        if (baojiaProgress != null) {
            baojiaProgress = null;
        }
        if (rvChat != null) {
            rvChat = null;
        }
        if (enterRoom != null) {
            enterRoom = null;
        }
        if (chatMessages != null) {
            chatMessages = null;
        }

        if(rl_video!=null){
            rl_video = null;
        }

        if (video != null) {
            video = null;
        }
        if (videoPlaying != null) {
            videoPlaying = null;
        }
        if (ll_detail != null) {
            ll_detail = null;
        }

        if (video1 != null) {
            video1 = null;
        }
        if (clockFrame != null) {
            clockFrame = null;
        }
        if (rlRoot != null) {
            rlRoot = null;
        }
        if (ll_changwan_ka != null) {
            ll_changwan_ka = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            LogUtils.logVerbose("-position-false-");
            setScanScroll(false);
            LogUtils.logVerbose("--isVisibleToUser--显示-" + this.toString());
            visibleToUser = true;
            if (iv_music_icon != null) {
                LogUtils.logVerbose("--isVisibleToUser-11-播放音乐-" + this.toString());
                updateMusicIcon();
                if (iv_music_icon.isSelected()) {

                    playMusic();
                }
            }
            LogUtils.logVerbose("--video--play-00-" + this.toString());
            if (video != null && !video.isPlaying()) {
                LogUtils.logVerbose("--video--play-11-" + this.toString());

                playVideo();
            }
            if (roomInfo != null) {
                LogUtils.logVerbose("--mRunner--Visible--" + this.toString());
                if (getActivity() != null) {
                    ((WaWaLiveRoomActivity) getActivity()).showLoadingProgressClearBlack();
                }
                refreshRoom();
            }
        } else {
            LogUtils.logVerbose("--isVisibleToUser--隐藏-" + this.toString());
            reserved = false;
            visibleToUser = false;
            roomChanged = false;
            retryPending = false;

            releasePlayers();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (visibleToUser) {
            LogUtils.logVerbose("--isVisibleToUser--播放音乐-" + this.toString());
            if (iv_music_icon.isSelected()) {
                playMusic();
            }
            LogUtils.logVerbose("--mRunner----" + this.toString());
            ((WaWaLiveRoomActivity) getActivity()).showLoadingProgressClearBlack();
            refreshRoom();
        }
        if (!firstStart) {
            try {
                video.reLoad();
                video.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                video1.reLoad();
                video1.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                videoPlaying.reLoad();
                videoPlaying.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        firstStart = false;

    }

    @Override
    public void onStop() {
        super.onStop();

        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
        rl_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: initChat sets roomInfo from the arguments, so it must run before playVideo;
     * the animation text is parked one screen width to the right, off-screen, before any animation
     * uses it.
     */
    private void initData() {
        gameState = MyContext.gameState;
        gameState.setStatus(GameState.GameStatus.IDLE);

        hasReciveBajiIq = false;

        LogUtils.logError("--时间-222---" + System.currentTimeMillis());
        rl_loading.setVisibility(View.VISIBLE);
        WaWaLiveRoomActivity activity = (WaWaLiveRoomActivity) getActivity();
        activity.isNowEnterThis = false;
        flowInfo = MyContext.flowInfo;
        wifi_content.setVisibility(View.GONE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setControlsEnabled(true);
        //初始化x的位置
        int width = ALDisplayMetricsManager.getScreenWidth(getActivity());
        tvAnimation.setTranslationX(width);
        updateMusicIcon();
        initChat();
        playVideo();

        // Touch listeners rather than click listeners, so both press and release reach onTouch and
        // produce a move and a release command.
        ivLeft.setOnTouchListener(this);
        ivBottom.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivUp.setOnTouchListener(this);
        loadSoundControl();
        initListeners();
    }

    /**
     * The entry panel's size is read in a post so it is taken after layout; a long press on the
     * video opens a dialog whose option 0 dislikes the doll and option 1 toggles collecting it,
     * but only once the room's collection flag is known.
     */
    private void initListeners() {
        rlWawaEnter.post(new Runnable() {
            @Override
            public void run() {
                rlWawaEnterWidth = rlWawaEnter.getWidth();
                rlWawaEnterHeight = rlWawaEnter.getHeight();
            }
        });
        rl_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (enterRoom != null && !TextUtils.isEmpty(enterRoom.getIsCollectionDoll())) {
                    DialogUtils.showCollectionDialog(getActivity(), enterRoom.getIsCollectionDoll(), new DialogUtils.DialogCallback() {
                        @Override
                        public void onSelected(EasyDialog dialog, int position) {
                            if (position == 0) {
                                dislikeDoll();
                            } else if (position == 1) {
                                toggleCollect();
                            }
                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * Music preference is stored per user under the username followed by "wwj_music" and defaults
     * to on; the icon's drawable and selected state follow it.
     */
    private void updateMusicIcon() {
        musicOn = (Boolean) SPUtils.get(App.mContext, App.myAccount.data.username + "wwj_music", true);
        if (musicOn) {
            iv_music_icon.setBackgroundResource(R.drawable.fr);
        } else {
            iv_music_icon.setBackgroundResource(R.drawable.fq);
        }
        iv_music_icon.setSelected(musicOn);
    }

    /**
     * Writes true when no value is stored, so a user who never changed the setting gets sound
     * effects.
     */
    private void loadSoundControl() {
        if (!SPUtils.contains(getContext(), App.myAccount.data.username + "sound_control")) {
            SPUtils.put(getContext(), App.myAccount.data.username + "sound_control", true);
        }
        soundControl = (boolean) SPUtils.get(getContext(), App.myAccount.data.username + "sound_control", false);

    }

    /**
     * 播放
     */
    private void playVideo() {

        // The chosen player is the game one when the room is already started, fed the game stream
        // or, when that is empty, the front stream; nothing is played until the room has a front
        // stream, and showEnterRoom calls this again after filling it in.
        WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("playVideo");
        if (video != null)
            video.setVisibility(View.VISIBLE);

        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getSid1())) {
            LogUtils.logError("---bbb---playVideo----" + this.toString());
            LogUtils.logVerbose("--mRunner-s11---" + this.toString());

            IjkVideoView localPlayer = roomInfo.isStart() ? videoPlaying : video;

            String url = roomInfo.isStart() ? roomInfo.getGame_sid() : roomInfo.getSid1();
            url = TextUtils.isEmpty(url) ? roomInfo.getSid1() : url;
            isGamePlaying = roomInfo.isStart();
            localPlayer.setVideoURI(Uri.parse(url));
            final IjkVideoView videoView = localPlayer;
            // On the first rendered frame (ijkplayer info code 3) the chosen player moves
            // on-screen, the other main player moves off and is stopped through the handler, and
            // the listener removes itself so later info events do nothing.
            localPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("onInfo:" + what);
                    if (what == 3) {
                        LogUtils.logError("--时间-333---" + System.currentTimeMillis());

                        if (getActivity() != null)
                            ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();

                        if (rl_loading != null)
                            rl_loading.setVisibility(View.GONE);
                        videoView.setTranslationX(0f);
                        if (videoView == video) {
                            if (videoPlaying != null) {
                                videoPlaying.setTranslationX(10000f);
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            if (video != null) {
                                video.setTranslationX(10000f);
                                handler.sendEmptyMessage(0);
                            }
                        }
                        videoView.setOnInfoListener(null);
                    }
                    return false;
                }
            });
            localPlayer.start();

            // The top stream is loaded into video1 off-screen and stopped with its URI cleared as
            // soon as its first frame renders.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getSid2())) {
                LogUtils.logVerbose("--mRunner-s22---" + this.toString());
                video.setTranslationX(0f);
                video1.setTopStream(roomInfo.getSid2());
                video1.setTranslationX(10000f);
                video1.setVideoURI(Uri.parse(roomInfo.getSid2()));
                video1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                        if (what == 3) {
                            if (video1 != null) {
                                video1.stopPlayback();
                                video1.setOnInfoListener(null);
                                video1.mUri = null;
                            }
                        }
                        return false;
                    }
                });
            }

            video1.start();
        }

    }

    /**
     * A single effects player is reused; playAsset resets it, so a new sound cuts off the one
     * still playing.
     */
    private void initSoundPlayer(int index) {
        if (soundControl) {
            if (sfxPlayer == null) {
                sfxPlayer = new MediaPlayer();
            }
            playAsset(sfxPlayer, soundFiles[index]);
        }
    }

    /**
     * A player is created only when music is on and none exists, so repeated calls from visibility
     * and start do not stack tracks.
     */
    private void playMusic() {
        iv_music_icon.setSelected(musicOn);
        if (musicOn && bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
            playAsset(bgmPlayer, bgmFiles[new Random().nextInt(bgmFiles.length)]);
            bgmPlayer.setLooping(true);
        }
    }

    /** Plays a sound from the assets on the given player, in place of what it played before. */
    private void playAsset(MediaPlayer player, String name) {
        try {
            AssetFileDescriptor afd = getResources().getAssets().openFd(name);
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The room comes from the fragment arguments; the audience refresh begins 60 s later and the
     * chat layout listener is attached for the height trim.
     */
    private void initChat() {
        roomInfo = (WaWaListInfo) getArguments().getSerializable("info");

        chatAdapter = new WawaMessageAdapter((BaseActivity) getActivity(), chatMessages);
        rvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChat.setAdapter(chatAdapter);
        handler.postDelayed(refreshRunnable, 60000L);
        rvChat.getViewTreeObserver().addOnGlobalLayoutListener(chatLayoutListener);

    }

    /**
     * 不喜欢当前娃娃
     */
    private void dislikeDoll() {
        // Asks the server to dislike the current doll and toasts the server message; a response
        // arriving after the room record is gone is ignored.
        if (roomInfo == null) {
            return;
        }
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class).dislikeDoll(App.myAccount.data.sessionId, roomInfo.getDollId())
                .enqueue(new NetCallback<>(new BaseCallBack() {
                    @Override
                    public void onResult(Object response, int tag) {

                        handleResponse((BaseBean) response, tag);
                    }

                    public void handleResponse(BaseBean baseRrcordEntity, int tag) {
                        if (baseRrcordEntity == null || enterRoom == null) {
                            return;
                        }
                        if (baseRrcordEntity.code == 200) {
                            ToastUtil.showToastCentered(getActivity(),"操作成功，我们会调整上新好看的娃娃");
                        }else{
                            ToastUtil.showToastCentered(getActivity(), baseRrcordEntity.msg);

                        }
                    }
                }));
    }

    private void toggleCollect() {
        if (enterRoom == null) {
            return;
        }
        // Sends the opposite of the current collection flag ("1" becomes "0", anything else
        // becomes "1"); the local flag is changed only after a 200 response.
        String collect = TextUtils.equals("1", enterRoom.getIsCollectionDoll()) ? "0" : "1";
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class).collectDoll(App.myAccount.data.sessionId, roomInfo.getDollId(), collect)
                .enqueue(new NetCallback<>(new BaseCallBack() {
                    @Override
                    public void onResult(Object response, int tag) {
                        handleResponse((BaseBean) response, tag);
                    }

                    public void handleResponse(BaseBean bean, int tag) {
                        if (bean == null || enterRoom == null) {
                            return;
                        }
                        if (bean.code == 200) {
                            if (TextUtils.equals("1", enterRoom.getIsCollectionDoll())) {
                                ToastUtil.showToastCentered(getActivity(), "取消收藏");
                                enterRoom.setIsCollectionDoll("0");
                            } else {
                                ToastUtil.showToastCentered(getActivity(), "收藏成功");
                                enterRoom.setIsCollectionDoll("1");
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), bean.msg);
                        }
                    }
                }));
    }

    /**
     * ButterKnife routes taps on the listed views here; the switch tells them apart by view id,
     * and an id without a case does nothing.
     */
    @OnClick({2131297119, 2131298108, 2131297463, 2131296833, 2131297146, 2131297138, 2131297386, 2131296976,
            2131297398, 2131296919, 2131297004, 2131296963, 2131296830, 2131296880, 2131297415, 2131296875, 2131296843,
            2131297427, 2131296344, 2131297091, 2131297556})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bq:
                showHelpPopup();
                break;
            case R.id.pd: {
                initSoundPlayer(0);
                // The tap sound plays even when the top camera is not ready and the switch is
                // skipped.
                if (!topCameraReady) {
                    return;
                }
                // Stop messages still queued from an earlier switch are removed so they cannot
                // stop the stream about to be shown.
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.removeMessages(3);
                String message = isGamePlaying ? "游戏中" : "";
                try {
                    if (playType.equals("ijk")) {
                        // An activated button means the top camera is on screen: the tap goes back
                        // to the front or game stream, otherwise to the top stream, with the game
                        // player used while a round stream is showing.
                        if (ivCamera.isActivated()) {
                            if (isGamePlaying) {
                                switchVideo(videoPlaying, video1, roomInfo.getGame_sid());
                            } else {
                                switchVideo(video, video1, roomInfo.getSid1());
                            }
                            message += "切换到前置摄像头";
                        } else {
                            if (isGamePlaying) {
                                switchVideo(video1, videoPlaying, roomInfo.getSid2());
                            } else {
                                switchVideo(video1, video, roomInfo.getSid2());
                            }
                            message += "切换到顶部摄像头";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The button state and cameraSwapped flip even when the switch threw, and the
                // chosen direction is logged.
                ivCamera.setActivated(!ivCamera.isActivated());
                cameraSwapped = !cameraSwapped;
                if (!TextUtils.isEmpty(message)) {
                    LogUtils.logInfo(message);
                    LogService.writeLog(App.mContext, message);
                }
                break;
            }
            case R.id.pn:
                toggleGetCoinPanel();
                break;
            case R.id.qi:
                // While the panel is hidden, the invitation switch is fetched with a loading
                // dialog that both callbacks take down; when shown, the panel slides back.
                if (!getCoinPanelShown) {
                    ((BaseActivity) getActivity()).showLoadingProgress();
                    App.retrofit.create(InviteApi.InviteService.class).getInvitationSwitch(App.myAccount.data.sessionId, "android", App.curVersion)
                            .enqueue(new Callback<InvitationSwitch>() {
                                @Override
                                public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                                    if (getActivity() != null)
                                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                                    if (response != null && response.body() != null && response.body().code == 200) {
                                        InvitationSwitch data = response.body();
                                    }
                                }

                                @Override
                                public void onFailure(Call<InvitationSwitch> call, Throwable t) {
                                    if (getActivity() != null)
                                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                                }
                            });
                } else {
                    toggleGetCoinPanel();
                }
                break;
            case R.id.qn:
                try {
                    // Runs the timer's finish step at once and then drops the timer: during a
                    // round this sends the catch early, during a turn countdown it only hides the
                    // label.
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        cancelCountDown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.td:
                // Outside a round the appeal screen opens; inside one an appeal needs a known
                // nonzero flow not already appealed, and the catalog from the server fills the
                // appeal dialog.
                if (WaWaLiveRoomActivity.canScroll) {
                    AppealActivity.start2(getActivity(), null, roomInfo.getRoomId());
                } else {
                    if (gameState.flow != null && !gameState.flow.equals("0")) {
                        if (TextUtils.equals(flowInfo.appealedFlow, flowInfo.getFlow())) {
                            ToastUtil.showToast(getContext(), "本局游戏已经申诉过了");
                        } else {
                            App.retrofit.create(AppealContract.AppealApi.class)
                                    .getMyAppeal(App.myAccount.data.sessionId, flowInfo.getFlow(), roomInfo.getRoomId())
                                    .enqueue(new Tcallback() {
                                        @Override
                                        public void onCallback(Object response, int tag) {
                                            handleResult((BaseEntity) response, tag);
                                        }

                                        public void handleResult(BaseEntity<AppealEntity> response, int tag) {
                                            if (tag > 0) {
                                                appealDialog =
                                                        AppealDialog.newInstance(flowInfo.getFlow(), roomInfo.getRoomId()).setAppealList(response.data.appeal_catalog);
                                                appealDialog.showAllowingLoss(getChildFragmentManager(), null);
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            case R.id.wk:
                if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getDollId()) && !TextUtils.isEmpty(roomInfo.getRoomId())) {
                    LogUtils.logInfo("WaWaFragment,dollId:" + roomInfo.getDollId());
                    break;
                }
                return;
            case R.id.xb:
                // The icon changes before the flag flips, so it shows the state being switched to;
                // toggleMusic then stores and applies it.
                if (musicOn) {
                    iv_music_icon.setBackgroundResource(R.drawable.fq);
                } else {
                    iv_music_icon.setBackgroundResource(R.drawable.fr);
                }
                musicOn = !musicOn;
                toggleMusic();
                break;
            case R.id.xu:
            case R.id.an4:
                // Buying coins is refused during a round.
                if(gameState.isPlaying()){
                    ToastUtil.showToastCentered(getContext(),"当前正在游戏中...");
                    return;
                }
                Intent intent = new Intent(getActivity(), BuyGoldCoinActivity.class);
                startActivity(intent);
                break;
            case R.id.y2:
                // Posts the current chat-closed state so the activity can toggle the chat input.
                EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
                break;
            case R.id.a4j:
                // The start request goes first, then the tap sound.
                tryStartGame();
                initSoundPlayer(0);
                break;
            case R.id.a4v:
                getActivity().onBackPressed();
                break;
            case R.id.a5b:
                // Shows or hides the chat list and flips the arrow icon with it.
                chatVisible = !chatVisible;
                rvChat.setVisibility(chatVisible ? View.VISIBLE : View.GONE);
                ivJiantou.setImageResource(chatVisible ? R.drawable.act : R.drawable.acs);
                break;
            case R.id.a5n:
                // The player's doll list opens only while a player is shown, the start bar is
                // visible and the room record is loaded.
                if (rl_play_people.getVisibility() == View.VISIBLE&&llBottom1.getVisibility()==View.VISIBLE&&enterRoom!=null) {
                    UserDollsActivity.startUserDollsActivity(getActivity(), enterRoom.getUsername(), enterRoom.getAvatar(), enterRoom.getNick());
                }
                break;
            case R.id.a6m:
                // Outside a round a tap on the video hides the keyboard and toggles highlighting
                // of all chat lines.
                if (!gameState.isPlaying()) {
                    try {
                        ((WaWaLiveRoomActivity) getActivity()).hideInputMethodInActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messageHighlight = !messageHighlight;
                    refreshMessageColors();
                }
                break;
            case R.id.a95:
                // A tap while the clock runs is ignored; otherwise option 1 of the confirm dialog
                // sends the put-doll request.
                if (settleClock.isCounting()) return;
                DialogUtils.showBaiwawaDialog(getContext(), new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int position) {
                        if(position==1){
                            putDoll();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * On success, and only while the clock frame is still shown, the clock restarts from its full
     * length.
     */
    private void putDoll() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (enterRoom != null) {
            App.retrofit.create(DollService.class)
                    .reqPutDoll(App.myAccount.data.sessionId, enterRoom.getId())
                    .enqueue(new Tcallback() {
                        @Override
                        public void onCallback(Object response, int tag) {
                            handleResult((BaseEntity) response, tag);
                        }

                        public void handleResult(BaseEntity<JSONObject> response, int tag) {
                            if (getContext() != null && tag > 0) {
                                if (clockFrame.getVisibility() == View.VISIBLE) {
                                    ToastUtils.showShortToast(getContext(), "摆货小哥哥马上就到");
                                    settleClock.setLeftSecs(settleClock.getMax());
                                    settleClock.start();
                                }
                            }
                        }
                    }.acceptNullData(true));
        }
    }

    private void showHelpPopup() {
        // The popup is built and measured once with unspecified size to learn its width.
        if (helpPopup == null) {
            View v = LayoutInflater.from(App.mContext).inflate(R.layout.mg, null, false);
            helpPopup = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            helpPopup.setBackgroundDrawable(new ColorDrawable());
            helpPopup.setOutsideTouchable(true);
            helpPopup.setFocusable(true);
            helpPopup.getContentView().measure(0, 0);
            helpPopupWidth = helpPopup.getContentView().getMeasuredWidth();
        }
        // The x offset puts the popup's right edge three quarters across the anchor: a 300 px
        // popup over a 200 px frame gives -300 + 200 / 4 * 3 = -150, so it spans -150 to 150 from
        // the frame's left edge.
        helpPopup.showAsDropDown(baojiaFrame, -helpPopupWidth + baojiaFrame.getWidth() / 4 * 3, DpUtil.dpToPx(App.mContext, 1.0F));
    }

    private void toggleGetCoinPanel() {
        // Slides by half the panel's width plus a 5 dp margin; because translationXBy is relative,
        // calls must alternate to return to the start, e.g. a 200 px panel moves 100 px plus the
        // margin each way.
        int width = rlGetCoin.getWidth() / 2 + ALDisplayMetricsManager.dip2px(App.mContext, 5f);
        ViewPropertyAnimator animator = rlGetCoin.animate();
        if (!getCoinPanelShown) {
            animator.translationXBy(width).setDuration(200).start();
        } else {
            animator.translationXBy(-width).setDuration(200).start();
        }
        getCoinPanelShown = !getCoinPanelShown;
    }

    /**
     * The choice is stored per user; turning music off releases the player only when it is already
     * playing.
     */
    private void toggleMusic() {

        iv_music_icon.setSelected(musicOn);
        SPUtils.put(App.mContext, App.myAccount.data.username + "wwj_music", musicOn);
        if (musicOn) {
            playMusic();
        } else {
            if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
                bgmPlayer.release();
                bgmPlayer = null;
            }
        }
    }

    /**
     * 游戏指令
     *
     * @param op
     */
    public void control(String op) {
        // Without a round flow nothing is sent and the refusal is logged.
        if (flowInfo == null || TextUtils.isEmpty(flowInfo.getFlow())) {
            LogService.writeLog(App.mContext, "游戏指令flowInfo 为空");
            return;
        }
        // Each command gets a random 8-character stanza id and carries the round flow, so the
        // machine can match it to the running round.
        String id = APPUtils.getRandomCharAndNumr(8);
        StringBuilder sb = new StringBuilder();

        sb.append("<iq")
                .append(" id=\"")
                .append(id)
                .append("\"")
                .append(" type=\"set\"")
                .append(" from=\"")
                .append(App.myAccount.data.username)
                .append("@mk")
                .append("\"")
                .append(" to=\"")
                .append(roomInfo.machineId)
                .append("@doll")
                .append("\"")
                .append(" roomid=\"")
                .append(roomInfo.getRoomId())
                .append("\"")
                .append(">")
                .append("\t<query xmlns=\"jabber:iq:doll:operatDoll\">")
                .append("\t\t<req>")
                .append(op)
                .append("</req>")
                .append("\t\t<flow>")
                .append(flowInfo.getFlow())
                .append("</flow>")
                .append("\t</query>")
                .append("</iq>");
        // Only a successful write arms the reconnect timeout; an answering Query event removes it.
        boolean b = IMUtils.writeString(sb.toString());
        if (b) {
            scheduleReconnectTimeout();
        }
        logGameCommand(op);
    }

    /**
     * Only moves and the catch are logged by name; "ButtonRelease" and any other command log
     * nothing.
     */
    private void logGameCommand(String op) {
        String desc = "";
        switch (op) {
            case "MoveLeft":
                desc = "左移";
                break;
            case "MoveUp":
                desc = "上移";
                break;
            case "MoveRight":
                desc = "右移";
                break;
            case "MoveDown":
                desc = "下移";
                break;
            case "Catch":
                desc = "下爪";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(desc))
            LogService.writeLog(App.mContext, "游戏指令:" + desc);
    }

    private void tryStartGame() {
        // While the user's own turn is marked, the start tap only unlocks swiping and shows a
        // toast.
        if (myTurn) {
            WaWaLiveRoomActivity.canScroll = true;
            setScanScroll(true);
            if (isAdded()) {
                ToastUtil.showToast(getActivity(), App.mContext.getString(R.string.nk));
            }
            return;
        }

        if (retryPending) {
            return;
        }
        // Taps within 600 ms of the last one, as judged by the debounce helper, are dropped.
        if (DebounceUtil.isWithinInterval(600)) {
            return;
        }
        // From idle a round starts, but only after the entry animation has finished.
        if (gameState.isIdle()) {
            if (enterAnimDone) {
                ((BaseActivity) getActivity()).showLoadingProgress();
                startNewGame();
            }
        } else if (!gameState.isPlaying()) {
            if (enterRoom == null || enterRoom.isReservation != 0) {
                ((BaseActivity) getActivity()).showLoadingProgress();
                llBottom1.setVisibility(View.VISIBLE);
                System.out.println("---llBottom1---000-");
                rlBottom2.setVisibility(View.GONE);
                ordered = !ordered;
                mPresenter.reserveRoom(App.myAccount.data.sessionId, roomInfo.getRoomId(), String.valueOf(ordered));
            }
        }
    }

    public void showEnterRoom(BaseEntity<EnterRoomBaseInfo> response, int tag) {
        if (getActivity() != null)
            ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
        // Hold-machine items are fetched 10 s after the first entry answer, and again on later
        // answers while none have arrived.
        if (occupyItems == null) {
            handler.sendEmptyMessageDelayed(msgLoadHoldItems, 10000L);
        }
        if (roomInfo != null) {
            // A room opened without an id takes it from the response.
            if (TextUtils.isEmpty(roomInfo.getRoomId()) && response != null && response.data != null) {
                roomInfo.setRoomId(response.data.getEnterRoom().getId());
            }
            if (tvRoomNum != null)
                tvRoomNum.setText(App.mContext.getResources().getString(R.string.gn, roomInfo.getRoomId()));
            mPresenter.loadAudienceList("" + roomInfo.getRoomId());
        }
        // The activity's room info is updated with the doll id of this response.
        if (isAdded())
            if (response != null && response.data != null)
                ((WaWaLiveRoomActivity) getActivity()).info.setDollId(response.data.getEnterRoom().doll_id);
        if (response != null) {

            if (response.code != 200) {
                // A non-200 answer unlocks swiping and shows the server message.
                setScanScroll(true);
                if (isAdded())
                    ToastUtil.showToast(getActivity(), response.msg);
            } else {
                EnterRoomBaseInfo enterRoomBaseInfo = response.data;
                if (enterRoomBaseInfo != null) {

                    EnterRoomBaseInfo.EnterRoom enterRoom_ = enterRoomBaseInfo.getEnterRoom();
                    EnterRoomBaseInfo.EnterSelf enterSelf = enterRoomBaseInfo.getEnterSelf();
                    if (enterRoom_ != null) {
                        enterRoom = enterRoom_;
                        wawa_name.setText(enterRoom_.getDoll_name());
                        if (enterRoom_.isDoubleReward == 1) {
                            iv_first_charge_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_first_charge_icon.setVisibility(View.GONE);
                        }
                        redpacketNum = enterRoom_.redpacket_num;
                        actId = enterRoom_.act_id;
                        // With a guarantee target the panel shows progress: the current player
                        // sees current/total, e.g. 3 of 10 gives "3/10" and 30%; anyone else sees
                        // "?/total" at 50%.
                        if (enterRoom_.totalTradingValue > 0) {
                            // The entry animation runs only when this stored guide flag is true;
                            // rooms without a guarantee set the flag directly.
                            baojiaGuideShown = (boolean) SPUtils.get(App.mContext, "is_show_baojia_guide", false);
                            show(baojiaFrame);
                            if (enterRoom_ != null && TextUtils.equals(enterRoom_.getUsername(), App.myAccount.data.username)) {
                                baojiaText.setText(enterRoom_.currentTradingValue + "/" + enterRoom_.totalTradingValue);
                                if (baojiaProgress != null)
                                    baojiaProgress.setProgress(((float) enterRoom_.currentTradingValue / enterRoom_.totalTradingValue) * 100);

                            } else {
                                baojiaText.setText("?/" + enterRoom_.totalTradingValue);
                                if (baojiaProgress != null)
                                    baojiaProgress.setProgress(50.0);
                            }
                        } else {
                            baojiaGuideShown = true;
                            hide(baojiaFrame);
                        }
                        if (!TextUtils.isEmpty(enterRoom_.getMachineId())) {
                            roomInfo.setMachineId(enterRoom_.getMachineId());
                        }

                        // Streams missing from the list item are filled from the room record; a
                        // new top stream is set up at once and a new front stream starts playback.
                        if (TextUtils.isEmpty(roomInfo.getSid2())) {
                            roomInfo.setSid2(enterRoom_.getSid2());
                            setupSecondStream();
                        }
                        if (TextUtils.isEmpty(roomInfo.getGame_sid())) {
                            roomInfo.setGame_sid(enterRoom_.getGame_sid());
                        }
                        if (TextUtils.isEmpty(roomInfo.getSid1())) {
                            roomInfo.setSid1(enterRoom_.getSid1());
                            playVideo();
                        }
                        roomInfo.setDollImage(enterRoom_.getIcon());
                        roomInfo.setDollName(enterRoom_.getDoll_name());
                        roomInfo.setDoll_cover(enterRoom_.getDoll_cover());
                        try {
                            // The chat is seeded from the room's stored messages only when it is
                            // still empty; the list is reversed, then scrolled to its last item
                            // 200 ms later once the adapter has laid out.
                            if (chatMessages.size() == 0 && !enterRoom_.message.isEmpty()) {
                                for (String s : enterRoom_.message) {
                                    Message message = IMUtils.parseXml(s, Message.class);
                                    chatMessages.add(message);
                                }

                                Collections.reverse(chatMessages);
                                chatAdapter.notifyDataSetChanged();

                                rvChat.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (chatMessages != null && chatMessages.size() > 0 && rvChat != null) {
                                            rvChat.smoothScrollToPosition(chatMessages.size() - 1);
                                        }
                                    }
                                }, 200L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        roomStatus = enterRoom_.getStatus();
                        price = enterRoom_.getPrice();
                        // Skipped while a local round countdown runs and the server already
                        // reports status "0", so the round on screen is not overwritten.
                        if (!("0".equals(roomStatus) && gameState.isPlaying() && countDownTimer != null)) {
                            // The player panel is shown only for status "1" with a nonzero flow
                            // and a player avatar or nick.
                            if (!TextUtils.equals(roomStatus, "1") || enterRoom_.flow.equals("0")) {
                                hidePlayPeople();
                            } else {
                                if (enterRoom_.isHoldMachineStatus()) {
                                    showPlayPeople();
                                    tvPeopleStatus.setText(App.mContext.getString(R.string.cb));
                                }
                                if (!TextUtils.isEmpty(enterRoom_.getAvatar()) || !TextUtils.isEmpty(enterRoom_.getNick())) {
                                    showPlayPeople();
                                } else {
                                    hidePlayPeople();
                                }
                            }
                            // A flow that does not parse counts as 0, which is read as no round.
                            long flowInt = 0;
                            try {
                                flowInt = Long.parseLong(enterRoom_.flow);
                            } catch (Exception e) {
                            }
                            boolean play_ing = false;
                            System.out.println("---llBottom1---ccc-");
                            if (rl_play_people.getVisibility() == View.VISIBLE) {

                                loadPlayerAvatar(cvAvatar, viewAvatarSpace, ivHeadwearPlayer, enterRoom_.getAvatar(), enterRoom_.headWearImage);
                                String temNick = enterRoom_.getNick();
                                if (!TextUtils.isEmpty(temNick)) {
                                    // Nicknames longer than 9 characters are cut: "abcdefghijk"
                                    // becomes "abcdefghi...".
                                    if (temNick.length() > 9) {
                                        temNick = temNick.substring(0, 9) + "...";
                                    }
                                }
                                tvPeopleName.setText(temNick);

                                System.out.println("---llBottom1---aaa-" + response.data.getEnterRoom().getUsername() + "-flowInt--" + flowInt);
                                // The running round belongs to this user, so it is restored: the
                                // round controls show, swiping locks and a result poll is queued
                                // 10 s later.
                                if (TextUtils.equals(App.myAccount.data.username, response.data.getEnterRoom().getUsername()) && flowInt > 0) {
                                    play_ing = true;

                                    // Before the entry animation finishes the local flow is reset
                                    // to "0", so the flow check below differs and the round is
                                    // rebuilt.
                                    if (!enterAnimDone) {
                                        gameState.flow = "0";
                                    }
                                    llBottom1.setVisibility(View.GONE);
                                    handler.sendEmptyMessageDelayed(msgGameResultPoll, 10000L);
                                    rlBottom2.setVisibility(View.VISIBLE);
                                    setScanScroll(false);
                                    WaWaLiveRoomActivity.canScroll = false;
                                    if (!gameState.isPlaying()) {
                                        // A start stanza of type "result" is built from the room
                                        // record and fed to the start handler, which restores the
                                        // countdown as if the round had just begun.
                                        if (!gameState.flow.equals(enterRoom_.flow)) {
                                            GameStartSendIq iq = new GameStartSendIq();
                                            iq.roomid = roomInfo.getRoomId();
                                            iq.query = new GameStartQuery();
                                            iq.query.flow = enterRoom_.flow;
                                            iq.query.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                                            iq.type = "result";
                                            iq.query.callMachineLeftTime = enterRoom_.callLeftTime;
                                            // No time left means only the waiting text; otherwise
                                            // the remaining time drops the enter request's delay
                                            // and is clamped between 1 s and left_time: left_time
                                            // 20 with 800 ms elapsed gives 19200 ms.
                                            if (enterRoom_.left_time == 0) {
                                                countDownMillis = enterRoom_.left_time;
                                                tvBeginText.setTextSize(18f);
                                                tvBeginText.setVisibility(View.VISIBLE);
                                                tvBeginText.setText("等待抓取结果···");
                                            } else {
                                                long toBeElapsed = enterRoom_.left_time * 1000 - SystemClock.elapsedRealtime() + enterElapsed;
                                                countDownMillis = Math.max(Math.min(toBeElapsed, enterRoom_.left_time * 1000),
                                                        1000L);
                                            }
                                            onEventMainThread(iq);
                                        } else {
                                            tvBeginText.setTextSize(18f);
                                            tvBeginText.setVisibility(View.VISIBLE);
                                            tvBeginText.setText("等待抓取结果···");
                                        }
                                    }
                                }
                            }
                            // The round controls are still up but the round is not this user's and
                            // the room was not just switched, so the page returns to idle.
                            if (!play_ing && rlBottom2.getVisibility() == View.VISIBLE && !roomChanged) {
                                if (gameState.isPlaying()) {
                                    gameState.setStatus(GameState.GameStatus.IDLE);
                                }
                                llBottom1.setVisibility(View.VISIBLE);
                                System.out.println("---llBottom1---111-");
                                rlBottom2.setVisibility(View.GONE);
                                tvBeginText.setVisibility(View.INVISIBLE);
                                WaWaLiveRoomActivity.canScroll = true;
                                setScanScroll(true);
                                setControlsEnabled(true);
                            }
                            tvThisPay.setText(price + "乐币/次");

                            final String vipPrice = enterRoom_.getPriceVip();
                            // The VIP price line replaces the normal one only for VIP users and
                            // only when it differs.
                            if (enterSelf.isVip == 0) {
                                llPrice.setVisibility(View.VISIBLE);
                                llVipPrice.setVisibility(View.GONE);

                            } else {

                                if (TextUtils.equals(vipPrice, price)) {
                                    llPrice.setVisibility(View.VISIBLE);
                                    llVipPrice.setVisibility(View.GONE);
                                } else {

                                    llPrice.setVisibility(View.GONE);
                                    llVipPrice.setVisibility(View.VISIBLE);
                                    tvVipPrice.setText(App.mContext.getString(R.string.tz, vipPrice));
                                }
                            }
                            if (enterSelf != null) {
                                tvYue.setText(App.mContext.getString(R.string.tz, enterSelf.getAmount()));

                                if (ll_changwan_ka != null) {
                                    // The revive card line is hidden when the count is 0.
                                    if (enterSelf.getRevive_amount() == 0) {
                                        ll_changwan_ka.setVisibility(View.GONE);
                                    } else {
                                        ll_changwan_ka.setVisibility(View.VISIBLE);
                                        tv_cw_count.setText(App.mContext.getString(R.string.ud, String.valueOf(enterSelf.getRevive_amount())));
                                    }
                                }
                                // When it is this user's turn in the queue and the room was not
                                // opened as started, a turn with under 3 s left is started at
                                // once; otherwise the start button counts down the seconds.
                                if (enterSelf.isNextUser() && roomInfo.isStart() == false) {
                                    LogUtils.logError("---vvvv---000-" + roomInfo.getRoomId());
                                    long nextUserTime = enterSelf.getNextUserTime();
                                    if (nextUserTime < 3) {
                                        System.out.println("---llBottom1---bbb-" + roomInfo.getRoomId());
                                        mPresenter.requestStartGame(App.myAccount.data.getSessionId(), roomInfo.getRoomId());
                                    } else {
                                        rlCatchDoll.setBackgroundResource(R.drawable.fp);
                                        showNextUserCountdown(nextUserTime * 1000);
                                    }
                                } else {
                                    // The status comes from whether the user has played, whether
                                    // the shown player is this user with a running round, or
                                    // someone else playing.
                                    boolean played = enterSelf.isPlayed();
                                    if (played) {
                                        gameState.setStatus(GameState.GameStatus.IDLE);
                                    } else {
                                        if (TextUtils.equals(App.myAccount.data.username, enterRoom_.getUsername())) {
                                            if (TextUtils.equals(roomStatus, "1") && flowInt > 0) {
                                                gameState.setStatus(GameState.GameStatus.PLAY);
                                            } else {
                                                gameState.setStatus(GameState.GameStatus.IDLE);
                                            }

                                        } else {
                                            gameState.setStatus(GameState.GameStatus.WATCH);
                                        }
                                    }
                                    ordered = enterSelf.isOrdered();
                                    // The queue count line shows only when the room's reserve
                                    // count is positive.
                                    if (Integer.parseInt(enterRoom_.getReserve()) <= 0) {
                                        tvCatchCount.setVisibility(View.GONE);
                                    } else {
                                        tvCatchCount.setVisibility(View.VISIBLE);
                                    }

                                    if (played) {
                                        rlCatchDoll.setBackgroundResource(R.drawable.fp);
                                        tvCatchCount.setVisibility(View.GONE);
                                    } else if (!gameState.isPlaying()) {

                                        // Button background: disabled reservation, re-sent
                                        // reservation when already reserved, reserved with queue
                                        // rank, or not reserved with queue size.
                                        if (enterRoom_.isReservation == 0) {
                                            rlCatchDoll.setBackgroundResource(R.drawable.am1);
                                        } else if (reserved) {
                                            mPresenter.reserveRoom(App.myAccount.data.sessionId, roomInfo.getRoomId(), "true");
                                        } else {
                                            if (ordered) {
                                                reserved = true;
                                                rlCatchDoll.setBackgroundResource(R.drawable.fk);
                                                if (Integer.parseInt(enterSelf.getRank()) <= 0) {
                                                    tvCatchCount.setVisibility(View.GONE);
                                                } else {
                                                    tvCatchCount.setVisibility(View.VISIBLE);
                                                }
                                                tvCatchCount.setText(App.mContext.getString(R.string.uc, enterSelf.getRank()));

                                            } else {
                                                rlCatchDoll.setBackgroundResource(R.drawable.fx);
                                                tvCatchCount.setText(App.mContext.getString(R.string.ub, enterRoom_.getReserve()));
                                            }
                                        }
                                    }
                                }
                            }
                            // The user's own name in the visible player panel marks it as their
                            // turn.
                            if(enterRoom_!=null&&rl_play_people.getVisibility()==View.VISIBLE&&TextUtils.equals(enterRoom_.getUsername(),App.myAccount.data.username)){
                                myTurn = true;
                            }
                            if (enterRoom_ != null && TextUtils.equals(enterRoom_.getUsername(), App.myAccount.data.username)) {
                                if (flowInfo == null) {
                                    flowInfo = new FlowInfo();
                                }
                                // Flow "0" or empty is not stored, so a stored flow from an
                                // earlier round stays.
                                if (!TextUtils.isEmpty(enterRoom_.flow) && !enterRoom_.flow.equals("0")) {
                                    flowInfo.setFlow(enterRoom_.flow);
                                }
                            }
                            updateClock(myTurn);
                        }
                    }
                }

                // A room opened as started begins a round once its machine id is known, and the
                // flag is cleared so later answers do not start another.
                if (roomInfo.isStart()) {
                    if (TextUtils.isEmpty(roomInfo.getMachineId())) {
                        roomInfo.setMachineId(enterRoom.getMachineId());

                    }
                    roomInfo.setStart(false);
                    LogUtils.logError("---vvvv---111-" + roomInfo.getRoomId());
                    startNewGame();
                }
            }
        }

        // The entry animation runs once per fragment, only when the guide flag allows; otherwise
        // swiping is unlocked at once.
        if (!enterAnimDone && baojiaGuideShown) {
            playEnterAnimation();
        } else {
            setScanScroll(true);
        }

        if (enterRoom != null) {
            checkRoomRestore(enterRoom);
        }

    }

    /**
     * Loads the top stream into video1 off-screen and stops it with its URI cleared on its first
     * frame.
     */
    private void setupSecondStream() {
        if (video == null || video1 == null) {
            return;
        }
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getSid2())) {
            LogUtils.logVerbose("--mRunner-s22---" + this.toString());
            video.setTranslationX(0f);
            video1.setTopStream(roomInfo.getSid2());
            video1.setTranslationX(10000f);
            video1.setVideoURI(Uri.parse(roomInfo.getSid2()));
            video1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (what == 3) {
                        if (video1 != null) {
                            video1.stopPlayback();
                            video1.setOnInfoListener(null);
                            video1.mUri = null;
                        }
                    }
                    return false;
                }
            });
        }
        video1.start();
    }

    private void showPlayPeople() {
        rl_play_people.setVisibility(View.VISIBLE);
        cvAvatar.setVisibility(View.VISIBLE);
        ivHeadwearPlayer.setVisibility(View.VISIBLE);
    }

    private void hidePlayPeople() {
        rl_play_people.setVisibility(View.GONE);
        cvAvatar.setVisibility(View.GONE);
        ivHeadwearPlayer.setVisibility(View.GONE);
    }

    /**
     * Any command echo cancels the pending reconnect; an echo of the catch disables the move and
     * catch buttons for that round.
     */
    public void onEventMainThread(Query iq) {
        handler.removeMessages(msgReconnect);
        if ("Catch".equals(iq.req)) {
            handleGameFlow("", iq.flow, true);
        }
    }

    /**
     * 房间恢复游戏
     *
     * @param enterRoom
     */
    private void checkRoomRestore(EnterRoomBaseInfo.EnterRoom enterRoom) {
        // A room counts as being restored when its flow is nonzero and its status is "1"; another
        // user's restore returns at once.
        boolean isRestore = !"0".equals(enterRoom.flow) && "1".equals(enterRoom.getStatus());
        if (isRestore && !App.myAccount.data.username.equals(enterRoom.getUsername())) {
            return;
        }

        if (getActivity() != null && !isRestore) {
            getActivity().getIntent().getBooleanExtra("restore", false);
        }
    }

    private void playEnterAnimation() {
        // Without a doll cover the animation is skipped, marked done and swiping is unlocked.
        String covere = roomInfo.getDoll_cover();
        if( TextUtils.isEmpty(roomInfo.getDoll_cover())){
            enterAnimDone = true;
            setScanScroll(true);
            return;
        }
        rl_enter_layout.setVisibility(View.VISIBLE);
        // The entry layer takes clicks with an empty handler so taps do not reach the views below
        // during the animation.
        rl_enter_layout.setOnClickListener(v -> onEnterLayoutClick(v));

        ImageUtil.loadImg(rivDoll, covere);
        rlWawaOpen.setTranslationY(-App.screen_height);
        rlYunduo.setTranslationY(App.screen_height / 2);
        rlWawaOpen.setVisibility(View.VISIBLE);
        rlYunduo.setVisibility(View.VISIBLE);
        tvWawaOpen.setText(roomInfo.getDollName());
        ObjectAnimator luckyTranslationAnimator = ObjectAnimator.ofFloat(rlWawaOpen, "translationY",
                new float[]{-App.screen_height, 0});
        ObjectAnimator yuDuoTranslationAnimator = ObjectAnimator.ofFloat(rlYunduo, "translationY",
                new float[]{App.screen_height / 2, 0});
        LogUtils.logVerbose("-position-true-0000");
        luckyTranslationAnimator.setDuration(650);
        yuDuoTranslationAnimator.setDuration(650);

        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(rivDoll, "rotation", 0F, 5F, -5F, 5F, -5F, 0F);
        shakeAnim.setInterpolator(null);
        shakeAnim.setDuration(1000);

        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(ivAiWo, "alpha", 0F, 1F);
        fadeInAnim.setDuration(300);

        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(rl_enter_layout, "alpha", 1f, 0f);
        fadeOutAnim.setDuration(300);

        // After a 500 ms delay the doll panel drops from one screen height above and the clouds
        // rise from half a screen below over 650 ms; then the doll shakes for 1 s while the icon
        // fades in, and 500 ms later the exit animation runs.
        AnimatorSet set = new AnimatorSet();
        AnimatorSet animatorShake1 = new AnimatorSet();
        animatorShake1.play(shakeAnim).with(fadeInAnim);

        set.play(luckyTranslationAnimator).with(yuDuoTranslationAnimator);
        set.setStartDelay(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorShake1.start();
                animatorShake1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playExitAnimation();
                            }
                        }, 500L);
                    }
                });
            }
        });
        set.start();

    }

    private void playExitAnimation() {
        // The detail button is the exit target; without it the entry layer stays until the view is
        // destroyed.
        if (ll_detail == null) {
            return;
        }
        final int[] location = new int[2];

        ll_detail.getLocationInWindow(location);
        // The panel flies toward the detail button while shrinking and fading over 500 ms; targets
        // are the button's window position minus half the screen, e.g. a button at (900, 300) on a
        // 1080x1920 screen gives translations of 360 and -660.
        ObjectAnimator exitTranslationAnimator = ObjectAnimator.ofFloat(rlWawaEnter, "translationX",
                new float[]{rlWawaEnter.getTranslationX(), location[0] - App.screen_width / 2});
        ObjectAnimator exitTranslationYAnimator = ObjectAnimator.ofFloat(rlWawaEnter, "translationY",
                new float[]{rlWawaEnter.getTranslationY(), location[1] - App.screen_height / 2});

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlWawaEnter, "scaleX", 1F, 0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlWawaEnter, "scaleY", 1F, 0F);

        ObjectAnimator exitAlphaAnimator = ObjectAnimator.ofFloat(rlWawaEnter, "alpha",
                1f, 0f);

        AnimatorSet exitSet = new AnimatorSet();
        exitSet.playTogether(
                exitTranslationAnimator,
                exitTranslationYAnimator,
                scaleX,
                scaleY,
                exitAlphaAnimator
        );

        exitSet.setDuration(500);
        exitSet.start();
        // Only when the exit ends is the layer hidden, the animation marked done and swiping
        // unlocked.
        exitSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rl_enter_layout.setVisibility(View.GONE);
                enterAnimDone = true;
                setScanScroll(true);
            }
        });
    }

    /**
     * Enabling pager swipes is delayed 100 ms while disabling acts at once, so a disable issued
     * right after an enable still wins.
     */
    private void setScanScroll(final boolean boo) {
        if (getActivity() != null) {
            if (boo == true) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logVerbose("-position-true延迟100号秒-");

                        ((WaWaLiveRoomActivity) getActivity()).mBidirectionalViewPager.setScanScroll(boo);
                    }
                }, 100L);
            } else {
                ((WaWaLiveRoomActivity) getActivity()).mBidirectionalViewPager.setScanScroll(boo);

            }
        }
    }

    @Override
    public void showAudienceList(BaseEntity<AudienceList> response, int tag) {
        // The count updates the label and up to the first three entries fill the avatar row; an
        // empty list leaves the previous avatars.
        if (response != null) {
            if (response.code != 200) {
                if (isAdded())
                    ToastUtil.showToast(getActivity(), response.msg);
            } else {
                rl_room_in.setVisibility(View.VISIBLE);
                AudienceList audienceList = response.data;
                int counts = audienceList.getCount();
                if (tvCount != null)
                    tvCount.setText(App.mContext.getString(R.string.uf, "" + counts));
                List<AudienceList.AudienceEntry> entries = audienceList.getAudiences();
                if (entries != null && !entries.isEmpty()) {
                    topAudiences.clear();
                    if (entries.size() >= 3) {
                        List<AudienceList.AudienceEntry> tmp = entries.subList(0, 3);

                        topAudiences.addAll(tmp);
                    } else {
                        topAudiences.addAll(entries);
                    }

                    refreshAvatars();
                }
            }
        }
    }

    /**
     * All three slots are hidden first and then shown by index, so fewer than three entries leave
     * the rest hidden; each slot loads its image from the entry's getName value and its headwear
     * from getAvatar.
     */
    private void refreshAvatars() {
        cv_avatar_1.setVisibility(View.GONE);
        cv_avatar_2.setVisibility(View.GONE);
        cv_avatar_3.setVisibility(View.GONE);
        viewSpace1.setVisibility(View.GONE);
        viewSpace2.setVisibility(View.GONE);
        viewSpace3.setVisibility(View.GONE);
        ivHeadwear1.setVisibility(View.GONE);
        ivHeadwear2.setVisibility(View.GONE);
        ivHeadwear3.setVisibility(View.GONE);
        if (topAudiences.size() > 0) {
            cv_avatar_1.setVisibility(View.VISIBLE);
            loadAvatar(topAudiences.get(0).getName(), cv_avatar_1);
            viewSpace1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(topAudiences.get(0).getAvatar())) {
                ivHeadwear1.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(ivHeadwear1, topAudiences.get(0).getAvatar());
            }
        }
        if (topAudiences.size() > 1) {
            cv_avatar_2.setVisibility(View.VISIBLE);
            loadAvatar(topAudiences.get(1).getName(), cv_avatar_2);
            viewSpace2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(topAudiences.get(1).getAvatar())) {
                ivHeadwear2.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(ivHeadwear2, topAudiences.get(1).getAvatar());
            }
        }
        if (topAudiences.size() > 2) {
            cv_avatar_3.setVisibility(View.VISIBLE);
            loadAvatar(topAudiences.get(2).getName(), cv_avatar_3);
            viewSpace3.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(topAudiences.get(2).getAvatar())) {
                ImageUtil.loadImg(ivHeadwear3, topAudiences.get(2).getAvatar());

                ivHeadwear3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty value shows the default avatar drawable.
     */
    private void loadAvatar(String name, ImageView avatar) {
        if (TextUtils.isEmpty(name)) {
            avatar.setImageResource(R.drawable.a7a);
        } else {
            ImageUtil.loadImg(avatar, name);
        }
    }

    @Override
    public void showReserveResult(MainHomeBean bean, int tag) {
        if (bean != null) {

            if (bean.code != 200) {
                // Code 2101 returns the room to idle and clears the stored reservation values
                // without a toast.
                if (bean.code == 2101) {
                    gameState.setStatus(GameState.GameStatus.IDLE);
                    if (tvCatchCount != null) {
                        tvCatchCount.setVisibility(View.VISIBLE);
                        tvCatchCount.setText(App.mContext.getResources().getString(R.string.ue, price));
                    }
                    if (rlCatchDoll != null)
                        rlCatchDoll.setBackgroundResource(R.drawable.fp);
                    tvCatchCount.setVisibility(View.GONE);
                    //清空预约
                    MyConstants.MY_YUYUE_ROOMID_SID = null;
                    MyConstants.MY_YUYUE_MACHINE_SID = null;
                    MyConstants.MY_YUYUE_DOLL_ID = null;
                    MyConstants.MY_YUYUE_ROOMID_SID2 = null;
                    return;
                } else {
                    if (isAdded())
                        ToastUtil.showToast(getActivity(), bean.msg);
                }
            } else {
                MainHomeBean.MainHomeItem yuyueInfo = bean.getData();
                if (yuyueInfo != null) {

                    // The server's answer is parsed with Boolean.valueOf, so only "true" in any
                    // case counts as reserved and null or other text means not reserved.
                    ordered = Boolean.valueOf(yuyueInfo.getName());
                    if (ordered) {
                        // A confirmed reservation stores the room's streams, machine and doll in
                        // MyConstants and asks for the queue rank.
                        MyConstants.MY_YUYUE_ROOMID_SID = roomInfo.getSid1();
                        MyConstants.MY_YUYUE_ROOMID_SID2 = roomInfo.getSid2();
                        MyConstants.MY_YUYUE_ROOMID_SID_GAME = roomInfo.getGame_sid();
                        MyConstants.MY_YUYUE_MACHINE_SID = roomInfo.getMachineId();
                        MyConstants.MY_YUYUE_DOLL_ID = "" + roomInfo.getDollId();
                        if (rlCatchDoll != null)
                            rlCatchDoll.setBackgroundResource(R.drawable.fk);
                        mPresenter.loadRankInfo(App.myAccount.data.sessionId, roomInfo.getRoomId());
                        reserved = true;
                    } else {

                        // A cancelled reservation clears the stored values and shows the queue
                        // size when positive.
                        MyConstants.MY_YUYUE_ROOMID_SID = null;
                        MyConstants.MY_YUYUE_ROOMID_SID2 = null;
                        MyConstants.MY_YUYUE_MACHINE_SID = null;
                        MyConstants.MY_YUYUE_DOLL_ID = null;
                        reserved = false;
                        if (rlCatchDoll != null)
                            rlCatchDoll.setBackgroundResource(R.drawable.fx);
                        if (tvCatchCount != null) {
                            tvCatchCount.setText(App.mContext.getString(R.string.ub, yuyueInfo.getValue()));
                            if (Integer.parseInt(yuyueInfo.getValue()) > 0) {
                                tvCatchCount.setVisibility(View.VISIBLE);
                            } else {
                                tvCatchCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
    }

    /**
     * Only error responses have an effect, showing the server message.
     */
    @Override
    public void showRankInfo(BaseEntity<YuyueInfo> response, int tag) {
        if (response != null) {
            if (response.code != 200) {
                if (isAdded())
                    ToastUtil.showToast(getActivity(), response.msg);
            } else {
                YuyueInfo yuyueInfo = response.data;
            }
        }
    }

    public void showStartGame(BaseEntity<FlowInfo> response, int tag) {
        if (response != null) {

            if (response.code != 200) {
                // Code 506 puts the start bar back and re-enables the start button; other errors
                // are toasted.
                if (response.code == 506) {
                    llBottom1.setVisibility(View.VISIBLE);
                    System.out.println("---llBottom1---222-");
                    setControlsEnabled(true);
                    rlBottom2.setVisibility(View.GONE);
                } else {
                    if (isAdded())
                        ToastUtil.showToast(getActivity(), response.msg);
                }
            }
        }

    }

    private void sendStartGame(Dialog dialog) {
        // Any earlier start timeout is cleared before a new one is queued, so each request gets
        // its own 10 s.
        handler.removeMessages(msgTimeout);
        GameStartSendIq iq = new GameStartSendIq();
        GameStartQuery query = new GameStartQuery();
        // Stanza type "set" with request "StartNew", a random 8-character id, and the user and
        // machine addresses; the GameStartSendIq handler deals with the answer.
        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";
        iq.id = APPUtils.getRandomCharAndNumr(8);
        iq.from = App.myAccount.data.username + "@mk";
        iq.to = roomInfo.getMachineId() + "@doll";
        iq.type = "set";
        iq.roomid = "" + roomInfo.getRoomId();
        iq.query = query;
        boolean b = IMUtils.writeString(IMUtils.toXml((iq)));
        if (b) {
            scheduleReconnectTimeout();
        }
        handler.sendEmptyMessageDelayed(msgTimeout, 10000L);
        hasReciveBajiIq = false;
    }

    private void scheduleReconnectTimeout() {
        handler.sendEmptyMessageDelayed(msgReconnect, reconnectDelay);
    }

    /**
     * Ignored during a round; afterwards the queue state is reset, the count decides between
     * watching with a queue and idle, and the idle controls return.
     */
    @Override
    public void handleComeAgain(BaseEntity<GiveUpKeepEntity> response, int tag) {
        hasReciveBajiIq = false;
        if (gameState.status == GameState.GameStatus.PLAY) {
            return;
        }
        ordered = false;
        if (response != null) {
            final GiveUpKeepEntity giveUpKeepEntity = response.data;
            if (giveUpKeepEntity != null) {
                String count = giveUpKeepEntity.count;
                // An empty count is taken as "0".
                if (TextUtils.isEmpty(count)) count = "0";

                if (Integer.parseInt(count) > 0) {
                    if (rlCatchDoll != null)
                        rlCatchDoll.setBackgroundResource(R.drawable.fx);
                    if (tvCatchCount != null) {
                        tvCatchCount.setVisibility(View.VISIBLE);
                        tvCatchCount.setText(App.mContext.getString(R.string.ub, count));
                    }
                    gameState.setStatus(GameState.GameStatus.WATCH);
                } else {
                    if (gameState.isWatching()) {
                        rlCatchDoll.setBackgroundResource(R.drawable.fx);
                        tvCatchCount.setVisibility(View.GONE);
                    } else {
                        if (rlCatchDoll != null)
                            rlCatchDoll.setBackgroundResource(R.drawable.fp);
                        if (tvCatchCount != null)
                            tvCatchCount.setVisibility(View.GONE);
                        gameState.setStatus(GameState.GameStatus.IDLE);
                    }
                }
                // A purchase offer is shown unless the last start failed with code 506, in which
                // case that error is cleared instead.
                if (giveUpKeepEntity.purchaseItem != null) {
                    if (gameState.error != 506) {
                        if (getActivity() != null) {
                            ((WaWaLiveRoomActivity) getActivity()).showShanGouCountDown(giveUpKeepEntity.purchaseItem);
                            ((WaWaLiveRoomActivity) getActivity()).currentPurchaseItem = giveUpKeepEntity.purchaseItem;
                            ((WaWaLiveRoomActivity) getActivity()).showShanGouDialog(giveUpKeepEntity.purchaseItem);
                        }
                    } else {
                        gameState.error = 0;
                    }
                }
            }
        }

        retryPending = false;

        if (llBottom1 != null)
            llBottom1.setVisibility(View.VISIBLE);
        System.out.println("---llBottom1---333-");
        if (rlBottom2 != null) {
            rlBottom2.setVisibility(View.GONE);
        }
        // The ad view returns only when ads are enabled, otherwise the coin panel stays hidden.
        if (showAds) {
            dav.setVisibility(View.VISIBLE);
        } else {
            rlGetCoin.setVisibility(View.GONE);
        }

        hidePlayPeople();
        updateClock(false);

        setControlsEnabled(true);

    }

    @Override
    public void showRecordTitle(final BaseEntity<RecordTitle> response, int tag) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
        if (response == null || response.data == null) {
            ToastUtil.showToast(getActivity(), "获取分享战绩信息失败!请重新获取");
            return;
        }
        // Tag 16 takes the second share card; other tags build the first card from the record
        // title.
        if (tag == 16) {
            showRecordShare(response.data);
            return;
        }

        final RecordTitle info = response.data;

        ImageView bg1 = (ImageView) shareCardView.findViewById(R.id.p5);
        ImageView bg2 = (ImageView) shareCardView.findViewById(R.id.oz);
        ImageView bg3 = (ImageView) shareCardView.findViewById(R.id.to);
        ImageView bg4 = (ImageView) shareCardView.findViewById(R.id.anw);

        // The four card backgrounds are decoded into fields so onDestroyView can recycle them.
        cardBitmap1 = ImageUtil.readBitMap(App.mContext, R.drawable.w_);
        cardBitmap2 = ImageUtil.readBitMap(App.mContext, R.drawable.wd);
        cardBitmap3 = ImageUtil.readBitMap(App.mContext, R.drawable.wb);
        cardBitmap4 = ImageUtil.readBitMap(App.mContext, R.drawable.wc);

        bg1.setImageBitmap(cardBitmap1);
        bg2.setImageBitmap(cardBitmap2);
        bg3.setImageBitmap(cardBitmap3);
        bg4.setImageBitmap(cardBitmap4);

        TextView login = (TextView) shareCardView.findViewById(R.id.al1);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The nickname is sized 18 dp and colored over its own characters only; a nickname of 3
        // characters gives spans 0 to 3, and with no nickname the line is empty.
        if (!TextUtils.isEmpty(App.myAccount.data.nickName)) {
            ssb.append(App.myAccount.data.nickName + " 在乐萌抓娃娃");
            int len = App.myAccount.data.nickName.length();
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFC51"));

            ssb.setSpan(ass, 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(foregroundColorSpan, 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            login.setText(ssb);
        }
        login.setText(ssb);

        TextView shareTitle = (TextView) shareCardView.findViewById(R.id.ad5);
        final ImageView shareImage = (ImageView) shareCardView.findViewById(R.id.a9d);
        TextView shareText = (TextView) shareCardView.findViewById(R.id.adf);
        shareTitle.setText(App.mContext.getString(R.string.ph, roomInfo.getDollName(), info.getTitle()));
        shareText.setText(info.getContent());
        // The share dialog opens only after the doll image loads, with the picture placed on the
        // card; the link text embeds the stored invite reward.
        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + roomInfo.getDollImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareImage.setImageBitmap(loadedImage);
                ShareParams2 params = new ShareParams2();
                params.setMiniPath(App.mContext.getString(R.string.pa));
                params.setUserName(App.mContext.getString(R.string.pe, App.myAccount.data.nickName));
                params.setThumbUrl(AppConfig.SHARE_DOWNLOAD);
                params.setSourceId("weixin,weixin_friend");
                params.setPinned(true);

                String inviteReward = (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.username, "");
                if (isAdded()) {
                    params.setLink(getString(R.string.tm, inviteReward));
                }

                List<String> list = new ArrayList<>();
                list.addAll(Arrays.asList("weixin", "weixin_friend", "sina", "qq"));
                shareDialog = ShareQrHelper.getInstance().showShareDialog(getActivity(), list, shareCardView, params, "others");
            }
        });
    }

    /**
     * The doll name is passed through substringText with limit 10 for the title; the dialog opens
     * 500 ms after the image loads.
     */
    private void showRecordShare(RecordTitle info) {
        shareQrImage = (ImageView) shareCardViewAlt.findViewById(R.id.oz);
        TextView shareTitle = (TextView) shareCardViewAlt.findViewById(R.id.al1);
        final ImageView shareImage = (ImageView) shareCardViewAlt.findViewById(R.id.a9d);
        String dollName = roomInfo.getDollName();
        String dollNameSuffix = APPUtils.substringText(dollName, 10);
        shareTitle.setText(dollNameSuffix);

        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + roomInfo.getDollImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareImage.setImageBitmap(loadedImage);
                final ShareParams2 params = new ShareParams2();
                params.setMiniPath(App.mContext.getString(R.string.pa));
                params.setUserName(App.mContext.getString(R.string.pe, App.myAccount.data.nickName));
                params.setThumbUrl(AppConfig.SHARE_DOWNLOAD);
                params.setSourceId("weixin_friend,weixin,qq,sina");
                params.setPinned(true);

                String inviteReward = (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.username, "");
                if (isAdded()) {
                    params.setLink(getString(R.string.tm, inviteReward));
                }

                final List<String> list = new ArrayList<>();

                list.addAll(Arrays.asList("weixin", "weixin_friend", "sina", "qq"));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareDialog = ShareQrHelper.getInstance().showShareDialog(getActivity(), list, shareCardViewAlt, params, "others");
                    }
                }, 500L);

            }
        });
    }

    @Override
    public void showRedEnvelopeData(BaseEntity<String> response) {
        // The share thumbnail link carries the username and the current round flow.
        if (response != null) {
            ShareParams2 params = new ShareParams2();

            params.setMiniPath(App.mContext.getString(R.string.ob, response.data));
            params.setUserName(getString(R.string.oa));

            params.setThumbUrl(AppConfig.Red_Envelope_Share + "username=" + App.myAccount.data.getUsername() + "&game_id=" + flowInfo.getFlow());
            params.setPageUrl(APPUtils.getImgUrl(enterRoom.getIcon()));

            List<String> list = new ArrayList<>();
            list.add("weixin_friend");
            list.add("weixin");
            ShareQrHelper.getInstance().showShareDialog(getActivity(), list, shareCardView, params, "others");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logError("--111--onDestroy----" + this.toString());
        releasePlayers();
        if (shareQrImage != null) {
            shareQrImage.setBackgroundResource(0);
        }
    }

    /**
     * Used on hide and on destroy: unregisters events, recycles the share bitmap, runs and drops
     * the timer, releases both audio players, stops each video in its own try, and clears every
     * pending handler message and runnable.
     */
    private void releasePlayers() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(busListener);
        if (dav != null) {
            dav.stopAutoScroll();
        }
        try {
            if (shareDialog != null) {
                Bitmap shareBmp = shareDialog.getShareBmp();
                if (shareBmp != null && !shareBmp.isRecycled()) {
                    shareBmp.recycle();
                }
            }
            // The timer's finish step runs before it is dropped, so during a round this sends the
            // catch command.
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                cancelCountDown();
            }
            if (bgmPlayer != null) {
                bgmPlayer.stop();
                bgmPlayer.release();
                bgmPlayer = null;
            }
            if (sfxPlayer != null) {
                sfxPlayer.stop();
                sfxPlayer.release();
                sfxPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (video != null) {
                video.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (video1 != null) {
                video1.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoPlaying != null) {
                videoPlaying.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A random number from 1 to 3 picks one of three texts; for a success the two name-based texts
     * fall back to the plain one when the name is empty.
     */
    private void showCatchText(boolean b, String name) {
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.ag);
        Random random = new Random();
        int num = random.nextInt(3);
        int number = num + 1;
        if (b) {
            switch (number) {
                case 1:
                    successText = App.mContext.getString(R.string.e_);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(name)) {
                        successText = App.mContext.getString(R.string.ea, name);
                    } else {
                        successText = App.mContext.getString(R.string.e_);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(name)) {
                        successText = App.mContext.getString(R.string.eb, name);
                    } else {
                        successText = App.mContext.getString(R.string.e_);
                    }
                    break;
                default:
                    break;
            }
            tvAnimation.setText(successText);
        } else {
            switch (number) {
                case 1:
                    failText = App.mContext.getString(R.string.e7);
                    break;
                case 2:
                    failText = App.mContext.getString(R.string.e8);
                    break;
                case 3:
                    failText = App.mContext.getString(R.string.e9);
                    break;
                default:
                    break;
            }
            tvAnimation.setText(failText);
        }
        tvAnimation.startAnimation(a);
    }

    /**
     * A new room replaces the current one on this page: state returns to idle, the cover goes up
     * and the new streams start; the chat-closed state is posted again when the chat is closed.
     */
    void switchRoom(WaWaListInfo roomInfo, boolean change) {
        if (roomInfo == null) {
            return;
        }
        roomChanged = change;
        gameState.setStatus(GameState.GameStatus.IDLE);

        this.roomInfo = roomInfo;
        rl_loading.setVisibility(View.VISIBLE);

        playVideo();
        if (((WaWaLiveRoomActivity) getActivity()).isChatClose) {

            EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
        }
    }

    /**
     * 抓取结果
     *
     * @param hit
     * @param iq
     */
    private void showCatchResult(boolean hit, GameResultIq iq) {
        // A guaranteed catch counts as a hit even if the machine reported a miss.
        hit = iq.guaranteeCatch != null && iq.guaranteeCatch.tradingCatch == 1 ? true : hit;
        if (hit) {
            try {
                // A hit resets the guarantee display to zero out of the total of the round's start
                // stanza.
                setGuaranteeProgress("0" + "/" + lastStartIq.query.guaranteeCatch.totalTradingValue, 0.0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dialogs are built once and reused until a button handler nulls them: type 15 when
            // the room's first catch is "1", type 13 with the red packet layout when red packets
            // exist and the catch was not guaranteed, type 0 otherwise.
            if (catchSuccessDialog == null && fragmentActivity != null) {
                if (TextUtils.equals(iq.hit.roomFirstCaught, "1")) {
                    catchSuccessDialog = new SuccessFailDialog(fragmentActivity, 15, this, 0);
                    catchSuccessDialog.setDollImage(roomInfo.getDollImage());
                } else {
                    if (redpacketNum != 0 && (iq.guaranteeCatch == null || iq.guaranteeCatch.tradingCatch == 0)) {
                        catchSuccessDialog = new SuccessFailDialog(fragmentActivity, 13, this, R.layout.f8);
                        catchSuccessDialog.setRedpacket_num(redpacketNum);
                    } else {
                        catchSuccessDialog = new SuccessFailDialog(fragmentActivity, 0, this, 0);
                    }
                    catchSuccessDialog.setDollImage(roomInfo.getDollImage());
                    catchSuccessDialog.setBaojia(iq.guaranteeCatch != null && iq.guaranteeCatch.tradingCatch == 1);
                }
            }
            if (catchSuccessDialog != null && !(fragmentActivity.isFinishing())) {
                catchSuccessDialog.show();
            }

            initSoundPlayer(4);
            boolean b = (boolean) SPUtils.get(App.mContext, "apppraisedialog" + App.myAccount.data.username, false);
            isShowCatchSuccess = !b;
        } else {
            if (catchFailDialog == null && fragmentActivity != null) {
                catchFailDialog = new SuccessFailDialog(fragmentActivity, 1, this, 0);
                catchFailDialog.setDollImage(roomInfo.getDollImage());
            }
            if (catchFailDialog != null && !(fragmentActivity.isFinishing())) {
                catchFailDialog.show();
            }
            initSoundPlayer(3);
        }
    }

    /**
     * Only text messages are shown; at 10 items the oldest is removed before adding, so the list
     * stays at 10, and a new line copies the highlight of the first line.
     */
    public void onEventMainThread(Message message) {
        LogService.writeLog(App.mContext, message);

        if (message != null && chatMessages != null && TextUtils.equals(message.newstype, "text")) {
            if (chatMessages.size() >= 10) {
                chatMessages.remove(0);
            }
            if (!chatMessages.isEmpty()) {
                if (chatMessages.get(0).colorAlpha) {
                    message.colorAlpha = true;
                }
            }
            chatMessages.add(message);
            chatAdapter.notifyDataSetChanged();
            if (rvChat != null) {
                rvChat.smoothScrollToPosition(chatMessages.size() - 1);
            }
        }

    }

    /**
     * A room that disables reservations only resets the button; stanzas for other rooms, or while
     * playing, are ignored.
     */
    public void onEventMainThread(RoomReserveIq iq) {
        if (enterRoom != null && enterRoom.isReservation == 0) {
            rlCatchDoll.setBackgroundResource(R.drawable.am1);
            return;
        }
        if (!TextUtils.equals(iq.roomid, roomInfo.getRoomId())) {
            return;
        }
        LogService.writeLog(App.mContext, iq);
        if (gameState.isPlaying()) {
            return;
        }
        if (iq != null) {
            // Without a reservation the button shows the queue size; with one, a change made by
            // another user reloads the rank.
            if (!ordered) {
                rlCatchDoll.setBackgroundResource(R.drawable.fx);
                if (iq.query.reserveCount <= 0) {
                    tvCatchCount.setVisibility(View.GONE);
                } else {
                    tvCatchCount.setVisibility(View.VISIBLE);
                    tvCatchCount.setText(App.mContext.getString(R.string.ub, "" + iq.query.reserveCount));

                }
                llBottom1.setVisibility(View.VISIBLE);
                System.out.println("---llBottom1---444-");
                rlBottom2.setVisibility(View.GONE);
            } else {
                if (!TextUtils.equals(iq.query.userid, App.myAccount.data.username)) {
                    llBottom1.setVisibility(View.VISIBLE);
                    System.out.println("---llBottom1---555-");
                    rlBottom2.setVisibility(View.GONE);
                    mPresenter.loadRankInfo(App.myAccount.data.sessionId, roomInfo.getRoomId());
                }
            }
        }
    }

    /**
     * Matches when the stanza's request field equals this room's id while the start bar shows; the
     * reservation is cleared and a 10 s turn countdown runs while this activity is the current
     * one.
     */
    public void onEventMainThread(NextUserRecvIq iq) {
        LogUtils.logVerbose("-接受到-NextUserRecvIq--wawa--" + iq.toString() + "----" + roomInfo.getRoomId());
        if (iq != null && TextUtils.equals(iq.query.req, roomInfo.getRoomId()) && llBottom1.getVisibility() == View.VISIBLE) {
            LogUtils.logVerbose("-接受到-NextUserRecvIq--wawa-111--" + iq.toString() + "----" + roomInfo.getRoomId());
            reserved = false;
            myTurn = false;
            MyConstants.MY_YUYUE_ROOMID_SID = null;
            MyConstants.MY_YUYUE_ROOMID_SID2 = null;
            MyConstants.MY_YUYUE_MACHINE_SID = null;
            MyConstants.MY_YUYUE_DOLL_ID = null;
            if (getActivity() != null && MyContext.isCurrentAct(getActivity())) {
                showNextUserCountdown(10000L);
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    /**
     * The game stream is requested first so it can load while the start request is under way.
     */
    private void startNewGame() {
        switchPlayStream(true);
        sendStartGame((Dialog) null);
    }

    /**
     * true switches to the game stream; false switches back to the idle front stream
     */
    private void switchPlayStream(boolean toGameStream) {
        // Switching back reloads the front stream only while the top camera is not showing;
        // otherwise it just marks the game stream as no longer shown.
        try {
            if (toGameStream) {
                WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("switchPlayStream");
                String gameSid = roomInfo.getGame_sid();
                String url = TextUtils.isEmpty(gameSid) ? roomInfo.getSid1() : gameSid;
                videoPlaying.setVideoURI(Uri.parse(url));
                videoPlaying.setOnInfoListener((mp, what, extra) -> onGameStreamInfo(mp, what, extra));
                videoPlaying.start();
            } else if (!ivCamera.isActivated()) {
                video.setVideoURI(Uri.parse(roomInfo.getSid1()));
                video.setOnInfoListener((mp, what, extra) -> onLiveStreamInfo(mp, what, extra));
                video.start();
            } else {
                isGamePlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first game frame the game player comes on-screen, the other two move off, the front
     * player is stopped through message 0, and the listener removes itself.
     */
    private boolean onGameStreamInfo(IMediaPlayer mp, int what, int extra) {
        WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("videoPlaying.setOnInfoListener:" + what);
        if (what == 3) {
            if (rl_loading != null) {
                rl_loading.setVisibility(View.GONE);
            }
            if (videoPlaying != null) {
                videoPlaying.setTranslationX(0f);
                videoPlaying.setOnInfoListener(null);
            }
            if (video != null) {
                video.setTranslationX(10000f);
            }
            if (video1 != null) {
                video1.setTranslationX(10000f);
            }
            isGamePlaying = true;
            handler.sendEmptyMessage(0);
            LogUtils.logInfo("游戏流播放成功");
        } else {
            LogUtils.logInfo("游戏流播放状态 " + what);
        }
        return false;
    }

    /**
     * On the first front frame the front player comes on-screen, the others move off and the game
     * player is stopped through message 3.
     */
    private boolean onLiveStreamInfo(IMediaPlayer mp, int what, int extra) {
        if (what == 3) {
            if (video != null) {
                video.setTranslationX(0f);
                video.setOnInfoListener(null);
            }
            if (videoPlaying != null) {
                videoPlaying.setTranslationX(10000f);
            }
            if (video1 != null) {
                video1.setTranslationX(10000f);
            }
            handler.sendEmptyMessage(3);
            isGamePlaying = false;
        }
        return false;
    }

    private void switchVideo(IjkVideoView target, IjkVideoView other, String url) {
        // A target whose loaded path is part of the new URL is only moved on-screen; a stopped
        // target has no URI, so it is reloaded and shown on its first frame.
        if (target.mUri != null && url.contains(target.mUri.getPath())) {
            target.setTranslationX(0f);
            other.setTranslationX(10000f);
        } else {
            target.setVideoURI(Uri.parse(url));
            target.setOnInfoListener((mp, what, extra) -> onSwitchedInfo(target, other, mp, what, extra));
            target.start();
        }
        // stop the stream that was hidden after the switch
        int stopWhat = other == video ? 0 : other == video1 ? 1 : 3;
        handler.sendEmptyMessageDelayed(stopWhat, 1500L);
    }

    /**
     * Static, so it touches only the two players it is given, swapping them on the first rendered
     * frame.
     */
    private static boolean onSwitchedInfo(IjkVideoView target, IjkVideoView other, IMediaPlayer mp, int what, int extra) {
        if (what == 3) {
            target.setTranslationX(0f);
            target.setOnInfoListener(null);
            other.setTranslationX(10000f);
        }
        return false;
    }

    public void onEventMainThread(StartNoticeIq iq) {
        // A start by someone in this room shows the player panel and clears the user's turn;
        // another user starting makes this user a watcher, and an idle user also gets the start
        // bar back.
        if (!TextUtils.equals(iq.roomid, roomInfo.getRoomId())) {
            return;
        }
        if (iq != null) {
            myTurn = false;
            showPlayPeople();
            tvPeopleStatus.setText(App.mContext.getString(R.string.gw));
            // The room record takes the new player's id, avatar, nick and any headwear, so later
            // room logic sees the current player.
            if (iq.query.gamingUser != null) {
                if (enterRoom != null) {
                    enterRoom.setUsername(iq.query.gamingUser.userid);
                    enterRoom.setAvatar(iq.query.gamingUser.avatar);
                    enterRoom.setNick(iq.query.gamingUser.nick);
                }

                if (!TextUtils.equals(iq.query.gamingUser.userid, App.myAccount.data.username)) {
                    if (gameState.isIdle()) {
                        llBottom1.setVisibility(View.VISIBLE);
                        System.out.println("---llBottom1---666-");
                        rlBottom2.setVisibility(View.GONE);
                        rlCatchDoll.setBackgroundResource(R.drawable.fx);
                        tvCatchCount.setVisibility(View.GONE);
                    }
                    gameState.setStatus(GameState.GameStatus.WATCH);
                }

                cvAvatar.setVisibility(View.VISIBLE);
                if (enterRoom != null && !TextUtils.isEmpty(iq.query.gamingUser.headWearImage)) {
                    enterRoom.headWearImage = iq.query.gamingUser.headWearImage;
                }

                loadPlayerAvatar(cvAvatar, viewAvatarSpace, ivHeadwearPlayer, iq.query.gamingUser.avatar, iq.query.gamingUser.headWearImage);
                if(TextUtils.isEmpty(iq.query.gamingUser.avatar)){
                    cvAvatar.setImageResource(R.drawable.a7a);
                }else{
                    ImageUtil.loadImg(cvAvatar, iq.query.gamingUser.avatar);
                }

                // Long nicknames are cut to 9 characters plus "...".
                String nickName = iq.query.gamingUser.nick;
                if (!TextUtils.isEmpty(nickName)) {
                    if (nickName.length() > 9) {
                        nickName = nickName.substring(0, 9) + "...";
                    }
                }
                tvPeopleName.setText(nickName);
            }
        }
        LogService.writeLog(App.mContext, iq);

    }

    /**
     * An empty avatar hides the avatar, its spacer and the headwear; an empty headwear hides it
     * and clears its image.
     */
    private void loadPlayerAvatar(ImageView cvAvatar, View space, ImageView ivHeadWear, String avatarUrl, String headWear) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            cvAvatar.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(cvAvatar, avatarUrl);
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
            cvAvatar.setVisibility(View.GONE);
            ivHeadWear.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(headWear)) {
            ivHeadWear.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(ivHeadWear, headWear);
        } else {
            ivHeadWear.setVisibility(View.GONE);
            ivHeadWear.setImageResource(0);
        }
    }

    public void onEventMainThread(GameResultIq iq) {
        // Appeal and message dialogs from the round are closed before the result is handled.
        if (appealDialog != null && appealDialog.isVisible()) {
            appealDialog.dismissAllowingStateLoss();
        }
        if (messageDialog != null && messageDialog.isVisible()) {
            messageDialog.dismissAllowingStateLoss();
        }

        LogUtils.logError("---bbb---GameResultIq--00--" + this.toString() + "---" + iq.hit.roomid + "---" + roomInfo.getRoomId());
        // Results for other rooms are ignored.
        if (iq == null || !TextUtils.equals(iq.hit.roomid, roomInfo.getRoomId())) {
            LogUtils.logError("---bbb---GameResultIq--" + this.toString() + "---" + iq.hit.roomid + "---" + roomInfo.getRoomId());
            return;
        }
        ctrl.setVisibility(View.VISIBLE);
        if (iq != null) {
            String userId = iq.hit.userid;
            boolean ret = iq.hit.ret;
            String nick = iq.hit.nick;
            String my_room_id = iq.hit.roomid;
            // The user's own result is handled once per flow: polling stops, state returns to
            // idle, the flow is recorded, swiping unlocks, the countdown text is reset and hidden,
            // and the result dialog shows; others' results only show floating text.
            if (App.myAccount.data.username.equals(userId)) {
                if (!TextUtils.equals(lastGameResult.flow, iq.flow)) {
                    handler.removeMessages(msgGameResultPoll);
                    if (gameState.isPlaying()) {
                        gameState.setStatus(GameState.GameStatus.IDLE);
                    }
                    lastGameResult.flow = iq.flow;
                    lastGameResult.hit = iq.hit.ret;
                    myTurn = false;
                    WaWaLiveRoomActivity.canScroll = true;
                    setScanScroll(true);

                    tvBeginText.setTextSize(24f);
                    tvBeginText.setText("30S");
                    tvBeginText.setVisibility(View.GONE);
                    showCatchResult(ret, iq);
                    onGameEnd();
                }
            } else {
                showCatchText(ret, nick);
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    private void setGuaranteeProgress(String text, double progress) {
        baojiaText.setText(text);
        baojiaProgress.setProgress(progress);
    }

    public void onEventMainThread(GameStartSendIq iq) {
        try {
            // The next-round dialog closes without firing its cancel listener whether or not the
            // stanza is for this room.
            if (clickRightBtnDialog != null) {
                clickRightBtnDialog.setOnCancelListener(null);
                clickRightBtnDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logError("---bbb---gameStartSendIq--" + this.toString());
        if (!TextUtils.equals(iq.roomid, roomInfo.getRoomId())) {
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
        // The answer ends the reconnect wait, the result dialog's timer and the start timeout.
        handler.removeMessages(msgReconnect);
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeMessages(msgTimeout);
        // A stanza for the flow already running, or any stanza while playing, is ignored, so
        // echoes and the restore path do not start a second countdown.
        if (!TextUtils.isEmpty(iq.query.flow) && TextUtils.equals(gameState.flow, iq.query.flow)) {
            return;
        }
        if (gameState.isPlaying()) {
            return;
        }
        LogUtils.logVerbose("retro LOG:收到开始游戏Iq:" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
        lastStartIq = iq;
        if (iq != null) {
            // Type "result" means the round started: state, flow, balance and revive cards update,
            // the start button disables, the round controls show and swiping locks.
            if (TextUtils.equals(iq.type, "result")) {
                LogUtils.logVerbose("retro LOG:显示按钮" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
                if (enterRoom != null) {
                    enterRoom.callLeftTime = iq.query.callMachineLeftTime;
                }
                updateClock(true);
                setScanScroll(false);
                WaWaLiveRoomActivity activity = (WaWaLiveRoomActivity) getActivity();
                if (isAdded() && activity != null) {
                    activity.obScrollView.smoothScrollTo(0, 0);
                }
                gameState.setStatus(GameState.GameStatus.PLAY);
                if (iq.query.flow != null) {
                    gameState.flow = iq.query.flow;
                }
                if (flowInfo == null) {
                    flowInfo = new FlowInfo();
                }
                flowInfo.setFlow(iq.query.flow);
                MyConstants.MY_START_FLOW = flowInfo.getFlow();
                tvYue.setText(App.mContext.getString(R.string.tz, iq.query.amount));
                if (iq.query.revive_amount != null && !"0".equals(iq.query.revive_amount)) {
                    ll_changwan_ka.setVisibility(View.VISIBLE);
                    tv_cw_count.setText(App.mContext.getString(R.string.ud, iq.query.revive_amount));
                } else {
                    ll_changwan_ka.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(iq.query.revive_title)) {
                    ToastUtils.showLongToast(fragmentActivity, iq.query.revive_title);
                }
                App.myAccount.data.amount = iq.query.amount;
                setControlsEnabled(false);
                llBottom1.setVisibility(View.GONE);
                rlBottom2.setVisibility(View.VISIBLE);
                rlGetCoin.setVisibility(View.GONE);
                dav.setVisibility(View.GONE);
                WaWaLiveRoomActivity.canScroll = false;
                tvBeginText.setVisibility(View.VISIBLE);
                messageHighlight = true;
                refreshMessageColors();
                // The ready-go animation and sound play unless the round was restored, and the
                // restore flag is then cleared.
                if (!((WaWaLiveRoomActivity) getActivity()).isFromGameRestore) {
                    ivReadyGo.setVisibility(View.VISIBLE);
                    final ViewPropertyAnimator readyGoAnimator = ivReadyGo.animate();
                    readyGoAnimator.scaleX(3f).scaleY(3f).setDuration(1500L).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (ivReadyGo != null) {
                                ivReadyGo.setVisibility(View.GONE);
                            }
                            readyGoAnimator.scaleX(1f).scaleY(1f);
                        }
                    }).start();
                    initSoundPlayer(2);
                }
                ((WaWaLiveRoomActivity) getActivity()).isFromGameRestore = false;
                // Counts from countDownMillis, usually 30 s or a restored remainder, in place of
                // any turn countdown on the start button.
                cancelCountDown();
                // Ticks show whole seconds left, e.g. 30000 ms first shows "30S"; at the end the
                // catch is sent, the waiting text shows, the poll counter resets, the state
                // becomes catching and a result poll runs 10 s later.
                countDownTimer = new CountDownTimer(countDownMillis, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvBeginText.setText(millisUntilFinished / 1000L + "S");
                    }

                    @Override
                    public void onFinish() {
                        try {
                            control("Catch");
                            initSoundPlayer(1);
                            tvBeginText.setTextSize(18f);
                            tvBeginText.setText("等待抓取结果···");
                            pollCount = 0;
                            gameState.setStatus(GameState.GameStatus.CATCHING);
                            handler.sendEmptyMessageDelayed(msgGameResultPoll, 10000L);
                            cancelCountDown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // Reset after the timer starts so the next round gets the full 30 s.
                countDownMillis = 30000L;
                handleGameFlow(iq.roomid, iq.query.flow, false);
                updateGuaranteeProgress(iq);
                try {
                    EventBus.getDefault().post(App.myAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other type is a failure: the idle controls return and the error code picks
                // the reaction.
                setControlsEnabled(true);
                GameStartError error = iq.error;
                llBottom1.setVisibility(View.VISIBLE);
                System.out.println("---llBottom1---777-");
                rlBottom2.setVisibility(View.GONE);
                setScanScroll(true);
                if (showAds) {
                    dav.setVisibility(View.VISIBLE);
                } else {
                    rlGetCoin.setVisibility(View.GONE);
                }
                WaWaLiveRoomActivity.canScroll = true;
                if (error != null) {
                    String code = error.code;
                    // Code 506 records the error, asks for the come-again data and shows the
                    // balance dialog, whose dismissal clears the error again.
                    if (TextUtils.equals(code, "506")) {
                        gameState.error = 506;
                        mPresenter.requestComeAgain(App.myAccount.data.getSessionId(), roomInfo.getMachineId());
                        BalanceInsufficientDialog dialog = new BalanceInsufficientDialog(getActivity());
                        dialog.show();
                        dialog.setOnDismissListener(dialogInterface -> onBalanceDialogDismiss(dialogInterface));
                    } else if (TextUtils.equals(code, "536")) {
                        MyContext.bajiRecord.clear();
                        MyContext.bajiRecord.add(1);
                        bajiTime = System.currentTimeMillis();
                        baojiDialog = new SuccessFailDialog(getActivity(), 2, new DialogClickListener() {
                            @Override
                            public void onCLickRightBtn(int type, Dialog dialog) {
                                if (type == 12) {
                                    mPresenter.requestComeAgain(App.myAccount.data.getSessionId(), roomInfo.getMachineId());
                                    try {
                                        if (SuccessFailDialog.mTimer != null) {
                                            SuccessFailDialog.mTimer.cancel();
                                            SuccessFailDialog.mTimer = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (type == 11) {
                                    MyContext.bajiRecord.add(2);
                                    bajiCoinDialog = BajiCoinDialog.newInstance(roomInfo.getMachineId(), occupyItems);
                                    bajiCoinDialog.show(getChildFragmentManager(), "baji");
                                    baojiDialog.cancel();
                                }
                            }

                            @Override
                            public void onClickLeftBtn(int type, Dialog dialog) {
                            }
                        }, 0);
                        baojiDialog.setCancelable(false);
                        baojiDialog.show();
                    } else if (isAdded()) {
                        ToastUtil.showToast(getActivity(), error.msg);
                    }
                }
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    private void onBalanceDialogDismiss(DialogInterface dialogInterface) {
        gameState.error = 0;
    }

    /**
     * Skipped when the fragment is detached.
     */
    private void loadHoldItems() {
        if (getContext() == null) {
            return;
        }
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                .getHoldMachineItems(App.myAccount.data.sessionId, App.platForm, getString(R.string.ke), App.curVersion)
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object response, int tag) {
                        handleResult((BaseEntity) response, tag);
                    }

                    public void handleResult(BaseEntity<HoldMachineInfo> response, int tag) {
                        if (response != null && response.data != null) {
                            occupyItems = response.data.occupyItem;
                            LogUtils.logInfo("WaWaFragment:成功预加载霸机购买项：数量：" + occupyItems.size() + ",  内容：" + occupyItems.toString());
                        }
                    }
                });
    }

    /**
     * The display updates only when a positive total exists, e.g. 3 of 10 gives "3/10" and 30.0; a
     * zero total is skipped so there is no division by zero.
     */
    private void updateGuaranteeProgress(GameStartSendIq iq) {
        if (iq.query.guaranteeCatch != null && iq.query.guaranteeCatch.totalTradingValue > 0) {
            double progress = (float) iq.query.guaranteeCatch.currentTradingValue / iq.query.guaranteeCatch.totalTradingValue * 100.0F;
            setGuaranteeProgress(iq.query.guaranteeCatch.currentTradingValue + "/" + iq.query.guaranteeCatch.totalTradingValue, progress);
        }
    }

    /**
     * Nulling the field lets callers tell that no timer runs.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Ignored for other rooms and while the round controls show; otherwise every reservation and
     * turn value is cleared, the stored reservation constants are emptied and the room returns to
     * idle.
     */
    public void onEventMainThread(GameStatusIq iq) {
        if (!TextUtils.equals(iq.roomid, roomInfo.getRoomId())) {
            return;
        }
        if (rlBottom2.getVisibility() == View.VISIBLE) {
            return;
        }
        gameState.setStatus(GameState.GameStatus.IDLE);
        ordered = false;
        myTurn = false;
        reserved = false;
        MyConstants.MY_YUYUE_ROOMID_SID = null;
        MyConstants.MY_YUYUE_ROOMID_SID2 = null;
        MyConstants.MY_YUYUE_MACHINE_SID = null;
        MyConstants.MY_YUYUE_DOLL_ID = null;
        MyConstants.MY_YUYUE_ROOMID_SID_GAME = null;
        rlCatchDoll.setBackgroundResource(R.drawable.fp);
        tvCatchCount.setVisibility(View.GONE);
        hidePlayPeople();
        if (rlBottom2.getVisibility() == View.VISIBLE) {
            llBottom1.setVisibility(View.VISIBLE);
            System.out.println("---llBottom1---888-");
            rlBottom2.setVisibility(View.GONE);
            setControlsEnabled(true);
        }
        updateClock(false);
        LogService.writeLog(App.mContext, iq);
    }

    @Override
    public void onClickLeftBtn(int type, Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Types 15, 0 and 13 come from the success dialog and clear that reference; any other
        // clears the failure dialog.
        if (type != 15 && type != 0 && type != 13) {
            catchFailDialog = null;
        } else {
            catchSuccessDialog = null;
        }
        // Not continuing: back to the front stream, ask for the come-again data, show the
        // guarantee as unknown, and block new starts until that answer arrives.
        switchPlayStream(false);
        mPresenter.requestComeAgain(App.myAccount.data.sessionId, roomInfo.getMachineId());
        try {
            setGuaranteeProgress("?/" + enterRoom.totalTradingValue, 50.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retryPending = true;
        llBottom1.setVisibility(View.VISIBLE);
        System.out.println("---llBottom1---999-");
        rlBottom2.setVisibility(View.GONE);
        tvBeginText.setVisibility(View.GONE);
        setControlsEnabled(true);
    }

    @Override
    public void onCLickRightBtn(int type, Dialog clickRightBtnDialog) {
        // Types 16 and 10 request the record title for sharing; type 13 asks for the red envelope;
        // others start the next round on the game stream.
        if (type != 16 && type != 10) {
            if (type == 13) {
                mPresenter.loadRedEnvelope(App.myAccount.data.sessionId, String.valueOf(actId), flowInfo.getFlow());
                return;
            }
            if (type != 15 && type != 0 && type != 14) {
                catchFailDialog = null;
            } else {
                catchSuccessDialog = null;
            }
            clickGameNextLong = System.currentTimeMillis();
            LogService.writeLog(App.mContext, "继续游戏下一局");
            switchPlayStream(true);
            this.clickRightBtnDialog = clickRightBtnDialog;
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showLoadingProgress();
            }
            // The start request is sent with the dialog stored, so the start answer can close it.
            sendStartGame(clickRightBtnDialog);
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingProgress();
        }
        mPresenter.loadRecordTitle(App.myAccount.data.sessionId, type);
    }

    /**
     * The balance label always reads the account amount, whatever object was posted.
     */
    public void onEventMainThread(Account account) {
        tvYue.setText(App.mContext.getString(R.string.tz, App.myAccount.data.amount));
    }

    public void onEventMainThread(EventTypes.UpdateWifiState state) {
        wifi_desc.setText(state.desc);
        // Each of the three known quality labels sets its icon and color; any other label changes
        // only the text.
        switch (state.desc) {
            case "较差":
                wifi_icon.setImageResource(R.drawable.anc);
                wifi_desc.setTextColor(Color.parseColor("#F04141"));
                break;
            case "一般":
                wifi_icon.setImageResource(R.drawable.ane);
                wifi_desc.setTextColor(Color.parseColor("#E9B82E"));
                break;
            case "较好":
                wifi_icon.setImageResource(R.drawable.and);
                wifi_desc.setTextColor(Color.parseColor("#40D83B"));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(Integer integer) {
        // A re-entry event refreshes the room only while this page is visible; event 2006 closes
        // an open success dialog as if its left button were pressed; the guide-finish event
        // refreshes the room.
        if (integer.intValue() == MyConstants.EVENT_ENTERROOM_AGAIN) {
            if (visibleToUser) {
                LogService.writeLog(getActivity(), "重连开流成功后刷新可见房间信息--》");
                if (roomInfo != null) {
                    refreshAfterReconnect = true;
                    refreshRoom();
                }
            }
        } else if (integer.intValue() == 2006) {
            if (catchSuccessDialog != null) {
                onClickLeftBtn(0, catchSuccessDialog);
            }
        } else if (integer.intValue() == MyConstants.EVENT_ZHIBOJIAN_GUIDE_FINISH) {
            refreshRoom();
        }
    }

    private void refreshRoom() {
        // Stores false for the "is_show_guide" preference before every refresh.
        SPUtils.put(App.mContext, "is_show_guide", false);
        if (roomInfo != null) {
            // The request time is noted so showEnterRoom can subtract the request delay from the
            // round time left.
            enterElapsed = SystemClock.elapsedRealtime();
            mPresenter.enterRoom(App.myAccount.data.sessionId, roomInfo.getRoomId());
            if (visibleToUser) {
                LogService.writeLog(getActivity(), "MyConstants.MY_ENTER_ROOMID--->" + roomInfo.getRoomId());
                // Only the visible page records its room as the entered room.
                MyConstants.MY_ENTER_ROOMID = roomInfo.getRoomId();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press within 50 ms of the last one returns false, so this view gets no later events of
        // that gesture and sends no release either.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (DebounceUtil.isWithinInterval(50))
                return false;
            int id = v.getId();
            if (id == R.id.rr) {
                ivLeft.setPressed(true);
                initSoundPlayer(0);
                control("MoveLeft");
            } else if (id == R.id.u6) {
                ivUp.setPressed(true);
                initSoundPlayer(0);
                control("MoveUp");
            } else if (id == R.id.t1) {
                ivRight.setPressed(true);
                initSoundPlayer(0);
                control("MoveRight");
            } else if (id == R.id.pa) {
                ivBottom.setPressed(true);
                initSoundPlayer(0);
                control("MoveDown");
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any release sends "ButtonRelease", and all four buttons drop their pressed look 50
            // ms later.
            control("ButtonRelease");
            ivLeft.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLeft.setPressed(false);
                    ivRight.setPressed(false);
                    ivUp.setPressed(false);
                    ivBottom.setPressed(false);
                }
            }, 50L);

        }
        // Returning true consumes the press, so the release of the same gesture reaches this
        // listener.
        return true;
    }

    /**
     * Every line takes the current highlight value, so new lines and old ones match.
     */
    private void refreshMessageColors() {
        if (chatMessages != null && !chatMessages.isEmpty()) {
            for (Message msg : chatMessages) {
                msg.colorAlpha = messageHighlight;
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A contact picked in a launched screen is handed to the contact picker.
        ContactPicker.getInstance().handlePickedContact(data);
    }

    @Override
    public void onResume() {
        // The hold-machine timeout is checked first; event registration then follows page
        // visibility.
        super.onResume();
        checkOverBajiTime();
        if (visibleToUser) {
            LogUtils.logVerbose("----onFinish--onResume00-" + this.toString());

            if (!EventBus.getDefault().isRegistered(this)) {
                LogUtils.logVerbose("----onFinish--onResume---register-" + this.toString());

                EventBus.getDefault().register(this);
            }
        } else {
            LogUtils.logVerbose("----onFinish--onResume11-" + this.toString());

            if (EventBus.getDefault().isRegistered(this)) {
                LogUtils.logVerbose("----onFinish--onResume---un--register-" + this.toString());
                EventBus.getDefault().unregister(this);
            }
        }
    }

    private void checkOverBajiTime() {
        // Acts once per request: 60 s or more since the dialog opened shows the over-time dialog
        // once; less shows the failure dialog with the seconds left, e.g. 45300 ms elapsed gives
        // 60 - 45 = 15.
        if (isOverBajiTime) {
            isOverBajiTime = false;
            if (System.currentTimeMillis() - bajiTime >= 60000L) {
                if (isShowOverBaji) {
                    return;
                }
                isShowOverBaji = true;
                LogService.writeLog(App.mContext, "弹出霸机超时提示弹窗");
                MessageDialog.newInstance()
                        .setTitle("超过霸机时间")
                        .setIconResource(R.drawable.uc)
                        .setMessage("充足乐币，快人一步")
                        .setButtonTexts("邀请好友,赚取乐币", "购买乐币")
                        .setNegativeListener(v -> onInviteFriendClick(v))
                        .setPositiveListener(v -> onBuyCoinClick(v))
                        .setCloseListener(v -> onCloseClick(v))
                        .showAllowingLoss(getChildFragmentManager(), "");

            } else {
                catchFailDialog = new SuccessFailDialog(getActivity(), 1, this, 0);
                catchFailDialog.setLeftTime(60 - Integer.parseInt(
                        String.valueOf((System.currentTimeMillis() - bajiTime))) / 1000);
                catchFailDialog.show();
            }
        }
    }

    private void onInviteFriendClick(View v) {
        LogService.writeLog(App.mContext, "霸机超时提示弹窗：点击邀请好友");
        isShowOverBaji = false;
    }

    private void onBuyCoinClick(View v) {
        LogService.writeLog(App.mContext, "霸机超时提示弹窗：点击购买乐币");
        isShowOverBaji = false;
        startActivity(new Intent(getActivity(), BuyGoldCoinActivity.class));
    }

    private void onCloseClick(View v) {
        LogService.writeLog(App.mContext, "霸机超时提示弹窗：点击关闭");
        isShowOverBaji = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = false;
    }

    /**
     * A second delivery right after the first is dropped and clears the flag; otherwise the
     * recharging dialog is closed through event 2018 with arg 1.
     */
    public void onEventMainThread(HoldMachineContent content) {
        if (hasReciveBajiIq) {
            hasReciveBajiIq = false;
            return;
        }
        MsgEvent ms = new MsgEvent();
        ms.arg = 1;
        ms.what = 2018;
        EventBus.getDefault().post(ms);
        hasReciveBajiIq = true;
        // When the hold was not sent over HTTP, pending work of the coin dialog is cancelled.
        if (!content.holdMachine.isHttpSend) {
            bajiCoinDialog.mHandler.removeCallbacksAndMessages(null);
        }

        if (isOverBajiTime)
            return;
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            baojiDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            bajiCoinDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.myAccount.data.amount = content.holdMachine.amount;
        tvYue.setText(App.mContext.getString(R.string.ui, App.myAccount.data.amount));

        // The balance is updated; a still-effective hold with time left shows the failure dialog
        // with that time, otherwise the over-time check runs.
        if (!content.holdMachine.effect.equals("false") && Integer.parseInt(content.holdMachine.leftTime) > 0) {
            catchFailDialog = new SuccessFailDialog(getActivity(), 1, this, 0);
            catchFailDialog.setLeftTime(Integer.parseInt(content.holdMachine.leftTime));
            catchFailDialog.show();
            if (rechargingDialog != null && rechargingDialog.isShowing()) {
                ms.arg = 1;
                ms.what = 2018;
                EventBus.getDefault().post(ms);
            }
        } else {
            isOverBajiTime = true;
            checkOverBajiTime();
        }
    }

    public void onEventMainThread(MsgEvent msg) {
        // Event 2018 shows the recharging dialog for arg 0 when none exists and closes it for arg
        // 1.
        if (msg.what == 2018) {
            Log.i("TAG", "msg.arg = " + msg.arg);
            LogService.writeLog(App.mContext, "霸机弹窗正在充值...msg.arg = " + msg.arg);
            if (rechargingDialog == null && msg.arg == 0) {
                rechargingDialog = DialogUtils.showRecharging(getActivity());
                LogService.writeLog(App.mContext, "霸机弹窗正在充值... 显示");
            } else if (rechargingDialog != null && msg.arg == 1) {
                rechargingDialog.toggleDialog();
                rechargingDialog = null;
                LogService.writeLog(App.mContext, "霸机弹窗正在充值... 关闭");
            }
        } else if (msg.what == MyConstants.EVENT_NetWork_Change) {
            // A network change with refresh set reloads the three streams, each in its own try,
            // and re-allows starting; without refresh a reconnect is marked as needed.
            Boolean refresh = (Boolean) msg.obj;
            if (refresh) {
                retryPending = false;
                try {
                    video.reLoad();
                    video.setOnInfoListener(onInfoListener);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    video1.reLoad();
                    video1.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    videoPlaying.reLoad();
                    videoPlaying.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imNeedsReconnect = !refresh;
        } else {
            int what = msg.what;
        }
    }

    public void onEventMainThread(EventTypes.CancelBaji cancelBaji) {
        isOverBajiTime = true;
        LogUtils.logVerbose("----onFinish--CancelBaji-" + this.toString());
        checkOverBajiTime();
    }

    public void onEventMainThread(EventTypes.GiveUpKeep giveUpKeep) {
        // Adds -3 when record 3 exists and neither -4 nor -5 does, or -2 when 3 is absent; then
        // the come-again data is requested, the record uploaded and the dialog timer cancelled.
        if (MyContext.bajiRecord.contains(3)) {
            if (!MyContext.bajiRecord.contains(-4) && !MyContext.bajiRecord.contains(-5)) {
                MyContext.bajiRecord.add(-3);
            }
        } else {
            LogService.writeLog(App.mContext, "霸机提示弹窗：超时自动放弃");
            MyContext.bajiRecord.add(-2);
        }

        mPresenter.requestComeAgain(App.myAccount.data.getSessionId(), roomInfo.getMachineId());
        LogUtils.logVerbose("----onFinish--1111-" + this.toString());
        uploadBajiLog();
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(BajiStartNoticeIq iq) {
        if (iq != null) {
            // A hold-machine start shows the player panel and clears the user's turn; the status
            // text changes only when the hold status is "true".
            myTurn = false;
            showPlayPeople();
            BajiStartNoticeIq.GamingUser gamingUser = iq.gamingUser;
            if (gamingUser != null) {
                if (TextUtils.equals(gamingUser.bajiStatus, "true")) {
                    tvPeopleStatus.setText(App.mContext.getString(R.string.cb));
                }
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    public void onEventMainThread(EventTypes.TopCamera topCamera) {
        topCameraReady = true;
    }

    /**
     * Uses the stored flow, or the last start flow kept in MyConstants when none is stored;
     * without either nothing is polled.
     */
    private void pollGameResult() {
        String flow = flowInfo != null ? flowInfo.getFlow() : MyConstants.MY_START_FLOW;
        if (TextUtils.isEmpty(flow)) {
            LogService.writeLog(getContext(), "当前局号为空");
            return;
        }

        final String currentFlow = flow;
        App.retrofit.create(DollService.class)
                .reqGameResult(flow, "1")
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object response, int tag) {
                        handleResult((BaseEntity) response, tag);
                    }

                    public void handleResult(BaseEntity<ResultInfo> response, int tag) {
                        // A non-negative result builds a local result event, but only when the
                        // flow still matches the request's extra and was not already shown; a
                        // failed request or negative result retries every 3 s, at most 20 times.
                        if (tag > 0 && response.data.result >= 0) {
                            if (currentFlow.equals(getExtra()) && !TextUtils.equals(lastGameResult.flow, currentFlow)) {
                                GameResultIq iq = new GameResultIq();
                                iq.flow = currentFlow;
                                iq.hit = new GameResultIq.Hit();
                                iq.hit.dollname = roomInfo.getDollName();
                                iq.hit.nick = App.myAccount.data.nickName;
                                iq.hit.avatar = App.myAccount.data.avatar;
                                iq.hit.userid = App.myAccount.data.username;
                                iq.hit.ret = response.data.result > 0;
                                iq.hit.roomid = roomInfo.getRoomId();
                                iq.hit.roomFirstCaught = response.data.roomFirstCatch;
                                iq.guaranteeCatch = new GuaranteeCatch();
                                iq.guaranteeCatch.currentTradingValue = 0;
                                iq.guaranteeCatch.totalTradingValue = 0;
                                iq.guaranteeCatch.tradingCatch = 0;
                                onEventMainThread(iq);
                            }
                        } else if (pollCount++ < 20) {
                            handler.sendEmptyMessageDelayed(msgGameResultPoll, 3000L);
                        }
                    }
                }.showToast(false).setExtra(flow));
    }

    /**
     * The clock shows only when the room allows put-doll requests and the caller asks for it; its
     * maximum is always set, and it starts from the room's remaining seconds or stops.
     */
    private void updateClock(boolean visible) {
        if (enterRoom != null && clockFrame != null) {
            clockFrame.setVisibility(enterRoom.is_put_doll > 0 && visible ? View.VISIBLE : View.GONE);
            settleClock.setMax(enterRoom.callLimitTime);
            if (clockFrame.getVisibility() == View.VISIBLE) {
                settleClock.setLeftSecs(enterRoom.callLeftTime);
                settleClock.start();
            } else {
                settleClock.stop();
            }
        }
    }

    /**
     * The record list is sent comma-joined, e.g. [1, 2, -2] becomes "1,2,-2", with the machine and
     * the last result's flow; an empty record sends nothing.
     */
    private void uploadBajiLog() {
        if (MyContext.bajiRecord != null && !MyContext.bajiRecord.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < MyContext.bajiRecord.size(); i++) {
                Integer s = MyContext.bajiRecord.get(i);
                sb.append("" + String.valueOf(s));
                if (i != MyContext.bajiRecord.size() - 1) {
                    sb.append(",");
                }
            }
            String sendData = sb.toString();
            LogService.writeLog(getActivity(), "霸机日志上传的loglist-->>" + sendData);

            App.gamehallRetrofit.create(DollService.class)
                    .sendHoldMachineLog(App.myAccount.data.username, roomInfo.machineId,
                            lastGameResult.flow, sendData)
                    .enqueue(new Tcallback() {
                        @Override
                        public void onCallback(Object response, int tag) {
                            handleResult((BaseEntity) response, tag);
                        }

                        public void handleResult(BaseEntity<Data> response, int tag) {
                        }
                    }.acceptNullData(true));
        }

    }

    public void onEventMainThread(EventTypes.SendBajiLog sendBajiLog) {
        uploadBajiLog();
    }

    public void onEventMainThread(RefreshLiveRoomInfoBean bean) {
        LogService.writeLog(getActivity(), "收到服务器下发RefreshLiveRoomInfoBean");
        refreshRoom();
    }

    /**
     * The player's turn has come: the start button counts down the time left to take it.
     */
    private void showNextUserCountdown(long leftTime) {
        cancelCountDown();
        tvCatchCount.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(leftTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCatchCount.setText(millisUntilFinished / 1000L + "S");
            }

            @Override
            public void onFinish() {
                tvCatchCount.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * The moves and the catch button work from a round's start until the machine takes its catch.
     * An echo for another round changes nothing.
     */
    private void handleGameFlow(String roomId, String flow, boolean caught) {
        // Only a flow equal to the stored round flow acts, so an echo from another round changes
        // nothing.
        if (flowInfo != null && TextUtils.equals(flow, flowInfo.getFlow())) {
            for (View v : new View[]{ivLeft, ivUp, ivRight, ivBottom, ivGo}) {
                v.setEnabled(!caught);
            }
        }
    }

    /**
     * The start button is off while a round is under way.
     */
    private void setControlsEnabled(boolean enabled) {
        // Only the start button follows this; move buttons are handled by handleGameFlow.
        rlCatchDoll.setEnabled(enabled);
    }

    private static void onEnterLayoutClick(View v) {
    }

    /**
     * The round is over: its countdown can no longer send a catch, and the start button works again.
     */
    private void onGameEnd() {
        cancelCountDown();
        setControlsEnabled(true);
    }
}
