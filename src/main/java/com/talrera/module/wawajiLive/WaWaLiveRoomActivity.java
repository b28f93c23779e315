/*
 * Hosts a vertically paged list of live rooms, one WaWaFragment per page, built by the inner
 * PagerAdapter from roomList. roomList is filled by a recommend-rooms request seeded with the
 * starting room id, and it is extended once the user reaches the fifth page from the end. The
 * activity also runs a chat overlay: typed text is kept in chatText, checked against cached
 * sensitive words, and sent as an IM Message that is also posted on EventBus. A hot-word panel can
 * take the keyboard's place, sized from the keyboard height that the layout listener measured.
 * EventBus handlers switch the chat bar and pager scrolling on and off, a CountDownTimer drives
 * the shangou banner, and leaving the room notifies the server and resets shared static state.
 */
package com.talrera.module.wawajiLive;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.RecommendRoomInfoBean;
import com.talrera.bean.SoftBean;
import com.talrera.bean.im.Message;
import com.talrera.constant.MyConstants;
import com.talrera.lib.utils.TimeMonitor;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.LiveRoomBuyPurchaseDialog;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.im.IMUtils;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.TimeFormatter;
import com.talrera.util.LogUtils;
import com.talrera.util.NetSpeedMonitor;
import com.talrera.util.verticalviewpager.BidirectionalViewPager;
import com.talrera.util.verticalviewpager.MyBidirectionalViewPager;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaWaLiveRoomActivity extends BaseActivity {

    @BindView(R.id.apj)
    MyBidirectionalViewPager mBidirectionalViewPager;
    @BindView(R.id.wf)
    LinearLayout llContainer;

    @BindView(R.id.w9)
    LinearLayout llChat;
    @BindView(R.id.akz)
    TextView tv_shangou_count_down;


    /**
     * Static, so every instance shares it; exitRoom resets it to true, and
     * hideInputMethodInActivity clears isChatClose only while it is true.
     */
    public static boolean canScroll = true;
    /**
     * Static and created once per process; onCreate calls startMoniter on it each time the
     * activity is created.
     */
    public static TimeMonitor timeMonitor = new TimeMonitor(111);
    private VerticalViewPagerAdapter pagerAdapter;
    public WaWaListInfo info;
    /**
     * sendChatMessage and hideInputMethodInActivity set this to false; the SoftBean handler sets
     * it to the negation of isShow().
     */
    public boolean isChatClose;
    /**
     * Trimmed content of etChat, refreshed on every text change; a hot-word tap overwrites it
     * before sending, so it can differ from the field.
     */
    private String chatText;
    @BindView(R.id.ja)
    EditText etChat;
    @BindView(R.id.aks)
    TextView tvSend;

    /**
     * Stays null when the cache has no entry; otherwise holds the cached list split on commas.
     */
    private String[] sensitiveWords;
    private NetSpeedMonitor roomHelper;
    @BindView(R.id.w_)
    LinearLayout llChatBottom;


    private List<String> hotWords = new ArrayList<>();
    /**
     * True while the hot-word panel is shown in place of the soft keyboard; the icon's selected
     * state mirrors it.
     */
    private boolean hotWordMode = false;
    /**
     * Last keyboard height the layout listener measured while the keyboard was up; it stays 0
     * until the keyboard has been seen, and the hot-word panel takes this height.
     */
    private int keyboardHeight;
    @BindView(R.id.r2)
    ImageView ivHotWord;

    @BindView(R.id.wx)
    LinearLayout llHotWord;
    @BindView(R.id.aa3)
    TagFlowLayout tagLayout;

    @BindView(R.id.a8d)
    ScrollView scHotWord;
    private TagAdapter<String> hotWordAdapter;
    public boolean isNowEnterThis = true;
    public boolean isFromGameRestore = false;

    @OnClick({R.id.r2, R.id.aks,R.id.a6b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips the mode, updates the icon's selected state, then swaps keyboard and panel.
            case R.id.r2:
                hotWordMode = !hotWordMode;
                ivHotWord.setSelected(hotWordMode);
                toggleHotWordPanel();
                break;
            case R.id.aks:
                sendChatMessage();
                break;
            case R.id.a6b:
                // isFastClick filters rapid repeat taps so one tap opens one dialog, and the
                // dialog opens only while a purchase item is set.
                if(!APPUtils.isFastClick()){
                    if(currentPurchaseItem!=null){
                        showShanGouDialog(currentPurchaseItem);
                    }
                }
                break;
        }
    }
    private void toggleHotWordPanel() {

        if (hotWordMode) {
            // The keyboard is hidden first; 300 ms later the panel is given keyboardHeight and
            // shown, so it fills the space the keyboard used.
            APPUtils.hideInputMethod(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = scHotWord.getLayoutParams();
                    lp.height = keyboardHeight;
                    scHotWord.setLayoutParams(lp);
                    scHotWord.setVisibility(View.VISIBLE);
                }
            }, 300);

        } else {
            // Leaving hot-word mode hides the panel, asks for the keyboard and puts focus back on
            // the chat field.
            scHotWord.setVisibility(View.GONE);

            APPUtils.showSoftInput(this);

            etChat.setFocusable(true);
            etChat.setFocusableInTouchMode(true);
            etChat.requestFocus();
            clearHotWordSelection();
        }
    }
    /**
     * Acts only in hot-word mode, and resets the adapter only when some tag is selected, so the
     * tapped tag loses its highlighted background.
     */
    private void clearHotWordSelection() {
        if (hotWordMode) {
            Set<Integer> selectedList = tagLayout.getSelectedList();
            //把旧的状态去除
            if (selectedList != null && !selectedList.isEmpty()) {
                hotWordAdapter.setSelectedList((Set<Integer>) null);
                hotWordAdapter.notifyDataChanged();
            }
        }
    }
    private void sendChatMessage() {
        // chatText is trimmed, so text of only spaces counts as empty and shows the toast.
        if (TextUtils.isEmpty(chatText)) {
            ToastUtil.showToastRes(this, R.string.du);
            return;
        }

        // Plain case-sensitive substring test, and the first hit aborts. With cached words
        // "ab,cd", the text "xcdx" is blocked by "cd".
        if (sensitiveWords != null && sensitiveWords.length > 0) {
            for (int i = 0; i < sensitiveWords.length; i++) {
                if (chatText.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, "聊天内容包含垃圾信息");
                    return;
                }
            }
        }

        // The sender is the account username with "@mk" appended, exceptUser is that same
        // username, and roomid comes from the selected room in info.
        Message m = new Message();
        m.from = App.myAccount.data.username + "@mk";
        m.to = "live_route.mk";
        m.message_id = APPUtils.getRandomCharAndNumr(8);
        m.body = chatText;
        m.nick = App.myAccount.data.nickName;
        m.newstype = "text";
        m.type = "groupchat";
        m.avatar = App.myAccount.data.avatar;
        m.roomid = info.getRoomId() + "";
        m.exceptUser = App.myAccount.data.username;
        IMUtils.sendMessage(m);
        // The same Message object is also posted on the local EventBus, so in-app subscribers
        // receive what was sent.
        EventBus.getDefault().post(m);

        // Clears both the stored text and the field, so a later send without typing hits the empty
        // check.
        chatText = "";
        etChat.setText("");
        //去除键盘
        isChatClose = false;
        // In hot-word mode the keyboard hide, chat-bar hide and tag reset wait 500 ms; otherwise
        // they run on the next loop pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                APPUtils.hideInputMethod(WaWaLiveRoomActivity.this);
                llChat.setVisibility(View.GONE);
                clearHotWordSelection();
            }
        }, hotWordMode ? 500 : 0);
    }

    /**
     * Bound to the TEXT_CHANGED callback despite its name; it runs on each edit and keeps chatText
     * equal to the trimmed field text.
     */
    @OnTextChanged(value = R.id.ja, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        chatText = editable.toString().trim();
    }


    /**
     * Closes the chat overlay from outside: hides the keyboard and the chat bar, clears the tag
     * selection and lets the pager scroll again.
     */
    public void hideInputMethodInActivity() {

        APPUtils.hideInputMethod(this);

        llChat.setVisibility(View.GONE);
        clearHotWordSelection();
        mBidirectionalViewPager.setScanScroll(true);

        if(canScroll) isChatClose = false;

    }

    /**
     * Each call adds keyboardLayoutListener to the decor view's tree observer; exitRoom is where
     * it is removed.
     */
    private void showInputAndFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();


        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

    }
    /**
     * isShow() true closes the chat bar and unlocks paging. false opens the bar, locks paging and
     * shows the keyboard unless the hot-word panel is in use.
     */
    public void onEventMainThread(SoftBean softBean) {
        if (softBean == null) return;
        if(softBean.isShow()){
            mBidirectionalViewPager.setScanScroll(true);
            isChatClose = !softBean.isShow();
            APPUtils.hideInputMethod(WaWaLiveRoomActivity.this);
            llChat.setVisibility(View.GONE);
        }else{
            mBidirectionalViewPager.setScanScroll(false);
            llChat.setVisibility(View.VISIBLE);
            if(!hotWordMode){
                showInputAndFocus(etChat);
            }
            isChatClose = !softBean.isShow();
        }

    }

    /**
     * Posting to handler runs the scroll after the current pass, and fullScroll(FOCUS_DOWN) moves
     * obScrollView to its bottom.
     */
    public void onEventMainThread(Integer integer) {
        if (integer == MyConstants.EVENT_SCROLL_TO_BOTTOM) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    obScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation path instead of finishing directly.
        confirmExit();
    }
    /**
     * 弹窗确认退出！！
     */
    private void confirmExit() {
        // With no game in progress the room is left at once, without a dialog.
        if (!MyContext.gameState.isPlaying()) {
            exitRoom();
            return;
        }

        LogService.writeLog(App.mContext, "弹出游戏中退出房间提示弹窗");

        // Index 1 (second button) exits, index 0 (first button) only logs, and any other index is
        // logged as a close. The dialog is toggled in every case.
        DialogUtils.showTwoBtnSimpleDialog(this, null, "游戏中退出会直接下爪哦", "取消", "退出", new DialogUtils.DialogCallback() {
            @Override
            public void onSelected(EasyDialog easyDialog, int index) {
                if (index == 1) {
                    exitRoom();
                    LogService.writeLog(App.mContext, "游戏中退出房间提示弹窗：点击退出");
                } else if (index == 0) {
                    LogService.writeLog(App.mContext, "游戏中退出房间提示弹窗：点击取消");
                } else {
                    LogService.writeLog(App.mContext, "游戏中退出房间提示弹窗：点击关闭");
                }
                easyDialog.toggleDialog();
            }
        });
    }

    private void exitRoom() {

        // With no selected room there is nothing to report to the server, so the activity just
        // finishes.
        if (info == null) {
            finish();
            return;
        }

        WawaLiveContract.WawaLiveApi wawaLiveApi = App.retrofit.create(WawaLiveContract.WawaLiveApi.class);
        // The exit request is queued and its result ignored; the activity finishes without waiting
        // for it.
        wawaLiveApi.reqExitRoom(App.myAccount.data.sessionId, info.getRoomId() + "").enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean baseBean, int requestCode) {
            }
        }));

        // Resets the static scroll flag and the entered-room id, then posts a list refresh event
        // for other screens.
        canScroll = true;
        MyConstants.MY_ENTER_ROOMID = "";
        EventBus.getDefault().post(MyConstants.EVENT_WWJ_LIST_FLUSH);
        // Drops pending delayed runnables so none touch views after finish.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        // On API 21 and above, overridePendingTransition(0, 0) removes the exit animation.
        if (Build.VERSION.SDK_INT >= 21) {
            finish();                                                                           //退出动画
            overridePendingTransition(0, 0);
        } else {
            finish();
        }
    }

    /**
     * Keyboard height is screen height minus the bottom of the visible frame, and the keyboard
     * counts as shown above a third of the screen. With a 1920 px screen and r.bottom 1100, height
     * is 820 > 640, so the chat bar moves up 820 px; with r.bottom 1800 (120 px) it goes back to
     * 0.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // This local shadows the field; the field is written only in the shown branch.
            int keyboardHeight = ALDisplayMetricsManager.getScreenHeight(App.mContext) - r.bottom;
            boolean isKeyboardShown = keyboardHeight > ALDisplayMetricsManager.getScreenHeight(App.mContext) / 3;

            if (isKeyboardShown) {
                WaWaLiveRoomActivity.this.keyboardHeight = keyboardHeight;
                llChat.animate().translationY(-keyboardHeight)
                        .setDuration(0).start();
            } else {
                llChat.animate().translationY(0).start();
            }
        }
    };
    @BindView(R.id.a02)
    ScrollView obScrollView;
    /**
     * Position that last triggered a preload, so selecting that page again does not send a second
     * request.
     */
    private int lastPreloadPosition;

    /**
     * The room is passed as the Serializable extra "info", which initData and onCreate read back.
     */
    public static void start(Context context, WaWaListInfo listInfo) {
        Intent intent = new Intent(context, WaWaLiveRoomActivity.class);
        intent.putExtra("info", listInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the selected room under "info"; any exception, including one from super, is
        // swallowed.
        try {
            outState.putSerializable("info", info);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {

        }
    }

    @TargetApi(21)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Restores state only when the bundle holds a room; App.myAccount is then reassigned from
        // the bundle's "Account" entry.
        if (savedInstanceState != null && savedInstanceState.getSerializable("info") != null) {
            info = (WaWaListInfo) savedInstanceState.getSerializable("info");
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
            LogUtils.logVerbose("retro onCreate>>>>" + info);
        }
        timeMonitor.startMoniter();
        // Window features have to be requested before content is added, so this comes ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.b4;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WaWaListInfo listInfo;
        // Acts only for intents flagged "start". The loop has no break, so the last matching room
        // wins, and with no match index stays 0.
        if (intent.getBooleanExtra("start", false)) {
            listInfo = (WaWaListInfo) intent.getSerializableExtra("info");
            int size = roomList.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(listInfo.getRoomId(), roomList.get(i).getRoomId())) {
                    index = i;
                }
            }
            LogUtils.logError("---bbb---" + "onNewIntent--" + this.toString());
            if(roomList.size()>0){
                previewFileid = roomList.get(index).getDollImage();
            }
            // Moves the pager to the matching page, and then asks the current fragment to switch
            // to the requested room with its start flag set.
            mBidirectionalViewPager.setCurrentItem(index);
            LogUtils.logError("---bbb---" + "onNewIntent-1111-" + this.toString());
            if (currentFragment != null) {
                LogUtils.logError("---bbb---" + "onNewIntent-222-" + this.toString());
                currentFragment.switchRoom(listInfo, true);

            }
        }
    }

    /**
     * Backing list of the pager adapter: cleared and replaced on the first load, appended on each
     * preload.
     */
    private List<WaWaListInfo> roomList = new ArrayList<>();
    /**
     * The page the adapter last made primary in setPrimaryItem; it is a different field from the
     * adapter's own currentFragment.
     */
    private WaWaFragment currentFragment;
    /**
     * Starts as "0" and is replaced by the "info" extra's room id; it seeds the first request and
     * is matched against the first returned room.
     */
    private String currentRoomId = "0";
    /**
     * Set from the "start" extra and cleared the first time page 0 is built for the matching room,
     * so auto-start happens at most once.
     */
    private boolean startRoomPending = false;

    @Override
    protected void initData() {
        // A data URI supplies roomId and dollImage for info, but currentRoomId still comes only
        // from the "info" extra.
        if (getIntent().getData() != null) {
            parseIntentData(getIntent());
        }
        WaWaListInfo wawaInfo = (WaWaListInfo) getIntent().getSerializableExtra("info");
        if (wawaInfo != null) {
            currentRoomId = wawaInfo.getRoomId();
        }

        startRoomPending = getIntent().getBooleanExtra("start", false);
        isFromGameRestore = getIntent().getBooleanExtra("restore",false);


        int colorDd = getResources().getColor(R.color.bd);
        sm.setStatusBarTintColor(colorDd);
        LogUtils.logError("--时间-111---" + System.currentTimeMillis());
        // The adapter must exist before the first response arrives, because the callback calls
        // notifyDataSetChanged on it.
        initViewPager();
        loadRecommendRooms(true, currentRoomId);

        loadSensitiveWords();
        loadHotWords();

        // hotWords is already filled by loadHotWords when the adapter is built on it; selected
        // tags get drawable hm and unselected ones hn.
        hotWordAdapter = new TagAdapter<String>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.nk, tagLayout, false);
                tagView.setText(s);
                return tagView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.hm);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.hn);
            }
        };
        tagLayout.setAdapter(hotWordAdapter);
        // A tag tap sends the word at once through sendChatMessage, bypassing the edit field; the
        // sensitive-word check still applies.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                WaWaLiveRoomActivity.this.chatText = hotWords.get(position);
                sendChatMessage();
                return true;
            }
        });
        // Touching the field in hot-word mode switches back to the keyboard; returning false lets
        // the EditText still handle the touch.
        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hotWordMode) {
                    hotWordMode = false;
                    ivHotWord.setSelected(hotWordMode);
                    toggleHotWordPanel();
                }
                return false;
            }
        });

        // Started here and stopped in onDestroy.
        roomHelper = NetSpeedMonitor.create(App.mContext);
        roomHelper.start();
    }
    /**
     * Created on the main thread when the activity is built; every delayed UI runnable goes
     * through it, and exit and destroy clear it.
     */
    private Handler handler = new Handler();

    private void initViewPager() {
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        mBidirectionalViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive.
        mBidirectionalViewPager.setOffscreenPageLimit(1);

        mBidirectionalViewPager.setOnPageChangeListener(new BidirectionalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.logVerbose("-position-000-" + position);
            }
            @Override
            public void onPageSelected(int position) {
                LogUtils.logVerbose("-position-111-" + position);
                // Tracks the selected room in info and previewFileid so the chat and exit paths
                // use the visible room.
                info = roomList.get(position);
                previewFileid = roomList.get(position).getDollImage();
                // Preloads when the fifth page from the end is selected. With 20 rooms, selecting
                // position 15 requests more rooms seeded with the last room's id. With fewer than
                // 5 rooms the target is negative and never matches.
                if(position == roomList.size() - 5){
                    LogUtils.logVerbose("-预加载-aaa-" + position);
                    if(position!=lastPreloadPosition){
                        LogUtils.logVerbose("-预加载-bbb-" + position);
                        lastPreloadPosition = position;
                        loadRecommendRooms(false, roomList.get(roomList.size()-1).getRoomId());
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int position) {
                LogUtils.logVerbose("-position-222-" + position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shanGouTimer!=null){
            shanGouTimer.cancel();
            shanGouTimer = null;
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if(roomHelper!=null){
            roomHelper.stop();
        }
    }
    /**
     * Doll image of the selected room, set on first load, on page selection and in onNewIntent.
     */
    public String previewFileid;
    /**
     * Gives each page a new WaWaFragment. Adds and removes are collected into one
     * FragmentTransaction, which finishUpdate commits.
     */
    public class VerticalViewPagerAdapter extends PagerAdapter {
        private Fragment currentFragment = null;
        private FragmentManager fragmentManager;
        private FragmentTransaction transaction;
        public VerticalViewPagerAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return roomList != null ? roomList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            //指向特定房间的逻辑处理
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // Auto-start applies only while pending, with a non-empty id that equals the first
            // room's id, and only when page 0 is built; page 0 is then marked with setStart(true).
            if (startRoomPending && !TextUtils.isEmpty(currentRoomId) && roomList.size() > 0 && TextUtils.equals(currentRoomId, roomList.get(0).getRoomId())) {
                if (position == 0) {
                    roomList.get(position).setStart(true);
                    startRoomPending = false;
                }
            }

            // A fresh fragment is made on each call, with no reuse by tag, and stays hidden until
            // setPrimaryItem shows it.
            WaWaFragment waWaFragment = WaWaFragment.newInstance(roomList.get(position));
            LogUtils.logError("---bbb---" + "add--" + waWaFragment.toString());

            transaction.add(container.getId(),waWaFragment , fragmentTag(container.getId() , position));
            waWaFragment.setUserVisibleHint(false);
            return waWaFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            Fragment fragment = (Fragment) object;

            LogUtils.logError("---bbb---" + "destroyItem--" + fragment.toString());
            // Detach and remove are queued in the same transaction, so the page's fragment is
            // destroyed rather than kept.
            transaction.detach(fragment);//分离fragment
            transaction.remove(fragment);//销毁fragment
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page matches its object when the fragment's root view is that view.
            return ((Fragment) object).getView() == view;
        }
        //生成 每个item 的 tag
        private String fragmentTag(int viewId , int index){
            // Tag is the prefix plus viewId and index joined with no separator; viewId 12 and
            // index 3 give "android:switcher:123".
            return "android:switcher:"+viewId+index;
        }
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // When the primary page changes, the old fragment gets menu and visibility hints set
            // false and the new one true.
            WaWaFragment fragment = ((WaWaFragment) object);
            if (fragment != WaWaLiveRoomActivity.this.currentFragment) {
                if (WaWaLiveRoomActivity.this.currentFragment != null) {
                    WaWaLiveRoomActivity.this.currentFragment.setMenuVisibility(false);
                    WaWaLiveRoomActivity.this.currentFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                LogUtils.logError("---bbb---" + "onNewIntent-444-" + this.toString());
                WaWaLiveRoomActivity.this.currentFragment = fragment;
            }
        }
        @Override
        public void finishUpdate(ViewGroup container) {
            // commitNowAllowingStateLoss runs the batch at once, even after state is saved;
            // resetting to null makes the next batch start a new transaction.
            try {
                if (transaction != null) {
                    transaction.commitNowAllowingStateLoss();
                    transaction = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }
        /**
         * Public pass-through to getPageWidth, which keeps the PagerAdapter default.
         */
        public float getPageWidthAt(int position){
            return getPageWidth(position);
        }

    }

    /**
     * Builds info from the roomId and dollImage query values of the intent's data URI.
     */
    private void parseIntentData(Intent intent) {
        String url = intent.getData().toString();
        if (!TextUtils.isEmpty(url)) {
            String roomId = APPUtils.getValueByName(url, "roomId");
            String dollImage = APPUtils.getValueByName(url, "dollImage");
            WaWaListInfo info = new WaWaListInfo();
            info.setRoomId(roomId);
            info.setDollImage(dollImage);
            this.info = info;
        }

    }

    private void loadSensitiveWords() {
        // The cache holds a comma-separated list; an empty or missing entry leaves sensitiveWords
        // null.
        String words = ACache.get(App.mContext).getAsString("save_sensitive_world");
        if (!TextUtils.isEmpty(words)) {
            sensitiveWords = words.split(",");
        }
    }

    private void loadHotWords() {
        // The cache holds a JSON array of strings, which is appended to hotWords.
        String words = ACache.get(App.mContext).getAsString("chat_hot_word");
        if (!TextUtils.isEmpty(words)) {
            List<String> wordList = JSON.parseArray(words, String.class);
            hotWords.addAll(wordList);
        }
    }




    /**
     * isOne marks the first load: it shows the progress view, replaces roomList and makes the
     * first returned room current. Otherwise results are appended for preloading.
     */
    private void loadRecommendRooms(boolean isOne, String roomId) {
        try {
            if(isOne){
                showLoadingProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        App.retrofit.create(DollService.class).reqNewRecommendRooms(App.myAccount.data.sessionId, roomId).enqueue(new Callback<RecommendRoomInfoBean>() {
            @Override
            public void onResponse(Call<RecommendRoomInfoBean> call, Response<RecommendRoomInfoBean> response) {
                try {
                    dismissLoadingProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing response or body is treated as failure: a toast is shown and the
                // activity finishes.
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    finish();
                    return;
                }

                if (response.body().getCode() == 200) {
                    List<RecommendRoomInfoBean.Data.RecommendRoomInfo> recommendRoomInfos = response.body().getData().getRecommendRoomInfo();
                    // A null list is treated as empty, so the empty case shows a toast and leaves
                    // roomList unchanged.
                    recommendRoomInfos = recommendRoomInfos == null ? new ArrayList<RecommendRoomInfoBean.Data.RecommendRoomInfo>() : recommendRoomInfos;
                    if (recommendRoomInfos.size() == 0) {
                        ToastUtil.showToast(WaWaLiveRoomActivity.this, "没有娃娃房间信息");
                        return;
                    }
                    List<WaWaListInfo> tempList = new ArrayList<>();
                    for (int i = 0; i < recommendRoomInfos.size(); i++) {
                        WaWaListInfo listInfo = new WaWaListInfo();
                        listInfo.setRoomId(recommendRoomInfos.get(i).getRoomId());
                        listInfo.setDollImage(recommendRoomInfos.get(i).getDollImage());
                        listInfo.setSid1(recommendRoomInfos.get(i).getSid1());
                        tempList.add(listInfo);
                    }
                    // On first load the first recommended room replaces any room taken from the
                    // intent.
                    if(isOne){
                        info = tempList.get(0);
                        previewFileid = tempList.get(0).getDollImage();
                        roomList.clear();
                    }
                    roomList.addAll(tempList);
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 code only shows the HTTP message; the activity stays open.
                    ToastUtil.showToast(App.mContext, response.message());
                }

            }

            @Override
            public void onFailure(Call<RecommendRoomInfoBean> call, Throwable t) {
                try {
                    dismissLoadingProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(App.mContext, "请求失败");
                // Network failure closes the activity, even during a preload.
                finish();
            }
        });
    }

    /**
     * At most one countdown runs; the field is null when none is active, which the dismiss
     * listener checks.
     */
    private CountDownTimer shanGouTimer;
    public GiveUpKeepEntity.PurchaseItem currentPurchaseItem;
    /**
     * Runs for item.countdown seconds and ticks every second. For 90 it runs 90000 ms, each tick
     * shows the remaining whole seconds via TimeFormatter and posts an UpdateShanGouCountDown with
     * isClose false.
     */
    public void showShanGouCountDown(GiveUpKeepEntity.PurchaseItem item){
        if(shanGouTimer!=null){
            shanGouTimer.cancel();
            shanGouTimer = null;
        }
        shanGouTimer = new CountDownTimer(item.countdown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_shangou_count_down.setText(TimeFormatter.formatElapsed(millisUntilFinished / 1000));
                EventTypes.UpdateShanGouCountDown event = new EventTypes.UpdateShanGouCountDown();
                event.isClose = false;
                event.countDownText = "闪购倒计时"+TimeFormatter.formatElapsed(millisUntilFinished / 1000);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinish() {
                // At the end it hides the banner, posts isClose true and clears the timer and the
                // purchase item, so banner taps do nothing afterwards.
                rl_shangou.setVisibility(View.GONE);
                LogService.writeLog(App.mContext, "onFinish 关闭直播间闪购弹窗");
                EventTypes.UpdateShanGouCountDown event = new EventTypes.UpdateShanGouCountDown();
                event.isClose = true;
                EventBus.getDefault().post(event);
                shanGouTimer.cancel();
                shanGouTimer = null;
                currentPurchaseItem = null;
            }
        };
        shanGouTimer.start();
    }
    public void showShanGouDialog(GiveUpKeepEntity.PurchaseItem item){
        // The banner is hidden while the dialog is open and comes back on dismiss only if the
        // timer is still running.
        rl_shangou.setVisibility(View.GONE);
        LiveRoomBuyPurchaseDialog mDialog = LiveRoomBuyPurchaseDialog.newInstance(item);
        mDialog.showAllowingLoss(getSupportFragmentManager(), "LiveRoomBuyPurchaseDialog");
        mDialog.setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(shanGouTimer!=null){
                    rl_shangou.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    public void onEventMainThread(EventTypes.PaySuccessRoomShangou paySuccessRoomShangou){
       // After payment the banner is hidden and the timer cancelled; with the timer null, a later
       // dialog dismiss keeps the banner hidden.
       rl_shangou.setVisibility(View.GONE);
       currentPurchaseItem = null;
        if(shanGouTimer!=null){
            shanGouTimer.cancel();
            shanGouTimer = null;
        }

    }
    /**
     * Banner view; taps reach onViewClicked through the same id and open the purchase dialog.
     */
    @BindView(R.id.a6b) RelativeLayout rl_shangou;
}
