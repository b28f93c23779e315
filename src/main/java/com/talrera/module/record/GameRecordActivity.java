/*
 * Hosts the game-record screen: two ViewPager tabs, each a ChallengeTenSecondsFragment created
 * with its tab position as type, beneath a MagicIndicator tab strip. initData sets the title and
 * installs the pager adapter, then calls initIndicator. The navigator adapter in initIndicator
 * reads the page count and titles back from the pager adapter, so it must run after setAdapter.
 * ViewPagerHelper.bind ties the strip to page scrolls, and tapping a title moves the pager to that
 * page.
 */
package com.talrera.module.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.LineIndicator;
import com.talrera.view.ScaleTitleView;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GameRecordActivity extends BaseActivity {

    @BindView(R.id.ab6)
    TitleBar titlebar;

    @BindView(R.id.nf)
    MagicIndicator indicator;

    @BindView(R.id.apa)
    ViewPager viewPager;
    CommonNavigator navigator;


    @Override
    protected int getContentView() {
        return R.layout.gr;
    }

    /**
     * Opens this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GameRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        titlebar.setTitle("游戏记录");

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            String[] titles = new String[]{"福袋机", "扭蛋机"};

            @Override
            public Fragment getItem(int position) {
                // Position 0 yields type 0 and position 1 yields type 1; the fragment treats any
                // non-zero type alike.
                return ChallengeTenSecondsFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // The page count follows the titles array, so each title adds exactly one page.
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        initIndicator();
    }

    private void initIndicator() {
        navigator = new CommonNavigator(this);
        //设置自适应
        navigator.setAdjustMode(true);


        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the pager's adapter, which is null if this navigator is built before
                // setAdapter runs.
                return viewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTitleView scaleTitleView = new ScaleTitleView(context);
                TextView pagerTitleView2 = scaleTitleView.getTextView();

                // Titles come from the pager adapter, so the tab strip and the pages share one
                // titles array.
                pagerTitleView2.setText(viewPager.getAdapter().getPageTitle(index));
                pagerTitleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hx));

                scaleTitleView.setSelectedColor(ContextCompat.getColor(GameRecordActivity.this, R.color.b3));
                scaleTitleView.setNormalColor(ContextCompat.getColor(GameRecordActivity.this, R.color.ck));
                //缩放大小
                scaleTitleView.setManScale(0.88235295f);
                // Tapping the text sets the pager's current item, and the indicator bound below
                // follows that page change.
                pagerTitleView2.setOnClickListener(view -> selectPage(index, view));

                return scaleTitleView;
            }

            private void selectPage(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line's width comes from a dimension resource, while its radius and height
                // come from dp values converted to pixels.
                LineIndicator indicator = new LineIndicator(context);
                indicator.setColors(Color.parseColor("#09141F"));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                indicator.setXOffset(0.0F);
                indicator.setYOffset(App.dip2px(0.0F));
                indicator.setLineWidth(getResources().getDimension(R.dimen.hu));
                indicator.setRoundRadius(App.dip2px(2.0F));
                indicator.setLineHeight(App.dip2px(3.0F));
                return indicator;
            }
        });

        indicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator so the line and titles
        // track swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
