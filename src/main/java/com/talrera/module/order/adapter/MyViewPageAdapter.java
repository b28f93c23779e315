/*
 * Supplies one OrderChildFragment page per title to a ViewPager. Each page is built from the
 * category at its position and the shared orderType. Pages are cached in an array, so getFragment
 * returns the page that is live now.
 */
package com.talrera.module.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talrera.module.order.OrderChildFragment;

public class MyViewPageAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private OrderChildFragment[] fragments;
    private final int orderType;

    /**
     * Read by page position, so the titles array may hold at most four entries.
     */
    int[] categories = new int[]{1, 2, 3, 4};

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public MyViewPageAdapter(FragmentManager fm, String[] titles, int orderType) {
        super(fm);
        this.titles = titles;
        this.fragments = new OrderChildFragment[titles.length];
        this.orderType = orderType;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public OrderChildFragment getFragment(int i) {
        if (fragments[i] == null) {
            // Built once per position; position 0 gets category 1 and position 3 gets category 4.
            fragments[i] = OrderChildFragment.newInstance(categories[i], orderType);
        }
        return fragments[i];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may return a restored fragment instead of calling getItem, so the cache is
        // overwritten here to keep getFragment pointing at the page shown.
        OrderChildFragment fragment = (OrderChildFragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
