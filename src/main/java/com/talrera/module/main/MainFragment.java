/*
 * Builds the home screen: a header with a looping banner pager, a marquee of prize messages and a
 * grid of shortcut icons, above a category tab strip whose ViewPager holds one MainWawaFragment
 * per room type. initData wires the views in a fixed order, fills banners and room types from
 * ACache when offline, and then either uses the existing session or logs in again before
 * refreshData asks the presenter and several Retrofit services for fresh data. Answers return
 * through HomeView callbacks such as showBanner and showWaWaType, which rebuild the lists and
 * write them back to ACache. After login, a chain of requests queues popup dialogs in
 * HomeDialogManager and then runs them, while EventBus events update the marquee, message badges
 * and refresh state.
 */
package com.talrera.module.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.leyi.amuse.R;
import com.lljjcoder.bean.City;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CarouseMsg;
import com.talrera.bean.CarouselMsgItemInfo;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.HomeIcon;
import com.talrera.bean.MainAcInfoData;
import com.talrera.bean.MainHomeInfoData;
import com.talrera.bean.NewcomerEntity;
import com.talrera.bean.PayWindow;
import com.talrera.bean.SensitiveWorldBean;
import com.talrera.bean.im.ChanelIq;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.BanDialog;
import com.talrera.module.common.HomeActivityPagerDialog;
import com.talrera.module.common.HomeDialogManager;
import com.talrera.module.common.IDialogClickListener;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.notice.MessageCenterActivity;
import com.talrera.net.DollService;
import com.talrera.net.GotoHead;
import com.talrera.net.NetCallback;
import com.talrera.net.im.IMClient;
import com.talrera.newsale.NettyClient;
import com.talrera.newsale.common.protocol.json.group.GroupGameReq;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.Base64Decoder;
import com.talrera.util.DeviceInfo;
import com.talrera.util.LogUtils;
import com.talrera.util.LoginRedirector;
import com.talrera.util.MiscUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.BoldScaleTitleView;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.LoadMoreFooter;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.talrera.view.UPMarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */

public class MainFragment extends BaseFragment<HomeContract.HomeApi, HomePresenter> implements HomeContract.HomeView {

