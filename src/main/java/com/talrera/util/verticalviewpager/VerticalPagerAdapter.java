package com.talrera.util.verticalviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
        // A null fragment list reports zero pages instead of throwing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * This constructor is protected, so the adapter is created only through subclasses, with the
     * fragment manager and the pages they show.
     */
    protected VerticalPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
