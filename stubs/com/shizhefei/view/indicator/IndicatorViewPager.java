// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/** Keeps an indicator and a ViewPager in step: tab taps turn pages, page moves update the tabs. */
public class IndicatorViewPager {

    private final TabRowView indicator;
    private final ViewPager viewPager;
    IndicatorFragmentPagerAdapter adapter;
    OnIndicatorPageChangeListener pageChangeListener;
    private int currentItem;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        // Every Indicator in this stand-in is one of the TabRowView subclasses.
        this.indicator = (TabRowView) indicator;
        this.viewPager = viewPager;
        this.indicator.attach(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicator.update(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                int pre = currentItem;
                currentItem = position;
                IndicatorViewPager.this.indicator.select(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(pre, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.host = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        refreshTabs();
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        indicator.select(viewPager.getCurrentItem());
    }

    private void refreshTabs() {
        indicator.setTabs(adapter);
        currentItem = viewPager.getCurrentItem();
        indicator.select(currentItem);
    }

    /** Supplies one tab view and one fragment per page. */
    public static abstract class IndicatorFragmentPagerAdapter {

        final PagerAdapter pagerAdapter;
        IndicatorViewPager host;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /** Rebuilds the pages and the tabs. */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (host != null) {
                host.refreshTabs();
            }
        }
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }
}
