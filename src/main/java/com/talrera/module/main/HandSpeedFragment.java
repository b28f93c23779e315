/*
 * Shows an auto-rotating banner pager as the header of a list, plus a tabbed pager with one child
 * fragment per category. initData builds the list and its header first, then asks the presenter
 * for categories and banners. The presenter answers through showCapsuleType and showBanner, which
 * fill the shared lists roomTypes, banners and bannerViews that the adapters and tab titles read
 * by index. Banner auto-scroll is a Runnable that reposts itself every 3000 ms and sends a message
 * whose handler moves the pager. onDestroyView removes both the Runnable and any queued messages.
 */
package com.talrera.module.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleRechargeActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.ScalePagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 手速页面：Banner轮播与扭蛋分类
 */

public class HandSpeedFragment extends BaseFragment<HandSpeedContract.Presenter, GoldConvertService> implements
        HandSpeedContract.View {

    /**
     * Message code shared by autoScrollTask and the handler, so the handler can tell a banner page
     * change from any other message.
     */
    private final int bannerMessageWhat = 121;

    /**
     * 指示器容器
     */
    private LinearLayout indicatorLayout;

    @BindView(R.id.b0)
    AppBarLayout appBarLayout;

    @BindView(R.id.nf)
    MagicIndicator magicIndicator;

    @BindView(R.id.apn)
    ViewPager vpCapsule;

    @BindView(R.id.a_q)
    CusRefreshLayout swipeRefreshLayout;

    @BindView(R.id.a74)
    RecyclerView rvCapsule;

    private CapsulePagerAdapter capsulePagerAdapter;

    private CapsuleHeadAdapter headAdapter;

    /**
     * 扭蛋分类数据
     */
    private List<CapsuleTypeItem.CapsuleTypeItemInfo> roomTypes = new ArrayList<>();

    /**
     * Set only by createHeaderView, so it stays null until the header has been built.
     */
    private ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Replaced by the list from showBanner; BannerPagerAdapter and BannerIndicatorListener read it
     * by index, so the page count and the dots follow its size.
     */
    private List<BannerInfo> banners = new ArrayList<>();
    /**
     * Page views kept by position: instantiateItem for position p takes bannerViews.get(p), so
     * this list needs at least as many views as banners has entries before the adapter is
     * notified.
     */
    private List<View> bannerViews = new ArrayList<>();

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment; it reads the target page from arg1 and moves the banner pager there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == bannerMessageWhat) {
                int position = msg.arg1;
                bannerPager.setCurrentItem(position);
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.gi;
    }

    /**
     * Cache with one slot per category; getItem fills a slot only the first time that position is
     * asked for.
     */
    private HandSpeedChildFragment[] childFragments;

    @Override
    protected void initData() {
        rvCapsule.setLayoutManager(new LinearLayoutManager(getContext()));
        headAdapter = new CapsuleHeadAdapter(android.R.layout.simple_expandable_list_item_1, new ArrayList<>());
        rvCapsule.setAdapter(headAdapter);
        // Stops this list from dispatching nested scroll events to a nested-scrolling parent.
        rvCapsule.setNestedScrollingEnabled(false);
        // The header owns bannerPager and indicatorLayout, so it has to exist before the banner
        // reply reaches showBanner and updateIndicator.
        headAdapter.setHeaderView(createHeaderView());

        //加载数据
        mPresenter.loadCapsuleList();
        // Reads the session id from the app-wide account, so App.myAccount and its data must
        // already be set when this screen loads.
        mPresenter.loadBanner(App.myAccount.data.sessionId);
    }

    @Override
    public void onDestroyView() {
        // Removes the pending autoScrollTask repost and any queued page messages, so nothing moves
        // bannerPager after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @OnClick({R.id.ap0, R.id.pi})
    public void onClick(View v) {
        // Only R.id.pi opens the recharge screen.
        if (v.getId() == R.id.pi) {
            //跳转到充值页面
            CapsuleRechargeActivity.start(getContext());
        }
    }

    public View createHeaderView() {
        // Inflated with a null root, so the root element's layout params from the XML are not
        // applied at this point.
        View headerView = LayoutInflater.from(App.mContext).inflate(R.layout.g9, null);
        bannerPager = (ViewPager) headerView.findViewById(R.id.bo);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.wv);

        //注册翻页监听，更新指示器
        ViewPager.OnPageChangeListener pagerListener = new BannerIndicatorListener(indicatorLayout);

        //左右各保留2个页面
        bannerPager.setOffscreenPageLimit(2);
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        // The listener moves the highlight between the dots that updateIndicator builds.
        bannerPager.addOnPageChangeListener(pagerListener);
        return headerView;
    }

    /**
     * Rebuilds one dot per banner, the first with drawable z4 and the rest with z3, matching page
     * 0. Every dot shares one params object with a 10-pixel right margin. With an empty list, the
     * existing dots are left as they are.
     */
    private void updateIndicator() {
        // Covers calls made before createHeaderView has run.
        if (bannerPager == null) return;
        LinearLayout.LayoutParams laParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        laParam.rightMargin = 10;
        if (banners.size() > 0) {
            int size = banners.size();

            indicatorLayout.removeAllViews();

            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(indicatorLayout.getContext());
                imageView.setLayoutParams(laParam);

                //默认选中第一个
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.z4);
                } else {
                    imageView.setBackgroundResource(R.drawable.z3);
                }
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * 广告Banner页面内部类
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the view stored for this position instead of inflating a new one.
            View inflate = bannerViews.get(position);
            ImageUtil.loadImg((ImageView) inflate.findViewById(R.id.nu), banners.get(position).getImg());

            //监听广告点击事件
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built; this check keeps a later,
                    // shorter banners list from throwing on click.
                    if (position < banners.size()) {
                        String url = banners.get(position).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // Empty urls are neither counted as the home_banner event nor passed
                            // to APPUtils.dealUrl.
                            MobclickAgent.onEvent(getContext(), "home_banner");
                            APPUtils.dealUrl(getContext(), url);
                        }
                    }
                }
            });

            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new banner list replaces the pages already shown.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * banner数据回调
     */
    @Override
    public void showBanner(BaseEntity<BannerBaseInfo> entity, int page) {
        // A null entity or any code other than 200 leaves the banners unchanged.
        if (entity == null || entity.getCode() != 200) {
            return;
        }
        List<BannerInfo> bannerInfos = entity.data.getList();
        banners = bannerInfos;

        for (int i = 0; i < banners.size(); i++) {
            // Uses getActivity(), so the fragment must still be attached when the reply arrives.
            View view = getActivity().getLayoutInflater().inflate(R.layout.am, null);
            bannerViews.add(view);
        }

        if (bannerAdapter != null) {
            // The adapter is notified only after bannerViews holds a view for each banner, since
            // instantiateItem reads both lists at the same index.
            bannerAdapter.notifyDataSetChanged();
        }

        updateIndicator();

        //开始轮播
        startBannerScroll();
    }

    /**
     * 扭蛋分类数据回调
     */
    @Override
    public void showCapsuleType(BaseEntity<CapsuleTypeItem> entity, int page) {
        // Null data or any code other than 200 leaves the tabs and pages unchanged.
        if (entity == null || entity.data == null || entity.code != 200) {
            return;
        }

        roomTypes = entity.data.getRoomTypes();

        initCapsulePager();

        initMagicIndicator();
    }

    /**
     * 初始化左右滑动的扭蛋页面
     */
    private void initCapsulePager() {

        // A category count that has not changed keeps the array and its fragments. For example, 4
        // categories followed by 4 again keeps the array, while 5 replaces it with 5 empty slots.
        if (childFragments == null || childFragments.length != roomTypes.size()) {
            childFragments = new HandSpeedChildFragment[roomTypes.size()];
        }

        // A fresh adapter is built on each reply, so the pager and tabs pick up the new roomTypes.
        capsulePagerAdapter = new CapsulePagerAdapter(getChildFragmentManager());
        //左右各保留3个页面
        vpCapsule.setOffscreenPageLimit(3);
        vpCapsule.setAdapter(capsulePagerAdapter);
    }

    /**
     * 加载ViewPager对应的Magic Indicator Tab信息
     */
    private void initMagicIndicator() {
        // Runs after initCapsulePager, because the title views take their text from
        // capsulePagerAdapter.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // With adjust mode off, each title keeps its own width instead of being stretched to fill
        // the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return roomTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView navigatorTitleView = new ScalePagerTitleView(context);
                final TextView titleText = navigatorTitleView.getTextView();
                navigatorTitleView.setSelectedDrawable(ContextCompat.getDrawable(context, R.drawable.z6));
                titleText.setText(capsulePagerAdapter.getPageTitle(index));

                //设置除首尾两个文字距离左右两边的间距
                int height = context.getResources().getDimensionPixelSize(R.dimen.hw);
                // Every title, the first and last included, ends up with the same right padding of
                // R.dimen.hw and no left padding.
                if (index == 0) {
                    height = context.getResources().getDimensionPixelSize(R.dimen.hw);
                }

                int paddingRight = height;
                if (index == roomTypes.size() - 1) {
                    paddingRight = context.getResources().getDimensionPixelSize(R.dimen.hw);
                }

                navigatorTitleView.setPadding(0, 0, paddingRight, 0);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hu));

                //选中与未选中的颜色
                navigatorTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.hd));
                navigatorTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.ba));
                //未选中时的缩放比例
                navigatorTitleView.setManScale(0.9285714F);
                // A tap on a title moves the pager, and the bind call below carries pager moves
                // back to the tabs.
                titleText.setOnClickListener(view -> selectItem(index, view));

                return navigatorTitleView;
            }

            private void selectItem(int index, View view) {
                vpCapsule.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn; the selected drawable and colours mark the
                // current tab.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpCapsule);
    }

    private class CapsulePagerAdapter extends FragmentPagerAdapter {

        public CapsulePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return roomTypes.get(position).getTypeName();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a category page once per slot and returns the cached one after that.
            if (childFragments[position] == null) {
                childFragments[position] = HandSpeedChildFragment.newInstance(roomTypes.get(position));
            }
            return childFragments[position];
        }

        @Override
        public int getCount() {
            return roomTypes.size();
        }
    }

    /**
     * 监听广告条
     */
    private class BannerIndicatorListener implements ViewPager.OnPageChangeListener {
        /**
         * The dot row whose children onPageSelected recolours.
         */
        LinearLayout indicatorLayout;

        public BannerIndicatorListener(LinearLayout indicatorLayout) {
            this.indicatorLayout = indicatorLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Loops over banners.size() and expects the dot row to have at least that many
            // children, as updateIndicator builds it.
            for (int i = 0; i < banners.size(); i++) {
                if (i == position) {
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.z4);
                } else {
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.z3);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void startBannerScroll() {
        // With fewer than two banners there is nothing to rotate, so the task is never posted.
        if (banners == null || banners.size() < 2) return;
        handler.post(autoScrollTask);
    }

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Stops the loop without reposting if the header was never built.
            if (bannerPager != null) {
                Message msg = Message.obtain();
                msg.what = bannerMessageWhat;
                // The next page wraps to 0 after the last one. With 3 banners, page 2 goes to 0
                // and page 0 goes to 1.
                if (bannerPager.getCurrentItem() >= banners.size() - 1) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = bannerPager.getCurrentItem() + 1;
                }
                handler.sendMessage(msg);
                // 每3秒滚动一次
                handler.postDelayed(this, 3000);
            }
        }
    };
}
