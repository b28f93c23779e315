/*
 * Hosts the order screen: a two-page ViewPager whose first page is OrderGrabFragment and whose
 * second is OrderExchangeFragment. Pages switch by swiping or through the two header buttons. On
 * view creation it resets the stored order count for the current user and selects the first page
 * once the pager's queued work has run. Each page selection changes the header background, records
 * the chosen tab, refreshes the child's first status page and logs an analytics event. When the
 * view is destroyed, the last chosen tab is saved for that user.
 */
package com.talrera.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 订单页面
 */
public class OrderFragment extends CompatFragment {

    @BindView(R.id.aow)
    View view_bg;
    @BindView(R.id.by)
    View bnAward;
    @BindView(R.id.c4)
    View bnConvert;

    /**
     * Its background drawable marks the active tab: a02 for grab orders, a01 for exchange orders.
     */
    @BindView(R.id.e4)
    LinearLayout cbOrder;

    @BindView(R.id.nf)
    MagicIndicator mIndicator;
    @BindView(R.id.apa)
    ViewPager mViewPager;

    private Unbinder unbinder;
    /**
     * 0 for grab orders and 1 for exchange orders; set in onPageSelected and persisted in
     * onDestroyView.
     */
    private int selectedTab;


    private TabAdapter tabAdapter;

    public static OrderFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so its cached page fragments outlive view
        // recreation.
        tabAdapter = new TabAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gp, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // 订单计数清零
        SPUtils.put(App.mContext, "my_info_order_count_" + App.myAccount.data.username, 0);
        // Posted to the pager's message queue so the selection runs after the current setup pass
        // finishes.
        mViewPager.post(() -> {
            selectFirstPage();
        });
    }


    /**
     * 选择第一个选项：即抓取订单
     */
    private void selectFirstPage() {
        //默认选中第一个
        mViewPager.setCurrentItem(0);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // getItem returns the cached instance for this position, and instantiateItem keeps
            // that cache matched to the fragment the pager actually shows.
            Fragment fragment = tabAdapter.getItem(position);
            if (fragment instanceof OrderExchangeFragment) {
                cbOrder.setBackgroundResource(R.drawable.a01);
                selectedTab = 1;
                ((OrderExchangeFragment) fragment).refreshFirstPage();
                // Logs the exchange-tab view as an analytics event through MobclickAgent.
                MobclickAgent.onEvent(getContext(), "order_exchange");
            } else if (fragment instanceof OrderGrabFragment) {
                cbOrder.setBackgroundResource(R.drawable.a02);
                selectedTab = 0;
                ((OrderGrabFragment) fragment).refreshFirstPage();
                MobclickAgent.onEvent(getContext(), "order_catch");
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private static class TabAdapter extends FragmentPagerAdapter {

        /**
         * Two pages; getCount returns this length, and the fragments cache has the same size.
         */
        String[] titles = {"抓取订单", "兑换订单"};
        Fragment[] fragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[titles.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the second title.
            return position == 0 ? titles[0] : titles[1];
        }

        @Override
        public Fragment getItem(int position) {
            // Returning the cached fragment keeps repeated calls, such as those from
            // onPageSelected, from creating new instances.
            if (fragments[position] != null) {
                return fragments[position];
            }

            // Position 0 builds the grab-order page; every other position builds the
            // exchange-order page.
            if (position == 0) {
                fragments[position] = OrderGrabFragment.newInstance();
            } else {
                fragments[position] = OrderExchangeFragment.newInstance();
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already in the manager under this position's
            // tag and calls getItem only when none exists. Storing the result keeps the cache
            // pointing at the attached fragment, including after the fragment manager restores
            // state.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }


    /**
     * ov closes the host activity; by and c4 switch pages and set the header background at once,
     * using the same drawables that onPageSelected sets.
     */
    @OnClick({R.id.ov, R.id.by, R.id.c4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ov:
                getActivity().finish();
                break;
            case R.id.by:
                mViewPager.setCurrentItem(0);
                cbOrder.setBackgroundResource(R.drawable.a02);
                break;
            case R.id.c4:
                mViewPager.setCurrentItem(1);
                cbOrder.setBackgroundResource(R.drawable.a01);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 记住最后选中的订单选项
        SPUtils.put(App.mContext, "history_order_save_" + App.myAccount.data.username, selectedTab);
        // The null check and reset make a repeated onDestroyView skip unbind, which throws on a
        // second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
