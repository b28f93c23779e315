// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): written for this app's calls.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/** Obfuscated alias of {@link IndicatorViewPager}. */
public class b extends IndicatorViewPager {

    public b(Indicator indicator, ViewPager viewPager) {
        super(indicator, viewPager);
    }

    /** setAdapter */
    public void a(a adapter) {
        setAdapter(adapter);
    }

    /** setOnIndicatorPageChangeListener */
    public void a(d listener) {
        pageChangeListener = listener;
    }

    /** getAdapter */
    public a d() {
        return (a) adapter;
    }

    /** Alias of {@link IndicatorFragmentPagerAdapter} with obfuscated member names. */
    public static abstract class a extends IndicatorFragmentPagerAdapter {

        public a(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /** Page count. */
        public abstract int a();

        /** Tab view for a page. */
        public abstract View a(int position, View convertView, ViewGroup container);

        /** Fragment for a page. */
        public abstract Fragment a(int position);

        /** Item position, as in PagerAdapter.getItemPosition. */
        public int a(Object object) {
            return super.getItemPosition(object);
        }

        /** notifyDataSetChanged */
        public void b() {
            notifyChanged();
        }

        @Override
        public int getCount() {
            return a();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return a(position, convertView, container);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return a(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return a(object);
        }
    }

    public interface d {
        void onIndicatorPageChange(int preItem, int currentItem);
    }
}
