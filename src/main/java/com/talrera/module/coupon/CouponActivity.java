/*
 * Shows the user's coupons in three tabbed pages whose tab titles carry counts from a network
 * request. initData styles the status bar and title, starts loadCoupons, seeds three placeholder
 * titles, sizes the fragment cache from them, and makes the background view open the invite
 * screen. When the request returns code 200, setupIndicator rebuilds the titles with counts, binds
 * the indicator and ViewPager through CouponPagerAdapter, and loads the first page. The activity
 * and its inner adapter share titles, fragments and pagerAdapter, so the tab order fixes which
 * fragment and page index each tab uses.
 */
package com.talrera.module.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.coupon.fragment.CouponFragment;
import com.talrera.module.inviteqrcode.InviteFriendActivity2;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.net.NetCallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券页面
 */
public class CouponActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {

    /**
     * DOFRAGMENT :   未使用
     * DONOTFRAGMENT :  已使用
     * INVALIDFRAGMENT  : 已过期
     */
    public final static int DOFRAGMENT = 2001;
    public final static int DONOTFRAGMENT = 2002;
    public final static int INVALIDFRAGMENT = 2003;
    @BindView(R.id.aaz)
    NewTitleBar mTitleBar;
    @BindView(R.id.a8o)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.apo)
    ViewPager mVp;
    @BindView(R.id.aow)
    View view_bg;
    private IndicatorViewPager indicatorPresenter;
    private List<String> titles = new ArrayList<>();
    private CouponPagerAdapter pagerAdapter;
    private CouponEntity.DataBean couponData;
    private Fragment[] fragments;
    private int currentPage;

    @Override
    protected int getContentView() {
        return R.layout.bw;
    }

    @Override
    protected void initData() {
        int tranColor = getResources().getColor(R.color.mv);
        sm.setStatusBarTintColor(tranColor);
        setStatusBarWordColor(false);
        mTitleBar.setTitle(R.string.f3);
        // enqueue does not block, so the placeholder titles below are added first and later
        // replaced when setupIndicator clears the list.
        loadCoupons();
        titles.add(getResources().getString(R.string.rz));
        titles.add(getResources().getString(R.string.s0));
        titles.add(getResources().getString(R.string.ry));

        // Three slots, one per title. getFragmentForPage indexes this array, and setupIndicator
        // and setTitleNum each rebuild exactly three titles, so the tab count never exceeds its
        // size.
        fragments = new Fragment[titles.size()];
        view_bg.setOnClickListener(view -> onBgClick(view));   //跳转到邀请好友界面
    }

    /**
     * 点击 跳转到邀请好友界面
     * @param view
     */
    private void onBgClick(View view) {
        InviteFriendActivity2.start(this);
    }


    /**
     * 加载网络数据
     */
    private void loadCoupons() {
        // Only a non-null entity with code 200 builds the tabs. Any other result shows a toast and
        // leaves the pager without an adapter.
        App.retrofit.create(MyInfoApi.class)
            .getCouponList(0, 1, 10)
            .enqueue(new NetCallback<>(new BaseCallBack<CouponEntity>() {
                @Override
                public void onResult(CouponEntity couponEntity, int id) {
                    if (couponEntity != null && couponEntity.getCode() == 200) {
                        couponData = couponEntity.getData();
                        setupIndicator();
                    } else {
                        ToastUtil.showToast(CouponActivity.this, "请求失败");
                    }
                }
            }));

    }

    /**
     * Rebuilds the titles with counts and attaches the adapter. Counts default to 0 when
     * couponData is null. The order unused, used, expired gives the page index handed to
     * CouponFragment.newInstance and loadCoupons, so with nouse 3 the first tab reads "未使用(3)" and
     * is page 0.
     */
    private void setupIndicator() {

        titles.clear();
        int use, unUse, invalid;
        unUse = invalid = use = 0;
        if (couponData != null) {
            unUse = couponData.getNouse();
            invalid = couponData.getExpire();
            use = couponData.getUsed();
        }
        titles.add("未使用(" + unUse + ")");
        titles.add("已使用(" + use + ")");
        titles.add("已过期(" + invalid + ")");

        //1、配置indicator
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        com.shizhefei.view.indicator.slidebar.ColorBar slideBar = new com.shizhefei.view.indicator.slidebar.ColorBar(this, ContextCompat.getColor(this, R.color.ba), 3);
        // The bar's width comes from a dimension resource and its height is 2dp converted to
        // pixels.
        slideBar.setWidth(getResources().getDimensionPixelSize(R.dimen.i1));
        slideBar.setHeight(App.dip2px(2));
        mIndicator.setScrollBar(slideBar);
        // Tab text moves between the two colors and the two sizes, 14.98 and 14, as the selected
        // tab changes.
        mIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
            .setColor(ContextCompat.getColor(this, R.color.ba), ContextCompat.getColor(this, R.color.co))
            .setSize(14.9800005F, 14.0F)
        );

        //2、配置viewPager
        mVp.setOffscreenPageLimit(2);
        indicatorPresenter = new IndicatorViewPager(mIndicator, mVp);

        //3、绑定adapter到indicator
        indicatorPresenter.setAdapter(pagerAdapter);

        //4、addOnIndicatorPageChangeListener
        indicatorPresenter.setOnIndicatorPageChangeListener(this);

        // Called directly so the first tab loads its list right after setup, without waiting for a
        // page change.
        onIndicatorPageChange(0, 0);

    }

    /**
     * 更新title上的显示数字
     * @param unUse   未使用
     * @param use     已使用
     * @param invalid 已过期
     */
    public void setTitleNum(int unUse, int use, int invalid) {
        titles.clear();
        titles.add("未使用(" + unUse + ")");
        titles.add("已使用(" + use + ")");
        titles.add("已过期(" + invalid + ")");

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndicatorPageChange(int i, int i1) {
        // The second argument is used as the page now shown.
        currentPage = i1;
        // The cast holds because getFragmentForPage(int) only ever returns CouponFragment
        // instances.
        CouponFragment fragment = (CouponFragment) pagerAdapter.getFragmentForPage(i1);
        // Each page change makes that page's fragment reload its coupons for its own index.
        fragment.refreshAdapter().loadCoupons(i1);
    }

    /**
     * The tab count follows titles, and pages come from the shared fragments cache.
     */
    private class CouponPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The inflated row is reused when given. Its root must be a TextView because of the
            // cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.mContext).inflate(R.layout.n5, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            // 10dp is converted to pixels and applied to the left and right sides only.
            int padding = ALDisplayMetricsManager.dip2px(App.mContext, 10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Fragments are created lazily and cached, so each page gets the same instance every
            // time. The cast in onIndicatorPageChange depends on this.
            if (fragments[position] == null) {
                fragments[position] = CouponFragment.newInstance(position);
            }
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed on
            // notifyDataSetChanged. Views are rebuilt, but the cached fragments are returned
            // again.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
