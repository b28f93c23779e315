/*
 * Shows a screen with two tabs; a MagicIndicator CommonNavigator draws the tab titles and is bound
 * to a ViewPager. initData colours the status bar, wires the back button, sets the pager adapter
 * and page-change listener, and then builds the indicator. Tapping a title moves the pager, and
 * ViewPagerHelper keeps the indicator in step with swipes. The inner HistoryPagerAdapter creates
 * pages lazily and caches them: the first page is a HistoryRankingsFragment and the second a
 * HistoryRankingsTwoFragment.
 */
package com.talrera.module.rankings;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.CommonPagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView;

public class HistoryRankingsActivity extends BaseActivity {
    /**
     * Ranking-type values, placed in rankingTypes at matching positions.
     */
    public static final int LAST_WEEK_RANKING = 0;
    public static final int LAST_RANKING = 1;
    /**
     * Read by page position; only index 0 is passed on, to the first fragment.
     */
    private int[] rankingTypes = new int[]{LAST_WEEK_RANKING, LAST_RANKING};
    /**
     * Nothing in this class assigns it again, so it stays LAST_WEEK_RANKING.
     */
    private int currentRanking = LAST_WEEK_RANKING;
    @BindView(R.id.nf)
    MagicIndicator indicator;
    @BindView(R.id.apa)
    ViewPager viewPager;
    @BindView(R.id.ov)
    ImageView ivBack;


    private HistoryPagerAdapter pagerAdapter;

    /**
     * Sets the page count for both the navigator and the pager adapter.
     */
    private String[] tabTitles = new String[]{"上期排行", "往期霸主"};

    /**
     * Starts this activity from any Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryRankingsActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.bz;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        // The listener is added here, before ViewPagerHelper.bind adds the indicator's own
        // listener.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        initIndicator();
    }


    /**
     * 配置指示器
     */
    private void initIndicator() {
        final CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                titleView.setText(tabTitles[index]);
                // The size is already in pixels from the dimension resource, so it is passed as
                // COMPLEX_UNIT_PX to avoid scaling it twice.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hw));
                titleView.setSelectedColor(getResources().getColor(R.color.g2));
                titleView.setNormalColor(getResources().getColor(R.color.cm));
                // Each title captures its own index, so a tap selects the matching page.
                titleView.setOnClickListener(view -> selectTab(index, view));

                return titleView;
            }

            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setIndicatorDrawable(ContextCompat.getDrawable(context, R.drawable.h1));
                indicator.setMode(2);
                // A 2.5 dp by 22 dp drawable, converted to pixels.
                indicator.setDrawableHeight(App.dip2px(2.5f));
                indicator.setDrawableWidth(App.dip2px(22f));
                return indicator;
            }
        });


        indicator.setNavigator(navigator);
        // Makes the indicator follow the pager's scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs on every page selection, whether from a swipe or a title tap.
            recordPageOpenedCount();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public void recordPageOpenedCount() {
        int ranking = currentRanking;
    }

    private class HistoryPagerAdapter extends FragmentPagerAdapter {


        /**
         * One slot per tab, filled on demand by getItem.
         */
        Fragment[] fragments = new Fragment[tabTitles.length];

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the cached fragment when one exists, so each page is built at most once per
            // adapter.
            if (fragments[i] != null) return fragments[i];
            if (0 == i) {
                // Page 0 gets newInstance(0, 0): currentRanking and rankingTypes[0] are both
                // LAST_WEEK_RANKING.
                fragments[i] = HistoryRankingsFragment.newInstance(currentRanking, rankingTypes[i]);
            } else if (i == 1) {
                fragments[i] = HistoryRankingsTwoFragment.newInstance();
            }
            return fragments[i];
        }

        @Override
        public int getCount() {
            // Two tabs, so getItem is asked only for positions 0 and 1.
            return tabTitles.length;
        }
    }
}
