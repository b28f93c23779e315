/*
 * Loads the last ranking period for the signed-in session and shows it in a pull-to-refresh list.
 * onCreateView binds the views, and onViewCreated builds the adapter and empty view, registers
 * with EventBus and starts the first load. Each later pull calls loadRankings again. The
 * callback's handleResult stops the refresh indicator and either replaces the rows or shows the
 * empty view. A tap on a row opens that user's page. If the current user is among the first three
 * rows and has no headwear image, the headwear dialog opens.
 */
package com.talrera.module.rankings;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期排名
 */
public class HistoryRankingsFragment extends CompatFragment implements OnRefreshListener {

    public static final int TYPE_SHANGQIBANG = 0;//上期榜
    public static final int TYPE_WANGQIBANG = 1;//往期榜

    @BindView(R.id.mh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.a86)
    RecyclerView rvRankingList;
    private LastRankingsListAdapter adapter;
    /**
     * Starts empty and backs the adapter until the first successful load replaces its data.
     */
    private List<LastRankingsEntity.Rankings> rankings = new ArrayList();

    /**
     * Inflated once in initViews and attached to the adapter only when a load returns no rows.
     */
    private View emptyView;

    public static HistoryRankingsFragment newInstance(int type, int show) {
        HistoryRankingsFragment fragment = new HistoryRankingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gj, container, false);
        // Fills swipeRefreshLayout and rvRankingList, which onViewCreated uses right after.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because the load callback uses adapter and
        // emptyView.
        initViews();
        initData();
        initRefresh();
    }

    private void initViews() {
        // The RecyclerView's parent is passed only for layout parameters; false keeps the view
        // detached until setEmptyView adds it.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.kk, (ViewGroup) rvRankingList.getParent(), false);
        emptyView.findViewById(R.id.ag_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be HomeActivity, and tab 0 is selected there.
                Activity activity = getActivity();
                ((HomeActivity) activity).setTab(0);
            }
        });
        adapter = new LastRankingsListAdapter(R.layout.jb, rankings);

        rvRankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRankingList.setAdapter(adapter);

        /*EventBus注册*/
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initData() {
        loadRankings();
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadRankings();
    }


    private void loadRankings() {
        // App.myAccount and its data must be set before a load, since the session id is read from
        // it here.
        getApi().reqLastRakingsList(App.myAccount.data.sessionId).enqueue(new Tcallback<BaseEntity<LastRankingsEntity>>() {
            @Override
            public void onCallback(BaseEntity<LastRankingsEntity> object, int id) {
                handleResult(object, id);
            }

            /**处理结果
             * @param entity
             * @param id
             */
            public void handleResult(BaseEntity<LastRankingsEntity> entity, int id) {
                // A result counts as success only with a non-null entity and a positive id. The
                // nested id > -1 then always holds, so the indicator is stopped on this path too.
                if(entity!=null && id > 0) {
                    if(id > -1) {
                        if(swipeRefreshLayout!=null) {
                            swipeRefreshLayout.finishRefresh();
                        }
                    }
                    // entity.data must be non-null here, otherwise reading lastWeekRank throws.
                    List<LastRankingsEntity.Rankings> rankList = entity.data.lastWeekRank;
                    if (rankList != null && !rankList.isEmpty()) {
                        adapter.setNewData(rankList);
                        // The listener indexes rankList, the same list just given to the adapter,
                        // so positions match the rows shown.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                LastRankingsEntity.Rankings bea = rankList.get(position);
                                UserDollsActivity.startUserDollsActivity(getActivity(), bea.username, bea.avatar, bea.nick);
                            }
                        });
                        // Only indices below min(3, size) are checked. With 2 rows, rows 0 and 1
                        // are tested. The dialog is shown once for each matching row.
                        for (int i = 0; i < Math.min(3, rankList.size()); i++) {
                            if (App.myAccount.data.username.equals(rankList.get(i).username) && rankList.get(i).headWearImage == null) {
                                showRankChangeWindow();
                            }
                        }
                    } else {
                        // The adapter data is cleared so the empty view is shown.
                        adapter.setNewData(new ArrayList<LastRankingsEntity.Rankings>());
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    // A null entity or an id of zero or less ends the refresh and shows a
                    // network-error toast.
                    if(swipeRefreshLayout!=null) {
                        swipeRefreshLayout.finishRefresh();
                    }
                    ToastUtil.showToast(getActivity(), "网络错误");

                }

            }
        });
    }

    /**
     * Offers the headwear to a player among last week's top three who has not claimed it yet.
     */
    public void showRankChangeWindow() {
        // Uses the child fragment manager under the tag "headwear", so the dialog is tied to this
        // fragment, with an empty argument bundle.
        HeadwearDialog dialog = new HeadwearDialog();
        dialog.setArguments(new Bundle());
        dialog.show(getChildFragmentManager(), "headwear");
    }


}
