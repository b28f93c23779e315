/*
 * Hosts a full-screen tabbed pager whose tab titles come from a fixed string array and whose pages
 * are the child fragments in the fragments list. initData sizes the root to the screen height,
 * reads the arguments, styles the indicator strip and connects it to the pager through
 * IndicatorViewPager and DollPagerAdapter. Each page selection is broadcast on EventBus as an
 * UpdateDollDesc carrying the new position. An incoming EVENT_SHOW_WW_DETAIL integer event jumps
 * back to the first page. The fragment is registered on the bus from onCreate to onDestroy, and
 * its ButterKnife bindings live from onCreateView to onDestroyView.
 */
package com.talrera.module.dolls;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.util.ALDisplayMetricsManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DollsTabFragment extends BaseFragment {

    @BindView(R.id.a9o)
    FixedIndicatorView sivTabIndicator;
    @BindView(R.id.app)
    ViewPager vpDolls;
    @BindView(R.id.a64)
    ConstraintLayout rlRoot;
    @BindView(R.id.pn)
    ImageView ivClose;
    /**
     * getViewForTab indexes this array by tab position, so it needs an entry for every position
     * below getCount.
     */
    private String[] titles = {"商品详情"};
    /**
     * Backs the adapter directly: its size is the page count and getFragmentForPage returns its
     * elements. It is created empty in initData.
     */
    private List<com.talrera.module.base.BaseFragment> fragments;
    private String box;
    private LayoutInflater inflater;
    /**
     * 房间id
     */
    private String roomId;
    private int selectedColor;
    private int unselectedColor;

    /**
     * Set in initData; onEventMainThread reads and moves the current page through it, so it is
     * null before initData runs.
     */
    private IndicatorViewPager indicatorHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive posted Integer events. The matching
        // unregister in onDestroy stops the bus from holding a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        // The root layout's height is forced to the full screen height in pixels.
        layoutParams.height = ALDisplayMetricsManager.getScreenHeight(App.mContext);
        rlRoot.setLayoutParams(layoutParams);
        fragments = new ArrayList<>();
        // getArguments returns null when the fragment was created without arguments, and the next
        // line would then throw a NullPointerException.
        Bundle arguments = getArguments();
        box = arguments.getString("box");
        roomId = arguments.getString("roomId");
        if (!TextUtils.isEmpty(box)) {
            TextUtils.isEmpty(roomId);
        }
        // 设置滚动条的样式
        DrawableBar scrollBar = new DrawableBar(getActivity(), R.drawable.h1);
        scrollBar.setGravity(ScrollBar.Gravity.BOTTOM);
        sivTabIndicator.setScrollBar(scrollBar);

        selectedColor = ContextCompat.getColor(getContext(), R.color.bt);
        unselectedColor = ContextCompat.getColor(getContext(), R.color.gv);

        // TabTitleFactory supplies the TextView to recolour in each tab; setColor takes the
        // selected colour first and the unselected colour second.
        sivTabIndicator.setOnTransitionListener(new TabTitleFactory()
                .setColor(Color.parseColor("#FF5C52"), Color.parseColor("#303030")));

        // Keeps one page on each side of the current page alive.
        vpDolls.setOffscreenPageLimit(1);
        vpDolls.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection is posted with its index so other subscribers can update to match
                // the visible page.
                EventTypes.UpdateDollDesc updateDollDesc = new EventTypes.UpdateDollDesc();
                updateDollDesc.position = position;
                EventBus.getDefault().post(updateDollDesc);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The helper is created before its adapter is set, so tabs and pages both come from
        // DollPagerAdapter.
        indicatorHelper = new IndicatorViewPager(sivTabIndicator, vpDolls);
        inflater = LayoutInflater.from(App.mContext);
        indicatorHelper.setAdapter(new DollPagerAdapter(getChildFragmentManager()));
    }

    @Override
    protected int setContentView() {
        return R.layout.gf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView so the inflated view exists; the returned unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. A second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.a4l})
    public void onViewClicked() {
        // The close control finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Called on the main thread by EventBus. Other values are ignored, and a null Integer would
     * throw when the switch unboxes it.
     */
    public void onEventMainThread(Integer what) {
        switch (what) {
            case MyConstants.EVENT_SHOW_WW_DETAIL:
                // Only moves when not already on page 0; false makes it jump without the scroll
                // animation.
                if (indicatorHelper.getCurrentItem() != 0) {
                    indicatorHelper.setCurrentItem(0, false);
                }
                break;
        }
    }

    /**
     * Reads fragments and titles from the enclosing fragment, so both must be ready before the
     * pager asks for pages or tabs.
     */
    private class DollPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflater;

        public DollPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(App.mContext);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused; otherwise layout n4 is inflated, and it must contain
            // the am4 TextView.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.n4, container, false);
            TextView title = (TextView) convertView.findViewById(R.id.am4);
            title.setText(titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt rather than kept.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Looks up the same am4 TextView that getViewForTab fills, so the title text and the
     * transition colour apply to one view.
     */
    public static class TabTitleFactory extends OnTransitionTextListener {
        @Override
        public TextView getTextView(View tabItemView, int position) {
            return (TextView) tabItemView.findViewById(R.id.am4);
        }
    }

}
