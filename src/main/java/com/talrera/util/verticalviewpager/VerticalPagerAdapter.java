package com.talrera.util.verticalviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class VerticalPagerAdapter extends FragmentStatePagerAdapter{

    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // fragments is not assigned in this class. The null check makes an empty adapter report
        // zero pages instead of throwing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * This constructor is protected, so the adapter is created only through subclasses.
     */
    protected VerticalPagerAdapter() {
        super(null);
    }
}
