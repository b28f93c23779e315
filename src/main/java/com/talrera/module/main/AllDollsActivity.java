/*
 * Shows every doll category as a tab over a ViewPager, with one MainWawaFragment per category.
 * initData sets up the indicator and pull-to-refresh, then asks the presenter for categories.
 * showWaWaType receives them, refills dollTypes, resizes the fragment cache, rebuilds the pages,
 * force-refreshes the current page and caches the list. Switching tabs asks the newly shown
 * fragment for a non-forced refresh. The static isRefresh flag blocks a second category request
 * until showWaWaType handles the response.
 */
package com.talrera.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AllDollsActivity extends BaseActivity<DollTypeContract.DollTypeApi, MainDollTypePresenter>
        implements View.OnClickListener, DollTypeContract.DollTypeView, com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener {
    @BindView(R.id.aaz)
    TitleBar titleBar;
    @BindView(R.id.a8n)
    RecyclerIndicatorView indicator;
    @BindView(R.id.apm)
    ViewPager vp;
    @BindView(R.id.a_q)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Static, so it is shared by every instance of this activity; it is set before a category
     * request and reset in showWaWaType.
     */
    public static boolean isRefresh;
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper;
    private DollTypePagerAdapter pagerAdapter;
    /**
     * Tabs and pages read this list directly, so it is refilled in place and followed by
     * notifyDataSetChanged.
     */
    private List<DollTypeItemInfo> dollTypes = new ArrayList<>();
    /**
     * Lazily filled page fragments indexed by position; it is null until the first category
     * response and reallocated when the category count changes.
     */
    private MainWawaFragment[] fragments;

    @Override
    protected void initData() {
        titleBar.setTitle("所有娃娃");
        titleBar.setLeftClickListener(this);
        setupViews();
        loadDollTypes();
    }

    /**
     * Pull-to-refresh reuses loadDollTypes, so it obeys the same isRefresh guard. Two offscreen
     * pages are kept alive on each side.
     */
    private void setupViews() {
        pagerAdapter = new DollTypePagerAdapter(getSupportFragmentManager());
        indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(App.mContext,
                ResourcesCompat.getColor(getResources(), R.color.gv, null), 5));
        TabTitleProvider titleProvider = new TabTitleProvider();
        indicator.setOnTransitionListener(titleProvider.setColor(Color.parseColor("#303030"), Color.parseColor("#666666")).setColor(12, 12));
        vp.setOffscreenPageLimit(2);
        indicatorHelper = new com.shizhefei.view.indicator.IndicatorViewPager(indicator, vp);
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(this);
        swipeRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadDollTypes();
            }
        });
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        vp.post(new Runnable() {
            @Override
            public void run() {
                ((MainWawaFragment) pagerAdapter.getFragmentForPage(currentItem)).refresh(false);
            }
        });
    }

    private class DollTypePagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public DollTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return dollTypes.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            final View view;
            if (convertView != null) {
                view = convertView;
            } else {
                LayoutInflater inflater = LayoutInflater.from(App.mContext);
                view = inflater.inflate(R.layout.n6, container, false);
            }
            TextView help = (TextView) view.findViewById(R.id.text);
            // The modulo keeps the index inside dollTypes.
            help.setText(dollTypes.get(position % dollTypes.size()).getTypeName());
            //强制让宽度延伸到指定 多少dp,避免宽度不够显示不下
            int padding = ALDisplayMetricsManager.dip2px(App.mContext, 10);
            view.setPadding(padding, 0, padding, 0);
            return view;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // getCount is zero until updateDollTypes has run, so the array is allocated before any
            // page is requested. Each fragment is created once per array.
            if (fragments[position] == null) {
                fragments[position] = MainWawaFragment.newInstance(position, dollTypes.get(position));
            }
            return fragments[position];
        }

        /**
         * POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so pages are
         * rebuilt for the new categories.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * When isRefresh is already true the call is skipped; for example, a pull-to-refresh during
     * the first load sends nothing. Exceptions from the presenter are printed and swallowed.
     */
    private void loadDollTypes() {
        try {
            if (!isRefresh) {
                isRefresh = true;
                mPresenter.loadDollTypes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.a6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the title bar's left button registers this listener, so any click means back.
     */
    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showWaWaType(BaseEntity<DollTypeInfo> baseDollTypeInfo, int i) {
        // A null refresh layout means the views were unbound, so nothing else runs.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.finishRefresh();
        if (baseDollTypeInfo != null) {
            if (baseDollTypeInfo.code == 200) {
                if (baseDollTypeInfo.data != null) {
                    final List<DollTypeItemInfo> roomTypes = baseDollTypeInfo.data.getRoomTypes();
                    updateDollTypes(roomTypes);
                    if (isRefresh) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((MainWawaFragment) pagerAdapter.getFragmentForPage(vp.getCurrentItem())).refresh(true);
                            }
                        });
                    }
                    // Serialization and disk caching run on a new thread to keep them off the UI
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ACache.get(App.mContext).put("main_wawa_type", JSON.toJSONString(roomTypes));
                        }
                    }).start();
                }
            } else {
                ToastUtil.showToast(App.mContext, baseDollTypeInfo.msg);
            }
            isRefresh = false;
        } else {
            isRefresh = false;
        }
    }

    /**
     * The fragment array is kept when the count is unchanged, so cached pages survive a refresh.
     * Going from 5 to 6 categories replaces the array and drops all 5 cached fragments.
     */
    private void updateDollTypes(List<DollTypeItemInfo> dollTypeInfos) {
        dollTypes.clear();
        dollTypes.addAll(dollTypeInfos);
        if (fragments == null || fragments.length != dollTypes.size()) {
            fragments = new MainWawaFragment[dollTypes.size()];
        }
        indicatorHelper.getAdapter().notifyDataSetChanged();
    }

    public void showWaWaData(BaseEntity<Object> baseWawaInfoInfo, int i) {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllDollsActivity.class));
    }

    /**
     * Points the tab transition at the R.id.text label inside each tab view.
     */
    public static class TabTitleProvider extends com.shizhefei.view.indicator.transition.OnTransitionTextListener {
        public TabTitleProvider() {
        }

        @Override
        public TextView getTextView(View tabItemView, int position) {
            TextView textView = (TextView) tabItemView.findViewById(R.id.text);
            return textView;
        }
    }
}
