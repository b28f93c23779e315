/*
 * Two-column grid fragment for one capsule category, passed in as CapsuleTypeItemInfo. initData
 * reads the offline cache, configures the adapter with an empty view and load-more footer, then
 * calls reload. Both first loading and load-more requests end in loadPlaceholderData, which
 * replaces the adapter data with five new CapsuleEntity objects and ends load-more. cachedEntities
 * is filled from ACache only when the network is unavailable, and reload consults it to decide
 * whether to load.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.box.PrizeFragment;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;

import java.util.ArrayList;
import java.util.List;

public class HandSpeedChildFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnLoadMoreListener {

    @BindView(R.id.a75)
    RecyclerView rvCapsuleChild;

    /**
     * Read from the arguments in initData. loadPlaceholderData returns early while this is null,
     * so without an "info" argument the list keeps its initial data.
     */
    private CapsuleTypeItem.CapsuleTypeItemInfo capsuleInfo;
    private BaseQuickAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean loadingMore;
    /**
     * Holds entries parsed from the "capsule_machine" cache. While it is non-empty, reload(false)
     * skips loading.
     */
    private List<CapsuleEntity> cachedEntities = new ArrayList<>();
    private List<CapsuleEntity> entities = new ArrayList<>();
    private View emptyView;

    public static HandSpeedChildFragment newInstance(CapsuleTypeItem.CapsuleTypeItemInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        HandSpeedChildFragment fragment = new HandSpeedChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fp;
    }

    @Override
    protected void initData() {
        // Runs before the adapter exists, so it can only fill cachedEntities; nothing is displayed
        // here.
        loadCacheIfOffline();
        capsuleInfo = (CapsuleTypeItem.CapsuleTypeItemInfo) getArguments().getSerializable("info");
        rvCapsuleChild.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCapsuleChild.addItemDecoration(new PrizeFragment.SpaceItemDecoration(App.dip2px(2.0F)));
        // The adapter starts with App.genTestData(), and reload(true) below replaces those items
        // with placeholders.
        adapter = new BaseQuickAdapter(R.layout.gu, App.genTestData()) {
            @Override
            protected void convert(BaseViewHolder holder, Object o) {
            }
        };
        // Attaches load-more to this RecyclerView. With the preload number of 10 set below, a
        // request fires when the list comes within 10 items of its end.
        adapter.setOnLoadMoreListener(this, rvCapsuleChild);
        adapter.setHasStableIds(true);
        // Inflated against the RecyclerView's parent only for layout params, since attachToRoot is
        // false. The adapter shows it when its data is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.al, (ViewGroup) rvCapsuleChild.getParent(), false);
        adapter.setPreLoadNumber(10);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new MainLoadMoreView());
        adapter.setEnableLoadMore(true);
        rvCapsuleChild.setAdapter(adapter);

        reload(true);

    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = false;
        // Replaces rather than appends, so a load-more request resets the list to the same five
        // placeholders.
        loadPlaceholderData();

    }

    /**
     * isFirst true always loads placeholders. Otherwise placeholders load only when the cache list
     * is null or empty. For example, offline with three cached entries, reload(false) leaves the
     * list unchanged.
     */
    public void reload(boolean isFirst) {
        loadingMore = true;
        pageIndex = 1;
        if (isFirst) {
            loadPlaceholderData();
        } else if (cachedEntities == null || cachedEntities.isEmpty()) {
            loadPlaceholderData();
        }

    }

    /**
     * 无网络时读取缓存数据
     * @return 网络是否可用
     */
    private boolean loadCacheIfOffline() {
        boolean connectToNetwork =APPUtils.isNetworkAvailable(App.mContext) ;
        if (!connectToNetwork) {
            // Only a non-null, non-empty parsed list replaces cachedEntities, so an empty result
            // keeps whatever it held before.
            String asJsonString = ACache.get(App.mContext).getAsString("capsule_machine");
            List<CapsuleEntity> capsuleEntities = JSON.parseArray(asJsonString, CapsuleEntity.class);
            if (capsuleEntities != null && !capsuleEntities.isEmpty()) {
                cachedEntities.clear();
                cachedEntities.addAll(capsuleEntities);
            }


        }
        return connectToNetwork;
    }

    private void loadPlaceholderData() {
        if (capsuleInfo == null) {
            return;
        }
        List<CapsuleEntity> tempData = new ArrayList<>();
        int count = 5;
        for (int i = 0; i < count; i++) {
            CapsuleEntity capsuleEntity = new CapsuleEntity();
            tempData.add(capsuleEntity);

        }
        adapter.setNewData(tempData);
        // Passing true ends load-more and hides the footer instead of showing an end-of-list view.
        adapter.loadMoreEnd(true);

    }
}
