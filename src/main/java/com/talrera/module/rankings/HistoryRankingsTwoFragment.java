/*
 * Loads past ranking periods for the signed-in session and shows one row per period in a
 * pull-to-refresh list. onViewCreated builds the adapter, starts the first load and registers the
 * refresh listener. Each pull calls loadHistory again. A response with code 200 replaces the rows.
 * Any other response stops the refresh and shows a toast.
 */
package com.talrera.module.rankings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.net.DollService;
import com.talrera.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**往期排名
 */
public class HistoryRankingsTwoFragment extends CompatFragment implements OnRefreshListener {

    @BindView(R.id.mh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.a2b)
    RecyclerView recyc_two;

    private HistoryRankingsTwoAdapter adapter;
    /**
     * Backs the adapter until a successful response replaces its data.
     */
    private List<HistoryRankingsTwoBean.HisData> hisDataList = new ArrayList();

    public static HistoryRankingsTwoFragment newInstance() {
        HistoryRankingsTwoFragment fragment = new HistoryRankingsTwoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gk, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadHistory, since the response handler calls
        // adapter.setNewData.
        initAdapter();
        initData();
        initRefresh();
    }

    private void initAdapter() {
        adapter = new HistoryRankingsTwoAdapter(R.layout.jj, hisDataList);
        recyc_two.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyc_two.setAdapter(adapter);

    }

    private void initData() {
        loadHistory();
    }

    private void loadHistory() {
        // A new service proxy is made on each load. App.retrofit and App.myAccount must already be
        // set.
        App.retrofit.create(DollService.class).getHisTwoList(App.myAccount.data.sessionId).enqueue(new Callback<HistoryRankingsTwoBean>() {
            @Override
            public void onResponse(Call<HistoryRankingsTwoBean> call, Response<HistoryRankingsTwoBean> response) {
                // Every branch calls swipeRefreshLayout.finishRefresh() behind a null check, because
                // the callback may arrive after unbind() has nulled the field.
                if (response != null && response.body() != null) {
                    // Only code 200 counts as success. Other codes show the server's msg.
                    if (response.body().code == 200) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.finishRefresh();
                        }
                        // Replaces all rows with the response's list of periods.
                        adapter.setNewData(response.body().data);
                    } else {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.finishRefresh();
                        }
                        ToastUtil.showToast(App.mContext, response.body().msg);
                    }
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.finishRefresh();
                    }
                    // Resources come from the application context, so the fragment may already be
                    // detached when the response arrives.
                    ToastUtil.showToast(App.mContext, App.mContext.getResources().getString(R.string.rn));
                }

            }

            @Override
            public void onFailure(Call<HistoryRankingsTwoBean> call, Throwable t) {
                // A transport failure shows the same resource message as an empty body.
                ToastUtil.showToast(App.mContext, App.mContext.getResources().getString(R.string.rn));
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads the full list. No rows are kept between loads except those the next
        // success replaces.
        loadHistory();
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }
}
