/*
 * Shows exchange orders as four swipeable status tabs: all, awaiting shipment, awaiting receipt
 * and completed. A MagicIndicator title strip is kept in step with a ViewPager. onCreate builds
 * the index-to-type map, onCreateView inflates and binds the views and registers with EventBus,
 * and onViewCreated attaches a MyViewPageAdapter built with 2 as its last argument, plus the page
 * listener and the indicator. Selecting a page, by swipe or by title tap, stores its type in
 * currentType and asks that page's fragment to refresh. refreshFirstPage does the same for index
 * 0, and OrderFragment calls it whenever its exchange tab is selected.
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
 * 兑换订单
 */
public class OrderExchangeFragment extends CompatFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so it is usable only while the view exists.
     */
    @BindView(R.id.nf)
    MagicIndicator indyStatus;

    @BindView(R.id.apa)
    ViewPager orderPager;

    private Unbinder unbinder;

    /**
     * Created anew in each onViewCreated; refreshFirstPage and the page listener dereference it,
     * so both need the view to have been created first.
     */
    private MyViewPageAdapter pagerAdapter;
    /**
     * One tab per entry; the indicator's count comes from this array's length, and the same array
     * is handed to the pager adapter.
     */
    private String[] titles = {"全部订单", "待发货", "待收货", "已完成"};

    private int pageIndex = 0;
    private int defaultType = 0;
    private int pageLimit = 4;


    /**
     * Starts at 4 and is overwritten with the mapped type of whichever page is selected.
     */
    private int currentType = 4;//上次显示的页面的type

    /**
     * SparseIntArray.get returns 0 for an index that has no mapping.
     */
    private SparseIntArray pageTypes;//pageIndex对应page类型的映射


    public static OrderExchangeFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderExchangeFragment fragment = new OrderExchangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTypes = new SparseIntArray();
        // Type codes by page index; the loop stores types[i] under key i, so page 2 maps to type
        // 3.
        int[] types = {1, 2, 3, 4};
        for (int i = 0; i < types.length; i++) {
            pageTypes.put(i, types[i]);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so each view creation must be matched by a destroy.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.g5, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // unbind nulls indyStatus and orderPager; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the page fragments nested under this fragment rather
        // than under the activity.
        pagerAdapter = new MyViewPageAdapter(getChildFragmentManager(), titles, 2);
        orderPager.setAdapter(pagerAdapter);

        orderPager.addOnPageChangeListener(pageChangeListener);

        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles evenly across the strip width instead of letting the
        // strip scroll.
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
                // 2 dp converted to pixels for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(0);
                indicator.setLineWidth(getResources().getDimension(R.dimen.hu));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                titleView.setText(titles[i]);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size from
                // getDimensionPixelSize is applied without further scaling.
                titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.hq));
                titleView.setSelectedColor(getResources().getColor(R.color.ba));
                titleView.setNormalColor(getResources().getColor(R.color.co));
                // A title tap moves the pager, which then fires onPageSelected just as a swipe
                // does.
                titleView.setOnClickListener(v -> selectItem(i, v));
                return titleView;
            }

            private void selectItem(int i, View v) {
                orderPager.setCurrentItem(i);
            }
        });
        indyStatus.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection callbacks to the indicator so the highlight
        // follows swipes; the title click handler covers the other direction.
        ViewPagerHelper.bind(indyStatus, orderPager);
    }

    /**
     * EventBus delivers posted MsgEvent objects here on the main thread; nothing is done with
     * them.
     */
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
            // Position maps to type as stored in pageTypes, e.g. position 1 gives type 2.
            currentType = pageTypes.get(position);
            // The refresh goes to the fragment the adapter holds for this position.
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
        // Always uses index 0 and type 1, whichever page the pager currently shows, and does not
        // move the pager.
        currentType = pageTypes.get(0);
        pagerAdapter.getFragment(0).refreshOnTypeChanged();
    }
}
