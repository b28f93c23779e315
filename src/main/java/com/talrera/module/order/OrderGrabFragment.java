/*
 * Shows grab orders as four status tabs (all, awaiting shipment, awaiting receipt, completed) in a
 * ViewPager, with a MagicIndicator strip above it. The pager gets a MyViewPageAdapter, built over
 * the child fragment manager with 1 as its last argument. Title taps move the pager, and
 * ViewPagerHelper moves the indicator along with swipes. Each selection looks up the page's type
 * code, stores it in currentType and tells that page's fragment to refresh. OrderFragment calls
 * refreshFirstPage whenever its grab tab is selected.
 */
package com.talrera.module.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.order.adapter.MyViewPageAdapter;
import com.talrera.view.LineIndicator;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 抓取订单
 */
public class OrderGrabFragment extends CompatFragment {

    /**
     * Bound in onCreateView and nulled by unbind in onDestroyView, so it is valid only between
     * those calls.
     */
    @BindView(R.id.nf)
    MagicIndicator indyStatus;

    @BindView(R.id.apa)
    ViewPager orderPager;

    private Unbinder unbinder;

    /**
     * Assigned in onViewCreated; refreshFirstPage and the page listener use it, so both rely on
     * the view having been created.
     */
    private MyViewPageAdapter pagerAdapter;
    /**
     * Drives both the indicator's tab count and the titles passed to the pager adapter.
     */
    private String[] titles = {"全部订单", "待发货", "待收货", "已完成"};

    private int pageIndex = 0;
    private int defaultType = 1;
    private int pageLimit = 4;

    /**
     * Begins at 4 and takes the mapped type of each newly selected page.
     */
    private int currentType = 4;//上次显示的页面的type
    /**
     * Keys are page indices 0 to 3 and values are the type codes from onCreate; an unmapped index
     * yields 0.
     */
    private SparseIntArray pageTypes;//pageIndex对应page类型的映射

    public static OrderGrabFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderGrabFragment fragment = new OrderGrabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTypes = new SparseIntArray();
        // Stored by index, so page 0 has type 1 and page 3 has type 4.
        int[] types = {1, 2, 3, 4};
        for (int i = 0; i < types.length; i++) {
            pageTypes.put(i, types[i]);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so each view must be destroyed before the next registration.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.g5, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the bound view fields; unbind throws if called a second time.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager keeps the page fragments nested under this fragment.
        pagerAdapter = new MyViewPageAdapter(getChildFragmentManager(), titles, 1);
        orderPager.setAdapter(pagerAdapter);

        orderPager.addOnPageChangeListener(pageChangeListener);

        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Titles share the strip width equally rather than scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setColors(getResources().getColor(R.color.ba));
                // A line height of 2 dp, converted to pixels for this screen's density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(0);
                indicator.setLineWidth(getResources().getDimension(R.dimen.hu));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                titleView.setText(titles[i]);
                // Unit 0 means raw pixels (TypedValue.COMPLEX_UNIT_PX), which matches the pixel
                // value read from the hw dimension.
                titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.hw));
                titleView.setSelectedColor(getResources().getColor(R.color.ba));
                titleView.setNormalColor(getResources().getColor(R.color.co));
                // Moving the pager on a tap triggers onPageSelected, so taps and swipes take the
                // same refresh path.
                titleView.setOnClickListener(v -> selectItem(i, v));
                return titleView;
            }

            private void selectItem(int i, View v) {
                orderPager.setCurrentItem(i);
            }
        });
        indyStatus.setNavigator(commonNavigator);

        // Makes the indicator follow the pager's scroll position and selection.
        ViewPagerHelper.bind(indyStatus, orderPager);
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
    }


    /**
     * 页面切换事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For example, position 3 stores type 4.
            currentType = pageTypes.get(position);
            // The refresh goes to the fragment the adapter keeps for this position.
            pagerAdapter.getFragment(position).refreshOnTypeChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * 主动刷页面
     */
    public void refreshFirstPage() {
        // Uses index 0 and type 1 whatever page is showing, and leaves the pager where it is.
        currentType = pageTypes.get(0);
        pagerAdapter.getFragment(0).refreshOnTypeChanged();
    }
}
