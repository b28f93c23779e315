/*
 * Shows a paged list of activities fetched with ServerApi.activitylist and rendered by ActAdapter.
 * A pull-to-refresh resets to page 1, and scrolling near the end raises pageNo and fetches the
 * next page. Both paths go through requestActivityList. Its callback either replaces or appends
 * rows, depending on pageNo. The refreshing flag and pageNo are shared between these paths.
 * Load-more stays off until a refresh response arrives, so the first page always loads before any
 * later page.
 */
package com.talrera.module.myinfo.act;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.ActInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Activitylist;
import com.talrera.net.ServerApi;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.a70)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_o)
    CusRefreshLayout swipe;

    private List<ActInfo> activities = new ArrayList<>();
    private ActAdapter adapter;
    /**
     * This is the page to request next, counted from 1; refreshData resets it and loadMoreData
     * increments it before requesting.
     */
    private int pageNo = 1;
    /**
     * A response shorter than this is treated as the last page.
     */
    private int pageSize = 20;
    private View emptyView;
    private boolean refreshing;

    @Override
    protected int getContentView() {
        return R.layout.a4;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        titleBar.setTitle("活动中心");

        adapter = new ActAdapter(this, R.layout.a3);
        swipe.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Load-more is wired now but stays off until the first refresh response turns it on. With
        // a preload number of 10, it fires when the list scrolls within ten rows of its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(false);
        // The parent is passed only so layout params resolve; false leaves the view unattached
        // until the adapter shows it.
        emptyView = getLayoutInflater().inflate(R.layout.af, (ViewGroup) mRecyclerView.getParent(), false);
        // The loading animation shown here is dismissed in either callback.
        showLoadingClearBlack_gif_minus();
        refreshData();
        adapter.setEmptyView(emptyView);
    }

    private void loadMoreData() {
        pageNo += 1;
        requestActivityList();
    }

    public void refreshData() {
        // Turning load-more off during a refresh stops a page request from running at the same
        // time as the page-1 reload.
        adapter.setEnableLoadMore(false);
        // refreshing blocks a second refresh while one is in flight. It returns to false when the
        // request completes, whether it succeeds or fails.
        if (!refreshing) {
            refreshing = true;
            pageNo = 1;
            requestActivityList();
        }
    }

    private void requestActivityList() {
        // Retrofit's enqueue delivers both callbacks on the main thread, so they can touch the
        // views and the adapter directly.
        App.retrofit.create(ServerApi.class).activitylist(pageNo, pageSize)
                .enqueue(new Callback<Activitylist>() {
                    @Override
                    public void onResponse(Call<Activitylist> call, Response<Activitylist> response) {

                        dismissProgress_gif();
                        swipe.finishRefresh();
                        // If any level of the body is null, the list stays as it is and refreshing
                        // returns to false.
                        if (response == null || response.body() == null || response.body().getData() == null ||
                                response.body().getData().getActivityList() == null) {
                            refreshing = false;
                            return;
                        }
                        // Only a refresh response turns load-more back on; a load-more response
                        // leaves the setting as it is.
                        if (refreshing) {
                            adapter.setEnableLoadMore(true);
                        }
                        // The first page replaces the list; a later page is added below it.
                        List<Activitylist.DataBean.ActivityListBean> list = response.body().getData().getActivityList();
                        if (pageNo == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // For example, 20 items call loadMoreComplete so another page can be
                        // requested, while 7 items call loadMoreEnd(true), which ends paging and
                        // hides the footer.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        refreshing = false;
                    }

                    @Override
                    public void onFailure(Call<Activitylist> call, Throwable t) {
                        // loadMoreEnd(true) ends loading and hides the load-more footer.
                        // refreshing returns to false.
                        dismissProgress_gif();
                        swipe.finishRefresh();
                        refreshing = false;
                        adapter.loadMoreEnd(true);
                    }
                });
    }


    /**
     * The activity serves as both a SwipeRefreshLayout listener and a SmartRefresh listener, so
     * each overload sends the pull gesture to refreshData.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }
}
