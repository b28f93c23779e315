/*
 * Shows one tab's paged item list: initView reads the tab's DollTypeItemInfo and index from the
 * arguments, builds a single-column RecyclerView with a MainAdapter over the shared items list,
 * and registers for EventBus events. requestData fetches a page through Retrofit, replaces or
 * appends the adapter's data, and writes every item loaded since the last refresh to ACache as
 * JSON; loadCacheIfOffline reads that back when the device starts offline. While the page is
 * visible, scroll offsets are posted as events, and a GotoHead event scrolls it to the top.
 * initView must run before onActivityCreated, because checkInitialLoad dereferences the adapter it
 * creates.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.MainHomeInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.box.LuckyBoxRoomActivity;
import com.talrera.net.GotoHead;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainWawaFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.a7q)
    RecyclerView mRecyclerView;
    /**
     * True from a refresh call until its response is handled; the callback uses it to replace the
     * list instead of appending, and clears it only once a response gets past the errorCode check.
     */
    private boolean isRefreshing;
    private MainAdapter adapter;
    /**
     * The same list is handed to the adapter and, after every update, reassigned to
     * adapter.getData(), so this field and the adapter keep pointing at one list.
     */
    private List<MainHomeInfoData.Data.MainItemData> items = new ArrayList<>();
    private int pageSize = 10;
    private int pageIndex = 1;//第几页
    /**
     * Mirrors what has been fetched since the last refresh and is what gets written to the cache;
     * it is not filled from the offline cache.
     */
    private List<MainHomeInfoData.Data.MainItemData> cachedItems = new ArrayList<>();
    /**
     * Set on any response, success or failure, so checkInitialLoad stops starting refreshes once a
     * response has arrived.
     */
    private boolean dataLoaded;          // 是否已经拉取过初次数据
    private int position;
    /**
     * 表示tab数据
     */
    private DollTypeItemInfo dollType;//抓娃娃tab下 分类item实体类
    private View emptyView;

    /**
     * The keys written here are the ones initView reads back; putSerializable only accepts a
     * Serializable, so DollTypeItemInfo must implement it.
     */
    public static MainWawaFragment newInstance(int position, DollTypeItemInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putInt("position", position);
        MainWawaFragment fragment = new MainWawaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        this.dollType = (DollTypeItemInfo) getArguments().getSerializable("info");
        this.position = getArguments().getInt("position");
        // Runs before the adapter is built so any cached items are already in the list the adapter
        // receives.
        loadCacheIfOffline();

        // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, giving a
        // single vertical column; the GotoHead handler relies on this manager type for its cast.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
        adapter = new MainAdapter(getActivity(), R.layout.jv, items);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter.setOnLoadMoreListener(this);
        // Must precede setAdapter: RecyclerView rejects a stable-id change once the adapter has
        // observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.al, (ViewGroup) mRecyclerView.getParent(), false);

        // The adapter requests the next page as soon as a row within 10 of the end is bound,
        // rather than waiting for the footer.
        adapter.setPreLoadNumber(10);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!userVisible){
                    return;
                }
                // Broadcast the accumulated scroll offset of the visible page
                tdy += dy;
                // Each event carries the running sum: scrolls of 30 and then -10 pixels post 30
                // and then 20.
                FlingBehavior2 pin = new FlingBehavior2();
                pin.dy = tdy;
                EventBus.getDefault().post(pin);
            }
        });
        adapter.setLoadMoreView(new MainLoadMoreView());
        adapter.setEnableLoadMore(true);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int tdy;
    /**
     * The onEventMainThread name makes greenrobot EventBus deliver GotoHead on the main thread;
     * only the visible page reacts, and the second call pins item 0 flush with the top edge.
     */
    public void onEventMainThread(GotoHead head) {
        if (userVisible){
            tdy = 0;
            mRecyclerView.scrollToPosition(0);
            ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    boolean userVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Posting on becoming visible hands listeners this page's own offset, e.g. switching from
        // a page scrolled 300 to one at 0 posts 0.
        if (isVisibleToUser){
            FlingBehavior2 pin = new FlingBehavior2();
            pin.dy = tdy;
            EventBus.getDefault().post(pin);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MainHomeInfoData.Data.MainItemData data = this.adapter.getItem(position);
        int manId = data.getRoomId();
        LuckyBoxRoomActivity.start(getActivity(), String.valueOf(manId));
    }

    private void loadNextPage() {
        // Incremented before the request; the callback steps it back if the server reports a
        // failure code.
        pageIndex++;
        requestData();
    }

    public void refresh(boolean isRefresh) {
        if (isRefresh || items == null || items.isEmpty()) {
            isRefreshing = true;
            pageIndex = 1;
            requestData();
        }
    }

    private void requestData() {
        // With no tab info there is nothing to query, so the empty view is shown and no request is
        // made; it is inflated here if initView has not provided one.
        if (dollType == null) {
            if (adapter != null) {
                if (emptyView == null) {
                    emptyView = getActivity().getLayoutInflater().inflate(R.layout.al, (ViewGroup) mRecyclerView.getParent(), false);
                }
                adapter.setEmptyView(emptyView);
            }
            return;
        }

        HomeContract.HomeApi api = App.retrofit.create(HomeContract.HomeApi.class);
        api.fetchLuckyBagList(pageIndex, pageSize, dollType.getRoomTypeId())
                .enqueue(new NetCallback<>(new BaseCallBack<MainHomeInfoData>() {
                    @Override
                    public void onResult(MainHomeInfoData respObj, int errorCode) {
                        dataLoaded = true;
                        // A non-200 errorCode ends load-more with the footer hidden and skips the
                        // flag resets below.
                        if (errorCode != 200) {
                            adapter.loadMoreEnd(true);
                            return;
                        }
                        if (respObj != null) {
                            if (respObj.getCode() == 200) {
                                List<MainHomeInfoData.Data.MainItemData> list=respObj.getData().getList();
                                int dataSize = list == null?0 : list.size();
                                // An empty first page only shows the empty view; the list and
                                // cachedItems are left as they were.
                                if(pageIndex == 1&& dataSize ==0){
                                    adapter.setEmptyView(emptyView);
                                }else{
                                    for(int i = 0 ;list != null && i<list.size();i++){
                                        if(list.get(i).getSubtitle().equals("竹鼠")){
                                            String p = list.get(i).getSubtitle();
                                            break;
                                        }
                                    }
                                    if (isRefreshing) {
                                        cachedItems.clear();
                                        items.clear();
                                        if (list.size() > 0) {
                                            cachedItems.addAll(list);
                                        }
                                        adapter.setNewData(list);
                                        items = adapter.getData();
                                    } else if (dataSize > 0) {
                                        cachedItems.addAll(list);
                                        adapter.addData(list);
                                        items = adapter.getData();
                                    }
                                }
                                // The list is serialized here; only the disk write runs off the main
                                // thread. This also runs after an empty first page.
                                final String cacheJson = JSON.toJSONString(cachedItems);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ACache.get(App.mContext).put("main_wwj", cacheJson);
                                    }
                                }).start();

                                // With pageSize 10, a page of 7 calls loadMoreEnd and stops
                                // paging, while a full page of 10 calls loadMoreComplete and
                                // paging ends on a later empty page; loadMoreEnd hides the footer
                                // only after a refresh.
                                if (dataSize < pageSize) {
                                    adapter.loadMoreEnd(isRefreshing);
                                } else {
                                    adapter.loadMoreComplete();
                                }

                            } else {
                                adapter.loadMoreFail();
                                // Stepping back makes a retry fetch the same page: a failed page 3
                                // leaves pageIndex at 2, so the next loadNextPage asks for 3
                                // again. Codes 302 and 304 are also posted as ErrorCode events.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                if (respObj.getCode() == 302 || respObj.getCode() == 304) {
                                    EventBus.getDefault().post(new ErrorCode(respObj.getCode()));
                                }

                            }
                        }

                        isRefreshing = false;
                        MainFragment.isRefresh = false;
                    }
                }));

    }


    @Override
    protected void initData() {
        initView();
    }


    private boolean loadCacheIfOffline() {
        boolean hasNet = APPUtils.isNetworkAvailable(App.mContext);
        if (!hasNet) {
            String cacheStr = ACache.get(App.mContext).getAsString("main_wwj");
            List<MainHomeInfoData.Data.MainItemData> cacheList = JSON.parseArray(cacheStr, MainHomeInfoData.Data.MainItemData.class);
            if (cacheList != null && !cacheList.isEmpty()) {
                items.clear();
                items.addAll(cacheList);
            }
        }
        return hasNet;
    }

    private void checkInitialLoad() {
        // Tab 0 is never refreshed from here, nor is any tab after a response; e.g. tab 2 before
        // any response calls refresh(true), while tab 0 with no data gets the empty view.
        if (!dataLoaded && position != 0) {
            refresh(true);
        } else if (adapter.getData().isEmpty()) {
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkInitialLoad();
    }

    @Override
    protected int setContentView() {
        return R.layout.ft;
    }

}