    /**
     * Two-column staggered list of dolls; its adapter header, built in createHeaderView, carries
     * the banner pager, the marquee and the icon grid.
     */
    @BindView(R.id.a7k)
    RecyclerView rvHome;
    /**
     * Starts hidden; a fling taller than half the screen shows it, and tapping it hides it again
     * and runs the same action as double-tapping the header.
     */
    @BindView(org.litepal.R.id.top)
    TextView top;
    @BindView(R.id.apm)
    ViewPager viewPager;
    @BindView(R.id.hu)
    DisplayAdsView displayAds;
    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded, as set by the offset
     * listener in initBannerPager.
     */
    @BindView(R.id.a_q)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.b0)
    AppBarLayout appBarLayout;
    @BindView(R.id.gw)
    CoordinatorLayout coordinatorLayoutHome;
    /**
     * Set in onCreateView from ButterKnife.bind, so the bound fields below are usable only after
     * that call.
     */
    Unbinder unbinder;
    @BindView(R.id.mt)
    ImageView icCoinAlpha;
    @BindView(R.id.ai2)
    TextView tvMyCoinAlpha;
    /**
     * Shown when the four per-user message counters summed in updateMsgDot add up to more than
     * zero.
     */
    @BindView(R.id.aey)
    TextView tvDot;
    /**
     * Driven by the stored per-user badge count in updateBadgeCount and cleared when the message
     * center is opened.
     */
    @BindView(R.id.aez)
    TextView tvDotAlpha;
    @BindView(R.id.ai7)
    TextView tvNameAlpha;

    /**
     * Receives a new CommonNavigator each time initWawaAdapter runs, so its tabs follow the
     * current WawaTypePagerAdapter.
     */
    @BindView(R.id.nf)
    MagicIndicator cateIndicator;

    private HomeActivity homeActivity;
    /**
     * Queue of popup dialogs filled by the newcomer, charge and activity requests; it is told to
     * run only at the end of that chain and destroyed in onDestroy.
     */
    private HomeDialogManager dialogManager;
    private MainAdapter dollAdapter;
    @BindView(R.id.a51)
    RelativeLayoutDoubleClick rlHeadAlpha;
    @BindView(R.id.a4z)
    RelativeLayoutDoubleClick rlHead;
    @BindView(R.id.t5)
    RelativeLayout ivRightwawaAlpha;
    @BindView(R.id.u9)
    ImageView ivWawa;
    @BindView(R.id.u_)
    ImageView ivWawaAlpha;

    public static final String TURN_SIGN_FIRST = "ifOpenSign";
    /**
     * Static, so shared by every instance of this fragment. refreshData sets it and skips its work
     * while it is true; showWaWaType clears it on every path, and event 1000, loadNextPage and
     * onDestroy also reset it.
     */
    public static boolean isRefresh = false;
    /**
     * Running sum of vertical scroll deltas from rvHome; for example scrolls of 30 and then -10
     * leave it at 20.
     */
    int scrollOffset;
    // 是否登陆中
    boolean loginRequesting;

    /**
     * Static; overwritten by each ChanelIq event received in onEventMainThread.
     */
    public static String channelId;
    private boolean fromWelcome = false;
    /**
     * Banner data including wrap-around copies: with n items of two or more it holds n+2 entries,
     * the last item in front and the first at the end. For items A, B, C it becomes C, A, B, C, A.
     */
    private List<BannerInfo> banners = new ArrayList<BannerInfo>();
    /**
     * One pre-inflated view per entry of banners, matched by index in
     * BannerPagerAdapter.instantiateItem; it must be rebuilt whenever banners changes size.
     */
    private List<View> bannerViews = new ArrayList<>();
    private Handler handler = new Handler();

    public boolean isFirstIn = true;
    private List<DollTypeItemInfo> roomTypes = new ArrayList<>();
    /**
     * Parallel to actionUrls: both hold five entries matched by index.
     */
    private int[] iconResIds = {R.drawable.agk, R.drawable.ah2, R.drawable.a4i, R.drawable.agv, R.drawable.agu};
    private String[] actionUrls = {"app://myWallet", "app://mydolls", "app://jump_collection", "app://myWallet", "app://lookRank"};
    /**
     * Count of real banners before the wrap-around copies are added; it sets the number of dots
     * and bounds the dot loop in DotPageChangeListener.
     */
    private int bannerCount;
    /**
     * Carries both the page-change messages (what 0, target page in arg1) and the bannerAutoScroll
     * runnable, so removeCallbacksAndMessages(null) stops the whole auto-scroll loop.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int pos = msg.arg1;
                bannerPager.setCurrentItem(pos);
            }
        }
    };
    /**
     * Found in createHeaderView, so it stays null until initHomeList has run; initBanner and
     * buildBannerDots check for that.
     */
    private ViewPager bannerPager;
    private LinearLayout bannerDots;
    private UPMarqueeView marqueeView;
    private RelativeLayout bannerLayout;
    private BannerPagerAdapter bannerAdapter;
    private List<View> carouselViews = new ArrayList<>();
    /**
     * Returned by parseColor when a color string cannot be parsed.
     */
    private int defaultColor = Color.parseColor("#DADADA");
    Random random;
    private RecyclerView categoryRecycler;
    private RelativeLayout homeIconLayout;
    private HomeButtonAdapter homeButtonAdapter;
    public String signId;
    private List<HomeIcon.Data.HomeIconData> homeIcons = new ArrayList<>();
    HomeIcon homeIcon;
    /**
     * Page index of the doll list: refreshData resets it to 1 and loadNextPage increments it.
     */
    private int pageNumber = 1;

    public void showWaWaData(BaseEntity<Object> baseEntity,int code) {

    }

    /**
     * Keeps the looping banner and its dots in step with the selected page of bannerPager.
     */
    private class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        LinearLayout dots;

        public DotPageChangeListener(LinearLayout dots) {
            this.dots = dots;
        }

        @Override
        public void onPageSelected(int arg0) {
            // With fewer than two entries no wrap-around copies exist, so there is nothing to
            // redirect or highlight.
            if (banners == null || banners.size() < 2) {
                return;
            }

            // The first and last pages are copies; jumping without animation to the real item
            // makes the loop seamless. With C, A, B, C, A (size 5), landing on page 0 jumps to
            // page 3 (real C) and landing on page 4 jumps to page 1 (real A).
            if (arg0 == 0) {
                int pos = banners.size() - 2;
                bannerPager.setCurrentItem(pos, false);
            } else if (arg0 == banners.size() - 1) {
                bannerPager.setCurrentItem(1, false);
            } else {
                // Page arg0 maps to dot arg0 - 1 because page 0 is the copy; in the example above
                // page 2 (B) lights dot 1 and dims the rest.
                for (int i = 0; i < bannerCount; i++) {
                    if (i == arg0 - 1) {
                        dots.getChildAt(i).setBackgroundResource(R.drawable.z3);
                    } else {
                        dots.getChildAt(i).setBackgroundResource(R.drawable.z4);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Backing list handed to dollAdapter in initHomeList, so clearing it also clears the list the
     * adapter shows.
     */
    private List<MainHomeInfoData.Data.MainItemData> dolls = new ArrayList<>();

    int pendingCount = 0;
    boolean needUpdate = false;
    /**
     * Handles the app-update MsgEvent: it records whether an update prompt is needed and stores
     * the newest version details in SPUtils.
     */
    private Object eventSubscriber = new Object() {
        public void onEventMainThread(MsgEvent msg) {
            if (msg.what == MyConstants.EVENT_APP_UPDATE) {
                // Removes the sticky copy so this update event is not delivered again to later
                // subscribers.
                EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE));
                Version obj = (Version) msg.obj;
                // An answer without a version string is ignored and leaves stored values
                // untouched.
                if (TextUtils.isEmpty(obj.newestVersion)) {
                    return;
                }
                String lastVer = (String) SPUtils.get(App.mContext, "latest_ver", "");
                Boolean isPassUpdate = (Boolean) SPUtils.get(App.mContext, "pass_update", false);
                // needUpdate is set only when APPUtils reports the version as newer and the user
                // has not chosen to pass on updates.
                if (APPUtils.needUpdate(obj.newestVersion) && !isPassUpdate) {
                    LogService.writeLog(getContext(), "显示更新弹窗");
                    needUpdate = true;
                }
                // Download address, intro text and the version dot flag are written only when the
                // version differs from the one stored, so repeated events for the same version
                // change nothing.
                if (!obj.newestVersion.equals(lastVer)) {
                    SPUtils.put(App.mContext, "latest_ver", obj.newestVersion);
                    SPUtils.put(App.mContext, "apk_url", obj.downloadAddr);
                    SPUtils.put(App.mContext, "alwefjinfo", obj.verIntro);
                    SPUtils.put(App.mContext, "versionDot", true);
                }
            }
        }
    };

    private WawaTypePagerAdapter wawaTypeAdapter;
    private MainWawaFragment[] wawaFragments;
    private List<View> extraViews = new ArrayList<View>();
    /**
     * Advances the banner one page and reposts itself every 3000 ms. It stops when bannerHandler's
     * callbacks are removed or once bannerPager is null.
     */
    private Runnable bannerAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (bannerPager != null) {
                Message msg = Message.obtain();
                msg.what = 0;
                // Targets the next page; reaching a wrap-around copy makes DotPageChangeListener
                // jump back to the matching real page, so the loop runs forever.
                msg.arg1 = bannerPager.getCurrentItem() + 1;
                bannerHandler.sendMessage(msg);
                bannerHandler.postDelayed(this, 3000);
            }
        }
    };
    String[] tabNames;
    private CommonNavigator commonNavigator;
    private String username;
    private String nick;
    private String avatar;
    private boolean networkAvailable;

    /**
     * Inflates one marquee row for a prize message and appends it to carouselViews, which
     * loadCarousel later hands to the marquee.
     */
    private View buildCarouselItem(CarouselMsgItemInfo info) {
        View view = View.inflate(getActivity(), R.layout.ld, null);
        ImageView ivPortrait = view.findViewById(R.id.b_);
        BabushkaText info_text = view.findViewById(org.litepal.R.id.info);
        ImageView iv_wawa = view.findViewById(R.id.ik);
        if (info == null) {
            info_text.setText("fasdfasdfs");
        } else {
            ImageUtil.loadImg(ivPortrait, info.avatar);
            ImageUtil.loadImg(iv_wawa, info.goodsImg);
            info_text.clearSegments();
            // Nicknames longer than four characters are cut to four plus "..."; for example
            // "abcdefg" becomes "abcd...", while "abcd" stays as it is.
            String nick = info.nick.length() > 4 ? info.nick.substring(0, 4) + "..." : info.nick;
            // The row is three colored segments, nickname, the fixed verb and goods name, with the
            // verb in a separate color from the two names.
            info_text.addSegment(new BabushkaText.Segment.SegmentBuilder(nick).setColor(getActivity().getResources().getColor(R.color.gx)).build());
            info_text.addSegment(new BabushkaText.Segment.SegmentBuilder("获得了").setColor(getActivity().getResources().getColor(R.color.mv)).build());
            info_text.addSegment(new BabushkaText.Segment.SegmentBuilder(info.goodsName).setColor(getActivity().getResources().getColor(R.color.gx)).build());
            info_text.applySegments();
        }
        carouselViews.add(view);
        return view;
    }

    /**
     * Setup order matters: the tab adapter and indicator exist before cached room types are
     * applied, and the header views exist before the banner is built.
     */
    @Override
    protected void initData() {
        this.dialogManager = new HomeDialogManager(this);
        homeActivity = (HomeActivity) getActivity();
        // Must run before initFromCache, which may call setRoomTypes and so needs wawaTypeAdapter
        // and the navigator already created.
        initWawaAdapter();

        random = new Random();
        tabNames = getResources().getStringArray(R.array.c);
        fromWelcome = getArguments().getBoolean("from_welcome_activity", false);
        username = getArguments().getString("Username");
        nick = getArguments().getString("nick");
        avatar = getArguments().getString("avatar");
        // Offline, this loads banners and room types from ACache; the result also decides whether
        // initBanner builds pages from that cache.
        networkAvailable = initFromCache();
        if (App.myAccount != null && App.myAccount.data != null) {
            AppConfig.initDataBase(App.myAccount.data.username);
        }
        // Creates the header and so assigns bannerPager, bannerDots and the marquee; initBanner
        // relies on these and must come after it.
        initHomeList();
        initBanner();
        initRefreshAndClicks();
        // A stored session that did not come from the welcome screen is used as is and data is
        // refreshed at once; otherwise login() asks for a new session first.
        if (!fromWelcome && !TextUtils.isEmpty(App.myAccount.data.sessionId)) {
            boolean isSwicthAccount = App.isSwicthAccount;
            initAfterLogin();
            refreshData();
            // The IM links (NettyClient, IMClient) connect off the main thread. Failures are only
            // logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NettyClient.connect();
                        IMClient.connectSSL();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // A per-user flag stored when a message event arrives; if set, the alpha dot is shown
            // and the launcher badge count reapplied.
            boolean isExist = (boolean) SPUtils.get(App.mContext, "message_red_dot" + App.myAccount.data.username, false);
            if (isExist && tvDot != null) {
                tvDotAlpha.setVisibility(View.VISIBLE);
                updateBadgeCount();
            }
        } else {
            login();
        }
    }

    /**
     * Sums the four per-user unread counters; for example 2 system, 0 activity, 1 recharge and 0
     * order gives 3, so tvDot is shown.
     */
    private void updateMsgDot() {
        int alarm_num = (int) SPUtils.get(App.mContext, "show_system_info_count_" + App.myAccount.data.getUsername(), 0);
        int alarm_num2 = (int) SPUtils.get(App.mContext, "show_activity_info_count_" + App.myAccount.data.getUsername(), 0);
        int alarm_num3 = (int) SPUtils.get(App.mContext, "show_recharge_info_count_" + App.myAccount.data.getUsername(), 0);
        int alarm_num4 = (int) SPUtils.get(App.mContext, "show_order_info_count_" + App.myAccount.data.getUsername(), 0);
        int alarm_num_2 = alarm_num + alarm_num2 + alarm_num3 + alarm_num4;
        setMsgDotIsVisible(alarm_num_2);
    }

    public void setMsgDotIsVisible(int alarm_num_2) {
        if (alarm_num_2 > 0) {
            tvDot.setVisibility(View.VISIBLE);
        } else {
            tvDot.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the app bar and switches to the tab whose room type id equals typeId, falling back
     * to tab 0 when none matches.
     */
    public void gotoIndexPager(int typeId) {
        appBarLayout.setExpanded(false, true);
        int position = 0;
        if (roomTypes != null && roomTypes.size() > 0) {
            // The loop does not stop at a match, so the last matching index wins; with ids "3",
            // "7" and typeId 7 the position is 1.
            for (int i = 0; i < roomTypes.size(); i++) {
                if (TextUtils.equals(String.valueOf(typeId), roomTypes.get(i).getRoomTypeId())) {
                    position = i;
                }
            }
        }
        final int finalIndex = position;
        // Posting defers the page change to the ViewPager's message queue, after work already
        // queued on it.
        viewPager.post(() -> scrollToPage(finalIndex));
    }

    private void scrollToPage(int pos) {
        viewPager.setCurrentItem(pos);
    }

    /**
     * Creates a fresh pager adapter and, through initCategoryIndicator, a new tab navigator bound
     * to it; setRoomTypes calls this again when the tab count changes.
     */
    private void initWawaAdapter() {
        wawaTypeAdapter = new WawaTypePagerAdapter(getChildFragmentManager());
        initCategoryIndicator();

    }


    /**
     * 初始化刷新按钮
     */
    private void initRefreshAndClicks() {
        // A pull reloads everything through refreshData, which does nothing while another refresh
        // is still in flight.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        initDoubleClick();
        top.setVisibility(View.GONE);
        // Reuses the header's double-click listener, so tapping it both expands the app bar and
        // posts GotoHead.
        top.setOnClickListener(v -> {
            top.setVisibility(View.GONE);
            rlHead.onDoubleClickListener.onDoubleClick(top);
        });

    }

    //双击头部刷新监听
    private void initDoubleClick() {
        // A double tap on the header resets the app bar behavior's offset to 0, fully expanded,
        // and tells listeners through a GotoHead event to scroll back to the top.
        rlHead.setOnDoubleClickListener(new RelativeLayoutDoubleClick.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                    // Posted only when the app bar uses AppBarLayout.Behavior; with another
                    // behavior the double tap does nothing.
                    EventBus.getDefault().post(new GotoHead());
                }
            }
        });
    }

    private void initHomeList() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvHome.setLayoutManager(manager);
        dollAdapter = new MainAdapter(getActivity(), R.layout.jv, dolls);
        // The header view is built here, so all header fields are set before the adapter is
        // attached.
        dollAdapter.addHeaderView(createHeaderView());
        dollAdapter.setLoadMoreView(new LoadMoreFooter());
        rvHome.setAdapter(dollAdapter);
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });

        // The adapter calls this when the list end is reached; refreshData turns load-more off
        // while it reloads.
        dollAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvHome);
        // Sets up the category ViewPager and the app bar listener, not the banner pager, despite
        // its name.
        initBannerPager();
    }

    /**
     * Inflates the list header and stores its child views in fields, then sets up the five-column
     * icon grid whose clicks open the icon's URL.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(App.mContext).inflate(R.layout.kc, null);
        categoryRecycler = view.findViewById(R.id.a6z);
        homeIconLayout = view.findViewById(R.id.a53);
        bannerPager = view.findViewById(R.id.bo);
        bannerDots = view.findViewById(R.id.wv);
        marqueeView = view.findViewById(R.id.ank);
        bannerLayout = view.findViewById(R.id.a0x);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        homeButtonAdapter = new HomeButtonAdapter(R.layout.j6, homeIcons);
        categoryRecycler.setAdapter(homeButtonAdapter);
        homeButtonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeIcon.Data.HomeIconData> data = adapter.getData();
                HomeIcon.Data.HomeIconData homeIconData = data.get(position);
                String url = homeIconData.getUrl();
                // Icons without a URL ignore taps, so nothing is opened or logged for them.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ((BaseActivity) getActivity()).jump(url);
                MobclickAgent.onEvent(getActivity(), "home_icon");
            }
        });
        return view;
    }

    private void initBannerPager() {
        new com.shizhefei.view.indicator.slidebar.DrawableBar(getActivity(), R.drawable.h1).setGravity(ScrollBar.Gravity.BOTTOM);
        // Keeps up to three category pages on each side alive so switching tabs does not rebuild
        // nearby fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(wawaTypeAdapter);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (swipeRefreshLayout == null) {
                    return;
                }
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // collapses; refresh is enabled only at 0 so a pull does not compete with
                // collapsing.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds a scrollable tab strip whose titles come from wawaTypeAdapter and binds it to
     * viewPager, so tabs and pages select each other.
     */
    private void initCategoryIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Mirrors the pager adapter, which returns roomTypes.size(), so the strip and
                // pager always show the same number of tabs.
                return wawaTypeAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                String typeIcon = roomTypes.get(index).getTypeIcon();
                BoldScaleTitleView titleView = new BoldScaleTitleView(context);
                TextView textView = titleView.getTextView();
                titleView.setSelectedDrawable(ContextCompat.getDrawable(context, R.drawable.z6));
                textView.setText(wawaTypeAdapter.getPageTitle(index));
                int mRight = context.getResources().getDimensionPixelSize(R.dimen.hw);
                int mLeft = context.getResources().getDimensionPixelSize(R.dimen.hw);

                if (index == 0) mLeft = context.getResources().getDimensionPixelSize(R.dimen.hw);
                if (index == roomTypes.size() - 1)
                    mRight = context.getResources().getDimensionPixelSize(R.dimen.hw);
                // Only right padding is applied to each title, spacing the tabs apart.
                titleView.setPadding(0, 0, mRight, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hu));
                titleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.hd));
                titleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.ba));
                titleView.setManScale(0.9285714f);
                // Tapping a title selects the matching page; ViewPagerHelper then moves the tab
                // highlight.
                textView.setOnClickListener(v -> onTabClick(index, v));
                return titleView;
            }

            private void onTabClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied; the selected tab is marked by its drawable and
                // color.
                return null;
            }
        });
        cateIndicator.setNavigator(commonNavigator);
        // Adds a page listener so that swiping the pager updates the tab strip.
        ViewPagerHelper.bind(cateIndicator, viewPager);
    }

    /**
     * Loads the city list for CityPicker: the cached copy is used when its stored region version
     * equals the account's, otherwise it is fetched and cached.
     */
    public void handleAddress() {
        if (!TextUtils.isEmpty(ACache.get(App.mContext).getAsString("region_version"))
                && ACache.get(App.mContext).getAsString("region_version").equals(App.myAccount.data.regionVersion)) {
            CityPicker.citys = new Gson().fromJson(ACache.get(App.mContext).getAsString("citys"), City.class);
        } else {
            App.retrofit.create(DollService.class).region().enqueue(new Callback<City>() {
                @Override
                public void onResponse(Call<City> call, Response<City> response) {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    if (response.body().code == 200) {
                        CityPicker.citys = response.body();
                        // A missing version is stored as an empty string, which fails the
                        // non-empty check above, so the list is fetched again next time.
                        ACache.get(App.mContext).put("region_version", CityPicker.citys.data.version != null ? CityPicker.citys.data.version : "");
                        ACache.get(App.mContext).put("citys", new Gson().toJson(CityPicker.citys));
                    }
                }

                @Override
                public void onFailure(Call<City> call, Throwable t) {
                    System.out.println("throw:" + t.getMessage());
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment's onEventMainThread methods with EventBus; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the banner pager; when offline it builds pages and dots from the cached banners,
     * otherwise it waits for showBanner.
     */
    private void initBanner() {
        if (bannerPager == null) {
            return;
        }
        bannerPager.post(() -> onBannerLaidOut());
        bannerPager.setOffscreenPageLimit(2);
        DotPageChangeListener changed = new DotPageChangeListener(bannerDots);
        // Offline only: banners was filled by initFromCache, so the wrap-around copies and page
        // views are made here instead of in showBanner.
        if (!networkAvailable) {
            bannerCount = banners.size();
            // Wrap-around pages: copy of the last item in front, copy of the first item at the end
            if (banners.size() >= 2) {
                banners.add(0, banners.get(banners.size() - 1));
                banners.add(banners.get(1));
            }
            for (int i = 0; i < banners.size(); i++) {
                View child = getActivity().getLayoutInflater().inflate(R.layout.am, null);
                bannerViews.add(child);
            }
            buildBannerDots();
            startBannerAutoScroll();
        }
        // The adapter is attached in both cases; online it starts with no pages until showBanner
        // fills banners and notifies it.
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(changed);
    }

    private void onBannerLaidOut() {
        if (bannerPager == null) return;
    }

    /**
     * Rebuilds one dot per real banner, the first highlighted; with bannerCount 0 the old dots are
     * left untouched.
     */
    private void buildBannerDots() {
        if (bannerPager == null) return;
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is in pixels and separates neighboring dots.
        dotParams.rightMargin = 10;
        if (bannerCount > 0) {
            bannerDots.removeAllViews();
            for (int i = 0; i < bannerCount; i++) {
                ImageView dot = new ImageView(bannerDots.getContext());
                dot.setLayoutParams(dotParams);
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.z3);
                } else {
                    dot.setBackgroundResource(R.drawable.z4);
                }
                bannerDots.addView(dot);
            }
        }
    }

    /**
     * Called when the fragment is shown or hidden; hiding stops the banner loop and marquee,
     * showing restarts them and refreshes the coin balance.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //隐藏时取消轮播
            bannerHandler.removeCallbacksAndMessages(null);
            try {
                marqueeView.stopFlipping();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //重新显示时启动Banner轮播，上报事件
            startBannerAutoScroll();
            if (AppConfig.ENABLE_DATA_DOT) {
                MobclickAgent.onPageStart(getActivity().getLocalClassName()); // 统计页面
            }
            // The balance comes from the cached account each time the page is shown again.
            String coin = MiscUtils.constantZero(App.myAccount.data.amount);
            tvMyCoinAlpha.setText(coin);

            try {
                marqueeView.startFlipping();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending page-change messages so none reaches bannerPager after the view is gone.
        bannerHandler.removeMessages(0);
    }

    /**
     * Starts every home request at once: banner, marquee, icons and room types, resetting the page
     * to 1. isRefresh blocks overlapping runs until showWaWaType clears it.
     */
    private void refreshData() {
        try {
            if (!isRefresh) {
                isRefresh = true;
                // Load-more stays off during the refresh so a half-refreshed list does not request
                // the next page.
                dollAdapter.setEnableLoadMore(false);
                mPresenter.loadBanner("first");
                loadCarousel();
                loadHomeIcons();
                pageNumber = 1;
                mPresenter.loadDollTypes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the next page number and clears isRefresh so a later refresh is allowed.
     */
    private void loadNextPage() {
        isRefresh = false;
        pageNumber++;
    }

    @Override
    protected int setContentView() {
        return R.layout.gm;
    }

    /**
     * Asks the server for a new session using the stored token plus device details; on success the
     * account is replaced and the home data, IM links and follow-up requests are started.
     */
    private void login() {
        // Guards against parallel login requests. The flag is set just before the request and
        // cleared when it ends, with a response or a failure.
        if (loginRequesting) return;
        String token = App.myAccount.data.token;
        // Without a token no request is made and loginRequesting stays false.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            // Closes the old socket before a new session is opened.
            NettyClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token1 = (String) SPUtils.get(App.mContext, "push_token", "");
        TelephonyManager tm = (TelephonyManager) App.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        loginRequesting = true;
        try {
            App.retrofit.create(LoginApi.class).login("", DeviceInfo.getDeviceId(App.mContext), DeviceInfo.getDeviceModel(),
                    token1, App.myAccount.data.token, App.downLoadUrl,
                    "", "", App.myAccount.data.nickName, "",
                    App.myAccount.data.avatar, getString(R.string.ke), App.curVersion,
                    DeviceInfo.getDeviceSerial(App.mContext),
                    "", "", "", "", null, null
                    , "", "")
                    .enqueue(new Callback<Account>() {
                        @Override
                        public void onResponse(Call<Account> call, Response<Account> response) {
                            loginRequesting = false;
                            LogUtils.logVerbose(response.toString());
                            // An empty answer is reported by posting the Integer 302 on EventBus.
                            if (response == null || response.body() == null) {
                                EventBus.getDefault().post(302);
                                return;
                            } else if (response.body().getCode() == 200) {
                                App.myAccount = response.body();
                                refreshData();
                                if (getActivity() != null) {
                                    // If the redirector handles the screen, the method returns
                                    // here and skips caching the account, the web refresh event,
                                    // log upload, initAfterLogin and the IM connections.
                                    if (LoginRedirector.getInstance().redirectToHome(getActivity())) {
                                        return;
                                    }
                                }
                                // The account is cached as JSON so it can be read back from ACache
                                // later.
                                ACache.get(App.mContext).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                EventBus.getDefault().post(MyConstants.EVENT_REFRESH_WEB);
                                LogService.uploadLog(getContext());
                                initAfterLogin();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            NettyClient.connect();
                                            IMClient.connectSSL();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                                boolean isExist = (boolean) SPUtils.get(App.mContext, "message_red_dot" + App.myAccount.data.username, false);
                                if (isExist && tvDot != null) {
                                    tvDotAlpha.setVisibility(View.VISIBLE);
                                    updateBadgeCount();
                                }
                            } else if (response.body().code == 1400 || response.body().code == 1401) {
                                App.myAccount = response.body();
                                BanDialog.newInstance()
                                        .showAllowingLoss(getChildFragmentManager(), null);
                            } else if (response.body().getCode() == 302 || response.body().getCode() == 304) {
                                EventBus.getDefault().post(new ErrorCode(response.body().getCode()));
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().msg);
                            }
                        }

                        @Override
                        public void onFailure(Call<Account> call, Throwable t) {
                            loginRequesting = false;
                            ToastUtil.showToast(App.mContext, "登录失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the post-login steps: city list sync, the chain of popup dialog requests, and sensitive
     * word sync.
     */
    private void initAfterLogin() {
        handleAddress();
        fetchNewcomerDialog();
        syncSensitiveWords();
    }

    /**
     * First link of the dialog chain: for a user flagged "1" for the newcomer reward it queues the
     * reward image dialog, then moves on to fetchChargeDialog.
     */
    private void fetchNewcomerDialog() {
        if (TextUtils.equals("1", App.myAccount.data.isNewUserReward)) {
            App.retrofit.create(MyInfoApi.class).getNewcomerReward()
                    .enqueue(new NetCallback<>(new BaseCallBack() {
                        @Override
                        public void onResult(Object o, int i) {
                            handleNewcomerResult((BaseEntity<NewcomerEntity>) o, i);
                        }

                        void handleNewcomerResult(BaseEntity<NewcomerEntity> entity, int code) {
                            Log.i("TAG_onResult", "getNewcomerDialog  code：" + code);
                            if (entity != null && entity.code == 200 && entity.data != null) {
                                String rewardImage = entity.data.getRewardImage();
                                dialogManager.push(new HomeDialogManager.DialogModel(rewardImage, 6));
                            }
                            // Called whatever the result, so a failed or empty reward answer does
                            // not stop the chain.
                            fetchChargeDialog();
                        }
                    }));
        } else {
            fetchChargeDialog();
        }
    }

    /**
     * Second link: may queue the pay window dialog, then calls loadActivityDialogs so the chain
     * goes on.
     */
    private void fetchChargeDialog() {
        App.retrofit.create(MyInfoApi.class).getPayWindow()
                .enqueue(new NetCallback<>(new BaseCallBack() {
                    @Override
                    public void onResult(Object o, int i) {
                        handleChargeResult((BaseEntity<PayWindow>) o, i);
                    }

                    void handleChargeResult(BaseEntity<PayWindow> entity, int code) {
                        Log.i("TAG_onResult", "getChargeDialog  code：" + code);
                        if (entity != null && entity.code == 200 && entity.data != null) {
                            PayWindow.ListData listData = entity.data.getList();
                            // The last shown time is stored in seconds under username plus product
                            // id, and TransitionTime.needShowAct compares it with the frequency to
                            // decide whether the dialog is due.
                            if (TransitionTime.needShowAct((String) SPUtils.get(App.mContext, App.myAccount.data.username + listData.getProductId(), ""), listData.getFrequency(), 0)) {
                                dialogManager.push(new HomeDialogManager.DialogModel(listData, 3));
                                SPUtils.put(App.mContext, App.myAccount.data.username + listData.getProductId(), String.valueOf(System.currentTimeMillis() / 1000));
                            }
                        }
                        loadActivityDialogs();
                    }
                }));
    }

    /**
     * Closes the socket, stops both handlers, resets the static refresh flag, unregisters from
     * EventBus and releases the dialog queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NettyClient.disconnect();
        bannerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        isRefresh = false;
        EventBus.getDefault().unregister(this);
        dialogManager.destroy();
    }

    /**
     * Applies a banner answer: an empty list hides the banner area, otherwise the list, page views
     * and dots are rebuilt and auto-scroll restarts.
     */
    @Override
    public void showBanner(BaseEntity<BannerBaseInfo> bannerList, int code) {
        if (bannerList == null || bannerList.code != 200) {
            return;
        }

        ArrayList<BannerInfo> list = bannerList.data.getList();
        if (list == null || list.isEmpty()) {
            bannerPager.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        bannerPager.setVisibility(View.VISIBLE);
        this.banners.clear();
        this.banners.addAll(list);

        bannerViews.clear();
        // Taken before the wrap-around copies are added, so it is the real banner count used for
        // the dots.
        bannerCount = banners.size();
        // Stops the running loop first so that startBannerAutoScroll below leaves only one loop
        // posting pages.
        bannerHandler.removeCallbacks(bannerAutoScroll);

        if (banners.size() == 1) {
            bannerDots.setVisibility(View.GONE);
        } else {
            bannerDots.setVisibility(View.VISIBLE);
        }

        // Same wrap-around rule as in initBanner: A, B becomes B, A, B, A, four entries for two
        // banners.
        if (banners.size() >= 2) {
            banners.add(0, banners.get(banners.size() - 1));
            banners.add(banners.get(1));
        }

        for (int i = 0; i < banners.size(); i++) {
            View child = LayoutInflater.from(App.mContext).inflate(R.layout.am, null);
            bannerViews.add(child);
        }

        buildBannerDots();
        startBannerAutoScroll();

        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }

        // Cached off the main thread so initFromCache can show banners when the device is offline.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ACache.get(App.mContext).put("main_banner", JSON.toJSONString(banners));
            }
        }).start();
    }

    /**
     * Applies a room type answer: the tabs are replaced, the visible tab reloads during a refresh,
     * and the list is cached for offline use.
     */
    @Override
    public void showWaWaType(BaseEntity<DollTypeInfo> dollTypeInfos, int code) {
        if (swipeRefreshLayout != null) {
            // Ends the pull-to-refresh animation before any early return.
            swipeRefreshLayout.finishRefresh();
        }
        if (dollTypeInfos == null) {
            isRefresh = false;
            return;
        }
        if (dollTypeInfos.code != 200) {
            isRefresh = false;
            return;
        }

        DollTypeInfo data = dollTypeInfos.data;
        if (data == null) {
            isRefresh = false;
            return;
        }
        List<DollTypeItemInfo> list = data.getRoomTypes();
        setRoomTypes(list);
        // Only when this response came from refreshData is the visible tab told to reload, if
        // there is a tab.
        if (isRefresh && !roomTypes.isEmpty()) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainWawaFragment) wawaTypeAdapter.getItem(viewPager.getCurrentItem())).refresh(true);
                    }
                });
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ACache.get(App.mContext).put("main_wawa_type", JSON.toJSONString(list));
            }
        }).start();
        // Clearing the flag here ends the run that refreshData started, so the next pull is
        // accepted.
        isRefresh = false;
    }

    /**
     * Replaces the room types and updates the tabs: the same count only notifies the adapter and
     * navigator, while a new count allocates a new fragment cache.
     */
    private void setRoomTypes(List<DollTypeItemInfo> list) {
        this.roomTypes.clear();
        this.roomTypes.addAll(list);
        // With an equal count the existing fragments are kept and pages are refreshed in place.
        if (this.wawaFragments != null && this.wawaFragments.length == this.roomTypes.size()) {
            wawaTypeAdapter.notifyDataSetChanged();
            cateIndicator.getNavigator().notifyDataSetChanged();
        } else {
            wawaFragments = new MainWawaFragment[roomTypes.size()];
            // On a later change of count the adapter and navigator are rebuilt and reattached so
            // no fragment from the old array is reused; the first call only notifies the adapter
            // made in initData.
            if (!isFirstIn) {
                wawaTypeAdapter = null;
                initWawaAdapter();
                viewPager.setAdapter(wawaTypeAdapter);
            } else {
                wawaTypeAdapter.notifyDataSetChanged();
                cateIndicator.getNavigator().notifyDataSetChanged();
            }
            isFirstIn = false;
        }
    }

    /**
     * Returns whether the network is up; offline it loads banners and room types from ACache and
     * applies them.
     */
    private boolean initFromCache() {
        boolean isNetworkAvailable = APPUtils.isNetworkAvailable(App.mContext);
        if (!isNetworkAvailable) {
            List<BannerInfo> listBanner = JSON.parseArray(ACache.get(App.mContext).getAsString("main_banner"), BannerInfo.class);
            if (listBanner != null && !listBanner.isEmpty()) {
                banners.clear();
                banners.addAll(listBanner);
                bannerCount = banners.size();
            }
            List<DollTypeItemInfo> listType = JSON.parseArray(ACache.get(App.mContext).getAsString("main_wawa_type"), DollTypeItemInfo.class);
            if (listType != null && !listType.isEmpty()) {
                setRoomTypes(listType);
            }
        }
        // When cached dolls exist the displayed list is emptied.
        List<MainHomeInfoData.Data.MainItemData> list = JSON.parseArray(ACache.get(App.mContext).getAsString("main_dolls"), MainHomeInfoData.Data.MainItemData.class);
        if (list != null && !list.isEmpty()) {
            dolls.clear();
        }
        return isNetworkAvailable;
    }

    /**
     * Serves one MainWawaFragment per room type, created on first request and cached by position
     * in wawaFragments.
     */
    private class WawaTypePagerAdapter extends FragmentStatePagerAdapter {

        public WawaTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return roomTypes.get(position).getTypeName();
        }

        @Override
        public Fragment getItem(int position) {
            // setRoomTypes sizes wawaFragments to roomTypes, so every position below getCount has
            // a slot.
            if (wawaFragments[position] == null) {
                wawaFragments[position] = MainWawaFragment.newInstance(position, roomTypes.get(position));
            }
            return wawaFragments[position];
        }

        @Override
        public int getCount() {
            return roomTypes.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged rebuild every page, so new
            // room types replace the old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Only the two views bound to ivWawa and ivWawaAlpha reach the switch case that opens the
     * message center.
     */
    @OnClick({2131297007, 2131297008, 2131296967})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.u9:
            case R.id.u_:
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                // Opening the message center clears the per-user unread flag and count, and the
                // alpha dot is hidden.
                tvDotAlpha.setVisibility(View.GONE);
                SPUtils.put(App.mContext, "message_red_dot" + App.myAccount.data.username, false);
                SPUtils.put(App.mContext, "message_red_dot_count" + App.myAccount.data.username, 0);
                updateBadgeCount();
                MobclickAgent.onEvent(getContext(), "home_news");
                break;
        }
    }

    /**
     * Parses a color string and falls back to defaultColor on any failure, so a bad value never
     * throws to the caller.
     */
    public int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    /**
     * Needs at least two entries: with one banner there is nothing to scroll to.
     */
    private void startBannerAutoScroll() {
        if (banners != null && banners.size() >= 2) {
            bannerHandler.post(bannerAutoScroll);
        }
    }

    /**
     * Adds one marquee row for each prize event received, including those posted by loadCarousel.
     */
    public void onEventMainThread(GroupGameReq groupItemEntity) {
        if (groupItemEntity != null) {
            CarouselMsgItemInfo info = new CarouselMsgItemInfo();
            info.avatar = groupItemEntity.getuAvatar();
            info.goodsName = groupItemEntity.getgName();
            info.goodsImg = groupItemEntity.getgImage();
            info.nick = groupItemEntity.getuNick();
            marqueeView.addView(buildCarouselItem(info));
            marqueeView.bindChildClickListeners();
        }
    }

    /**
     * Stores the channel id from the event in the static field.
     */
    public void onEventMainThread(ChanelIq iq) {
        channelId = iq.channelId;
    }

    /**
     * A MainStub event starts a new login request.
     */
    public void onEventMainThread(MainStub eventObj) {
        login();
    }

    public void onEventMainThread(Integer integer) {
        // Event 1000 forces a full refresh: isRefresh is cleared first so refreshData is not
        // skipped.
        if (integer == 1000) {
            bannerHandler.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    refreshData();
                }
            });
        } else if (integer == MyConstants.EVENT_MAIN_FLUSH_DOT) {
            tvDotAlpha.setVisibility(View.VISIBLE);
            SPUtils.put(App.mContext, "message_red_dot" + App.myAccount.data.username, true);
            // Adds one to the stored per-user count; for example 2 becomes 3, and the new value is
            // shown through updateBadgeCount.
            int count = (int) SPUtils.get(App.mContext, "message_red_dot_count" + App.myAccount.data.username, 0);
            SPUtils.put(App.mContext, "message_red_dot_count" + App.myAccount.data.username, count + 1);
            updateBadgeCount();
        } else if (integer == MyConstants.EVENT_MAIN_FLUSH_DOT_REFRESH) {
            updateBadgeCount();
        }
    }

    /**
     * A fling of more than half the screen height shows the back-to-top button and slides the ads
     * away; for example on a 1920 px screen a fling of 1000 does so and one of 900 hides the
     * button.
     */
    public void onEventMainThread(FlingBehavior2 flingBehavior) {
        int flingY = flingBehavior.dy;

        if (Math.abs(flingY) > App.screen_height / 2) {
            top.setVisibility(View.VISIBLE);
            displayAds.slideOut();
        } else {
            top.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the alpha dot and sets the launcher badge when the stored per-user count is above
     * zero; otherwise only the dot is hidden.
     */
    private void updateBadgeCount() {
        int count = (int) SPUtils.get(App.mContext, "message_red_dot_count" + App.myAccount.data.username, 0);
        if (count > 0) {
            tvDotAlpha.setVisibility(View.VISIBLE);
            ShortcutBadger.applyCount(fragmentActivity, count);
        } else {
            tvDotAlpha.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches the sensitive word list only when the stored per-user version differs from the
     * account's stWordVersion.
     */
    private void syncSensitiveWords() {
        String sensitiveWorldVersion = (String) SPUtils.get(getActivity(), "sensitive_words_version_" + App.myAccount.data.username, "");
        if (!TextUtils.equals(sensitiveWorldVersion, App.myAccount.data.stWordVersion)) {
            App.retrofit.create(HomeContract.HomeApi.class)
                    .fetchSensitiveWords()
                    .enqueue(new NetCallback<>(new BaseCallBack() {
                        @Override
                        public void onResult(Object o, int i) {
                            handleSensitiveResult((SensitiveWorldBean) o, i);
                        }

                        void handleSensitiveResult(SensitiveWorldBean result, int code) {
                            ((HomeActivity) getActivity()).dismissLoadingProgress();
                            if (result == null) return;
                            if (result.getCode() == 200) {
                                try {
                                    ACache.get(App.mContext).put("save_sensitive_world", Base64Decoder.decode(result.getData().getSensitiveWord()));
                                    // The version is saved only after decoding and caching
                                    // succeed, so a failure makes the next call fetch again.
                                    SPUtils.put(App.mContext, "sensitive_words_version_" + App.myAccount.data.username, App.myAccount.data.stWordVersion);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Starts page analytics when enabled, resumes the banner and marquee, and recounts the unread
     * message dot.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName()); // 统计页面
        }
        setPageActive(true);
        updateMsgDot();
    }

    /**
     * Ends page analytics when enabled and pauses the banner and marquee.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }
        setPageActive(false);
    }

    /**
     * Resuming restarts motion only when the activity reports the home tab as active; pausing
     * stops the banner loop and marquee unconditionally.
     */
    private void setPageActive(boolean resume) {
        if (resume) {
            if (((HomeActivity) getActivity()).position == "home") {
                startBannerAutoScroll();
                try {
                    marqueeView.startFlipping();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            bannerHandler.removeCallbacksAndMessages(null);
            try {
                marqueeView.stopFlipping();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Counts marquee items seen across loadCarousel answers; it limits how many prize events are
     * posted.
     */
    int carouselCount = 0;

    /**
     * Fetches recent prize messages and rebuilds the marquee from them; a missing body or failure
     * shows an error toast.
     */
    private void loadCarousel() {
        App.retrofit.create(HomeContract.HomeApi.class)
                .fetchCarouselMsg("0")
                .enqueue(new Callback<BaseEntity<CarouseMsg>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<CarouseMsg>> call, Response<BaseEntity<CarouseMsg>> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(App.mContext, getResources().getString(R.string.rn));
                        } else if (response.body().getCode() == 200) {
                            // Each answer rebuilds the marquee, so a refresh does not repeat it.
                            carouselViews.clear();
                            for (CarouselMsgItemInfo info : response.body().data.getList()) {
                                View carouseView = buildCarouselItem(info);
                                // While the counter is below ten, each entry from another user is
                                // also posted as a GroupGameReq event.
                                if (carouselCount < 10) {
                                    // Entries from the signed-in user skip both the event and the
                                    // counter increment.
                                    if (info.userId.equals(App.myAccount.data.username)) {
                                        continue;
                                    } else {
                                        GroupGameReq gameReq = new GroupGameReq(System.currentTimeMillis(), "from",
                                                "to", System.currentTimeMillis(), info.nick, info.avatar,
                                                info.goodsName, info.goodsImg, "type",
                                                info.productLevel);
                                        // This fragment is registered for GroupGameReq, and a post
                                        // from the main thread reaches onEventMainThread right
                                        // away, adding another row to the marquee.
                                        EventBus.getDefault().post(gameReq);
                                    }
                                }
                                carouselCount++;
                            }
                            // carouselViews also holds the views that buildCarouselItem added
                            // for the events posted above.
                            marqueeView.setViews(carouselViews);
                            marqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {

                                }
                            });

                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<CarouseMsg>> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, getResources().getString(R.string.rn));
                    }
                });

    }

    /**
     * Loads the shortcut icons into the header grid and sizes their container to the number of
     * rows needed.
     */
    private void loadHomeIcons() {
        App.retrofit.create(DollService.class)
                .getHomeIcon()
                .enqueue(new Callback<HomeIcon>() {
                    @Override
                    public void onResponse(Call<HomeIcon> call, Response<HomeIcon> response) {
                        homeIcon = response.body();
                        if (homeIcon == null
                                || homeIcon.getData() == null
                                || homeIcon.getData().getList() == null) {
                            return;
                        }
                        List<HomeIcon.Data.HomeIconData> list = homeIcon.getData().getList();
                        homeIcons.clear();
                        homeIcons = list;
                        homeButtonAdapter.setNewData(list);
                        if (list == null || list.size() == 0) {
                            homeIconLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            homeIconLayout.setVisibility(View.VISIBLE);
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) homeIconLayout.getLayoutParams();
                            // The grid has five columns, so more than five icons need two rows: 7
                            // icons use the 138 dp layout, 5 or fewer the 73 dp one.
                            if (list.size() > 5) {
                                homeIconLayout.setBackgroundResource(R.drawable.z7);
                                params.height = App.dip2px(138);
                                homeIconLayout.setLayoutParams(params);
                            } else {
                                homeIconLayout.setBackgroundResource(R.drawable.z8);
                                params.height = App.dip2px(73);
                                homeIconLayout.setLayoutParams(params);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HomeIcon> call, Throwable t) {

                    }
                });
    }

    /**
     * Last link of the dialog chain: queues the activities that are due, then runs the dialog
     * queue.
     */
    private void loadActivityDialogs() {
        App.retrofit.create(MyInfoApi.class).getAlertWindow()
                .enqueue(new Callback<MainAcInfoData>() {
                    @Override
                    public void onResponse(Call<MainAcInfoData> call, Response<MainAcInfoData> response) {
                        if (response.body() == null || response.body().getData() == null) {
                            dialogManager.run();
                            return;
                        }
                        MainAcInfoData.Data data = response.body().getData();
                        List<MainAcInfoData.Data.AcInfoData> listActs = data.getList();
                        if (listActs != null && listActs.size() > 0) {
                            List<MainAcInfoData.Data.AcInfoData> actData = new ArrayList<>();
                            for (MainAcInfoData.Data.AcInfoData item : listActs) {
                                String record = (String) SPUtils.get(App.mContext, App.myAccount.data.username + item.getId(), "");
                                String frequency = item.getFrequency();
                                // Times are in seconds, matching the charge dialog records.
                                item.setLastTime(System.currentTimeMillis() / 1000 + "");
                                // Only a shown activity records the time, so the next one
                                // counts from when it was last seen.
                                if (TransitionTime.needShowAct(record, frequency, 0)) {
                                    actData.add(item);
                                    SPUtils.put(App.mContext, App.myAccount.data.username + item.getId(), item.getLastTime());
                                }
                            }
                            // All due activities go into one queued dialog, and none is queued
                            // when no activity is due.
                            if (actData.size() > 0) {
                                dialogManager.push(new HomeDialogManager.DialogModel(actData, 0));
                            }
                            // run is called on each branch of a response, so dialogs queued
                            // earlier in the chain are shown even without activities.
                            dialogManager.run();
                        } else {
                            dialogManager.run();
                        }
                    }

                    @Override
                    public void onFailure(Call<MainAcInfoData> call, Throwable t) {
                    }
                });
    }

    /**
     * Shows the activity pager dialog; its positive button closes it.
     */
    public void showActDialog(List<MainAcInfoData.Data.AcInfoData> datas) {
        HomeActivityPagerDialog dialog = HomeActivityPagerDialog.newInstance(datas);
        dialog.setClickListener(new IDialogClickListener() {
            @Override
            public void onDialogClick(int which, DialogFragment dialog) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
        // Shown with the "activity_dialog" tag through the dialog's showAllowingLoss.
        dialog.showAllowingLoss(getChildFragmentManager(), "activity_dialog");
    }

    /**
     * Pages for the looping banner, one per entry of banners including the wrap-around copies.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Reuses the view pre-inflated for this index, so bannerViews must match banners in
            // size.
            View view = bannerViews.get(i);
            ImageView banner1 = view.findViewById(R.id.nu);
            ImageUtil.loadImg(banner1, banners.get(i).getImg());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list can shrink after a page is built, so the index is checked before
                    // the URL is read.
                    if (i < banners.size()) {
                        String url = banners.get(i).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            MobclickAgent.onEvent(getContext(), "home_banner");
                            APPUtils.dealUrl(getContext(), url);
                        }
                    }
                }
            });
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild all pages when showBanner replaces
            // the list.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
