/*
 * Runs a capsule list screen with a collapsing app bar and pull-to-refresh. At the top sits a list
 * header holding an auto-scrolling banner pager with dot indicators. Below it is a tab strip over
 * a pager with one child fragment per room type, plus a charge label that shows the coupon
 * balance. Pulling to refresh (and initData once) asks the presenter for two loads. The showBanner
 * and showCapsuleType callbacks then replace the shared banners and roomTypes lists, which the
 * pager adapters, the dot listener and the scroll runnable all read. EventBus registration in
 * setContentView is paired with unregistering in onDestroyView. The balance is fetched on every
 * onStart and whenever a balance-refresh event arrives.
 */
package com.talrera.module.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.bean.MyBalanceEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleRechargeActivity;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.net.NetCallback;
import com.talrera.util.APPUtils;
import com.talrera.util.TextSizeSpan;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.BoldScaleTitleView;
import com.talrera.view.CusRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 转蛋列表
 */
public class CapsuleFragment extends BaseFragment<CapsuleContract.CapsuleApi, CapsuleListPresenter> implements CapsuleContract.CapsuleView, OnRefreshListener {

    /**
     * 自动滚动的what
     */
    private final int autoScrollWhat = 121;
    /**
     * 所有的房间类型
     */
    private List<CapsuleTypeItem.CapsuleTypeItemInfo> roomTypes = new ArrayList<>();
    /**
     * 每个房间类型对应的分页展示
     */
    private CapsuleChildFragment[] childFragments;
    /**
     * The views below are assigned by CapsuleFragment_ViewBinding and set back to null by its
     * unbind, so late callbacks must check getView() or the field before using them.
     */
    @BindView(R.id.a74)
    RecyclerView rvCapsule;
    @BindView(R.id.nf)
    MagicIndicator magicIndicator;
    @BindView(R.id.apn)
    ViewPager vpCapsule;
    @BindView(R.id.b0)
    AppBarLayout appBarLayout;
    @BindView(R.id.a_q)
    CusRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ad_)
    TextView tv_charge;


    /**
     * Carries only the header view; its item list is created empty and nothing here adds rows.
     */
    private CapsuleHeadAdapter headAdapter;
    /**
     * Replaced as a whole by showBanner; page count, auto-scroll wrap-around and dot highlighting
     * all read it.
     */
    private List<BannerInfo> banners = new ArrayList<>();
    /**
     * Pages are looked up by banner position in instantiateItem, so this list must hold at least
     * banners.size() views.
     */
    private List<View> bannerViews = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    private LinearLayout indicatorLayout;
    private ViewPager bannerPager;


    /**
     * A no-argument Handler uses the Looper of the thread that builds the fragment; arg1 carries
     * the page to show.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == autoScrollWhat)
                bannerPager.setCurrentItem(msg.arg1);
        }
    };


    /**
     * Picks the next banner page, wrapping to the first, and sends it to scrollHandler. Example
     * with 3 banners: current 1 gives 2, and current 2 (>= 3 - 1) gives 0.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerPager != null) {
                Message msg = Message.obtain();
                msg.what = autoScrollWhat;
                if (bannerPager.getCurrentItem() >= banners.size() - 1) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = bannerPager.getCurrentItem() + 1;
                }
                // The page message goes out at once and the next run is 3000 ms later. The first
                // post from startBannerAutoScroll therefore moves away from the current page
                // immediately.
                scrollHandler.sendMessage(msg);
                // Rescheduling stops once bannerPager is null or the view is destroyed.
                scrollHandler.postDelayed(this, 3000);
            }
        }
    };
    private RoomTypePagerAdapter typePagerAdapter;

    /**
     * Builds the list with its banner header, starts the first load directly, and then wires the
     * refresh and app-bar listeners.
     */
    @Override
    protected void initData() {
        rvCapsule.setLayoutManager(new LinearLayoutManager(getContext()));
        headAdapter = new CapsuleHeadAdapter(android.R.layout.simple_expandable_list_item_1, new ArrayList<>());
        rvCapsule.setAdapter(headAdapter);
        // Keeps the RecyclerView out of nested scrolling, so its own scrolling does not feed into
        // the app bar.
        rvCapsule.setNestedScrollingEnabled(false);


        headAdapter.setHeaderView(createHeaderView());


        // The first load runs without a pull gesture; onRefresh ignores its argument.
        onRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (swipeRefreshLayout == null)
                    return;


                // verticalOffset is 0 when the bar is fully expanded and negative once it starts
                // collapsing. For example, -40 disables pull-to-refresh, so a pull only refreshes
                // at the very top.
                if (verticalOffset >= 0) //展开状态
                {
                    swipeRefreshLayout.setEnabled(true);
                } else//其余状态包括吸顶及中间状态
                {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        appBarLayout.setExpanded(true, true);

    }

    /**
     * Registers for events each time the layout id is requested; onDestroyView holds the matching
     * unregister.
     */
    @Override
    protected int setContentView() {
        EventBus.getDefault().register(this);
        return R.layout.g8;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing the pending runnable ends the 3-second scroll loop.
        scrollHandler.removeCallbacks(scrollRunnable);
    }

    /**
     * Both ids arrive here; only the charge label opens the recharge screen.
     */
    @OnClick({R.id.ad_, R.id.ap0})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_:
                CapsuleRechargeActivity.start(getContext());
                break;
        }
    }

    /**
     * Sets bannerPager and indicatorLayout, which fillIndicatorDots, the scroll runnable and the
     * dot listener need. Until this runs, fillIndicatorDots returns early and the runnable does
     * nothing.
     */
    public View createHeaderView() {

        View headerView = LayoutInflater.from(App.mContext).inflate(R.layout.g9, null);

        bannerPager = (ViewPager) headerView.findViewById(R.id.bo);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.wv);
        PageIndicatorListener pageIndicatorListener = new PageIndicatorListener(indicatorLayout);
        // Keeps two pages built on each side of the visible banner.
        bannerPager.setOffscreenPageLimit(2);
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(pageIndicatorListener);


        return headerView;
    }

    /**
     * Adds one dot per banner with the first one selected. Example: 3 banners give three
     * ImageViews, with z4 on index 0 and z3 on the rest. With 0 or 1 banners it returns and leaves
     * the layout untouched.
     */
    private void fillIndicatorDots() {
        if (bannerPager == null ||banners.size()<=1) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        int count = banners.size();
        // Clears old dots so a repeated reply does not append a second set.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(indicatorLayout.getContext());
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(i == 0 ? R.drawable.z4 : R.drawable.z3);
            indicatorLayout.addView(imageView);
        }
    }

    /**
     * On code 200 with a list, replaces banners and inflates a page per banner, then rebuilds the
     * pager, redraws the dots and restarts auto-scroll. On any other code it shows the message as
     * a toast and keeps the current banners.
     */
    @Override
    public void showBanner(BaseEntity<BannerBaseInfo> bannerBaseInfo, int error) {
        // A reply after the tab's view has gone changes nothing.
        if (bannerBaseInfo == null || getView() == null)
            return;
        if (bannerBaseInfo.getCode() != 200) {
            ToastUtil.showToast(getContext(), bannerBaseInfo.getMsg());
            return;
        }
        // A success without a banner list keeps the previous banners too.
        if (bannerBaseInfo.data == null || bannerBaseInfo.data.getList() == null) {
            return;
        }

        banners = bannerBaseInfo.data.getList();
        for (int i = 0; banners != null && i < banners.size(); i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.am, null);
            bannerViews.add(view);
        }
        if (bannerAdapter != null) {
            // Because getItemPosition returns POSITION_NONE, every visible page is destroyed and
            // built again from the new lists.
            bannerAdapter.notifyDataSetChanged();
        }
        fillIndicatorDots();
        startBannerAutoScroll();
    }

    @Override
    public void showCapsuleType(BaseEntity<CapsuleTypeItem> baseEntity, int error) {
        // A reply after the tab's view has gone changes nothing. Otherwise this is called before
        // any early return, so it runs on every response, including null and error ones.
        if (getView() == null)
            return;
        swipeRefreshLayout.finishRefresh();
        if (baseEntity == null)
            return;
        // Null data or any code other than 200 shows the message as a toast and leaves the tabs
        // unchanged.
        if (baseEntity.data == null || baseEntity.code != 200) {
            String message = baseEntity.getMsg();
            ToastUtil.showToast(getContext(), message);
            return;
        }
        roomTypes = baseEntity.data.getRoomTypes();
        setupChildPages();
    }

    /**
     * The tabs are rebuilt only when there is no array yet or the room-type count changed.
     * Otherwise only the selected child is refreshed. Example: 4 types followed by 4 types
     * refreshes the current page, while 4 followed by 5 builds new fragments, adapter and tab
     * strip. Exceptions are printed and swallowed.
     */
    private void setupChildPages() {
        try {
            if (childFragments == null || childFragments.length != roomTypes.size()) {
                childFragments = new CapsuleChildFragment[roomTypes.size()];
                typePagerAdapter = new RoomTypePagerAdapter(getChildFragmentManager());
                // Keeps three child fragments alive on each side of the selected tab.
                vpCapsule.setOffscreenPageLimit(3);
                vpCapsule.setAdapter(typePagerAdapter);
                setupMagicIndicator();
            } else {
                int index = vpCapsule.getCurrentItem();
                childFragments[index].refresh(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The balance is requested again every time the fragment starts, not only on first
        // creation.
        requestBalance();
    }

    private void requestBalance() {
        // Sends the balance request asynchronously through Retrofit; the reply comes back through
        // the BaseCallBack wrapped in NetCallback.
        App.retrofit.create(MyInfoApi.class).getMyBalance().enqueue(new NetCallback<BaseEntity<MyBalanceEntity>>(new BaseCallBack<BaseEntity<MyBalanceEntity>>() {


            @Override
            public void onResult(BaseEntity<MyBalanceEntity> myBalanceEntity, int error) {
                // A reply after the tab's view has gone, or a success without data, changes nothing.
                if (myBalanceEntity != null && getView() != null) {

                    if (myBalanceEntity.getCode() == 200) {
                        MyBalanceEntity entity = myBalanceEntity.data;
                        if (entity == null) {
                            return;
                        }
                        // Stores the latest balance in the static MyContext field for other
                        // screens, then shows the coupon count.
                        MyContext.balanceEntity = entity;// 存一份
                        showEggCoupon(entity.getEggCoupon());
                    } else {
                        ToastUtil.showToast(getContext(), myBalanceEntity.getMsg());
                    }
                }
            }
        }));
    }

    /**
     * Fills the string resource with the coupon value and shrinks the character 券 to a 9 dp size.
     * The formatted text must contain 券, because indexOf returns -1 otherwise and setSpan rejects
     * a negative start.
     */
    private void showEggCoupon(String coupon) {
        String content = getString(R.string.dy, coupon);
        SpannableString spannableString = new SpannableString(content);
        int index = content.indexOf("券");
        spannableString.setSpan(new TextSizeSpan(App.dip2px(9f)), index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_charge.setText(spannableString);
    }

    /**
     * By the EventBus naming convention this runs on the main thread; only EVENT_REFRESH_MYBALANCE
     * triggers a new balance request.
     */
    public void onEventMainThread(MsgEvent event) {

        if (event.what == MyConstants.EVENT_REFRESH_MYBALANCE) {
            requestBalance();
        }

    }

    /**
     * Builds a scrollable tab strip (adjust mode off) with one bold-scaling title per room type.
     * It has no separate indicator, because getIndicator returns null and each title carries its
     * own selected drawable. ViewPagerHelper keeps the strip in step with vpCapsule.
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public void selectPage(int position, View v) {
                vpCapsule.setCurrentItem(position);
            }

            @Override
            public int getCount() {
                return roomTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                int padding = context.getResources().getDimensionPixelSize(R.dimen.hw);
                BoldScaleTitleView boldScaleTitleView = new BoldScaleTitleView(context);
                TextView titleTv = boldScaleTitleView.getTextView();
                Drawable indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.z6);
                boldScaleTitleView.setSelectedDrawable(indicatorDrawable);
                // Reads the title from typePagerAdapter, so setupChildPages must create that
                // adapter before calling this method.
                titleTv.setText(typePagerAdapter.getPageTitle(index));
                if (index == 0) {
                    padding = context.getResources().getDimensionPixelSize(R.dimen.hw);
                }
                if (index == roomTypes.size() - 1) {
                    padding = context.getResources().getDimensionPixelSize(R.dimen.hw);
                }
                boldScaleTitleView.setPadding(0, 0, padding, 0);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hu));
                boldScaleTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.hd));
                boldScaleTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.ba));
                // 26 / 28 comes to about 0.929.
                boldScaleTitleView.setManScale((float) 26 / (float) 28);
                // Tapping a title switches the pager to that tab.
                titleTv.setOnClickListener((v) -> selectPage(index, v));
                return boldScaleTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpCapsule);
    }


    /**
     * Runs on a pull gesture and once from initData. It needs App.myAccount.data to be set for the
     * session id; the spinner is stopped in showCapsuleType.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadTurnEgg();
        mPresenter.loadCapsuleTypes(App.myAccount.data.sessionId);
    }


    /**
     * Creates each tab's child fragment on first request and caches it in childFragments, so
     * setupChildPages can later call refresh on the selected one.
     */
    private class RoomTypePagerAdapter extends FragmentPagerAdapter {
        public RoomTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return roomTypes.get(position).getTypeName();
        }

        @Override
        public Fragment getItem(int position) {
            if (childFragments[position] == null) {
                childFragments[position] = CapsuleChildFragment.newInstance(roomTypes.get(position));
            }
            return childFragments[position];
        }

        @Override
        public int getCount() {
            return roomTypes.size();
        }
    }


    /**
     * Reuses the views prebuilt in bannerViews and loads each image again every time a page is
     * instantiated. Tapping a page logs an analytics event and opens its url when it is not empty.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = bannerViews.get(position);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.nu);
            ImageUtil.loadImg(imageView, banners.get(position).getImg());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener keeps its original position, so it is checked against the
                    // current list, which may since have been replaced by a shorter one.
                    if (position < banners.size()) {
                        String url = banners.get(position).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            MobclickAgent.onEvent(getContext(), "home_banner");
                            APPUtils.dealUrl(getContext(), url);
                        }
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Always reports pages as changed, so notifyDataSetChanged rebuilds all of them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Highlights the dot whose index matches the selected page. This relies on indicatorLayout
     * having at least banners.size() children.
     */
    private class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        LinearLayout indicatorLayout;

        public PageIndicatorListener(LinearLayout indicatorLayout) {
            this.indicatorLayout = indicatorLayout;
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < banners.size(); i++) {
                if (i == position)
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.z4);
                else
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.z3);
            }
        }

    }

    /**
     * Needs at least 2 banners. Removing before posting makes sure only one 3-second loop is ever
     * queued.
     */
    private void startBannerAutoScroll() {
        if (banners == null || banners.size() < 2)
            return;
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.post(scrollRunnable);
    }

}
