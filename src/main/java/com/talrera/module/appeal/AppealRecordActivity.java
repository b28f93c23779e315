/*
 * Shows the user's appeal feedback as a paged list with pull-to-refresh and load-more. initData
 * builds the list with a text header and an empty view, wires the listeners, then fetches page 1.
 * Every fetch goes through loadRecords, which calls getFeedbackList directly; the shared page and
 * isRefresh fields tell its callback which page was asked for and whether to replace or append
 * rows. A refresh turns load-more off until its response arrives, so the two paths do not mix
 * pages.
 */
package com.talrera.module.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @describe 申诉记录列表
 */
public class AppealRecordActivity extends BaseActivity {

    /**
     * Filled in by AppealRecordActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.aaz)
    TitleBar titleBar;
    @BindView(R.id.a72)
    RecyclerView rvAppealRecord;
    @BindView(R.id.a9s)
    SmartRefreshLayout smartRefreshLayout;

    private AppealRecordAdapter adapter;
    private View emptyView;
    private LinearLayout emptyLayout;

    private List<AppealRecordEntity.AppealRecord> records;
    /**
     * page is 1-based and names the page the current request asks for; pageSize also decides when
     * the list counts as complete.
     */
    private int page = 1, pageSize = 20;
    /**
     * True when the pending request came from a refresh, which replaces rows; false for load-more,
     * which appends them.
     */
    private boolean isRefresh = true;

    {
        records = new ArrayList<>();
    }

    @Override
    protected int getContentView() {
        return R.layout.a9;
    }

    @Override
    protected void initData() {

        initView();

        initListeners();

        loadRecords();
    }

    private void initListeners() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // Load-more stays off while page 1 reloads, so no second request can run with a
                // stale page number; the callback turns it back on.
                adapter.setEnableLoadMore(false);
                page = 1;
                loadRecords();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvAppealRecord);
    }

    private void loadMore() {
        // The page is advanced before the request, and a failed request steps it back.
        page++;
        isRefresh = false;
        loadRecords();
    }

    /**
     * 加载申诉反馈列表
     */
    private void loadRecords() {
        // A new API proxy is built from the shared Retrofit instance on each load, and the session
        // id comes from the account held by App.
        AppealContract.AppealApi iModel = App.retrofit.create(AppealContract.AppealApi.class);
        Call<BaseEntity<AppealRecordEntity>> recordCall = iModel.getFeedbackList(App.myAccount.data.sessionId, page, pageSize);
        recordCall.enqueue(new Tcallback<BaseEntity<AppealRecordEntity>>() {
            @Override
            public void onCallback(BaseEntity<AppealRecordEntity> response, int code) {
                // Only a 200 with a body updates the list. Any other outcome finishes the refresh
                // indicator and reports a failed load-more.
                if (code == 200 && response != null) {

                    smartRefreshLayout.finishRefresh();

                    if (response.data != null) {
                        AppealRecordEntity entity = response.data;
                        String describe = entity.describe;
                        List<AppealRecordEntity.AppealRecord> appealRecords = entity.UserAppealRecord;
                        // A null list counts as an empty page.
                        int size = appealRecords == null ? 0 : appealRecords.size();
                        if (size > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(describe)) {
                                // The header is the TextView from createHeaderView, found again
                                // inside the adapter's header layout by its id.
                                TextView tvAppealStat = (TextView) adapter.getHeaderLayout().findViewById(R.id.acb);
                                tvAppealStat.setText(describe);
                            }
                            if (isRefresh) {
                                adapter.setNewData(appealRecords);
                            } else {
                                if (size > 0) {
                                    adapter.addData(appealRecords);
                                }
                            }
                            // A short page means there is no more data: with pageSize 20, a page
                            // of 12 ends load-more, while a full page of 20 lets another load
                            // follow. isRefresh is passed as the flag that hides the end footer,
                            // so a short first page shows no end marker.
                            if (size < pageSize) {
                                adapter.loadMoreEnd(isRefresh);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A page with no records shows the empty layout. A refresh clears the
                            // old data, and load-more is ended.
                            emptyLayout.setVisibility(View.VISIBLE);
                            if (isRefresh) {
                                adapter.setNewData(new ArrayList<AppealRecordEntity.AppealRecord>());
                            }
                            adapter.loadMoreEnd(isRefresh);
                        }
                        adapter.setEnableLoadMore(true);
                    }

                } else {
                    smartRefreshLayout.finishRefresh();
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        // Undoes the increment from loadMore so a retry asks for the same page: a
                        // failed page 3 leaves page at 2, and the next loadMore asks for 3 again.
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    private void initView() {

        titleBar.setTitle(getString(R.string.c2));

        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvAppealRecord.setLayoutManager(lm);

        adapter = new AppealRecordAdapter(com.talrera.voicebroadcast.R.layout.item_appeal_record, records);
        View headView = createHeaderView();
        adapter.addHeaderView(headView);
        rvAppealRecord.setAdapter(adapter);

        // Inflated without a parent. The inner layout starts hidden so nothing shows before the
        // first response, and the callback shows it only when a page has no records.
        emptyView = LayoutInflater.from(App.mContext).inflate(R.layout.ax, null);
        emptyLayout = (LinearLayout) emptyView.findViewById(R.id.yd);
        emptyLayout.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
    }

    @NonNull
    private View createHeaderView() {
        TextView tvHeaderTeq = new TextView(this);
        // The header is 36dp high with a 10dp left margin.
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ALDisplayMetricsManager.dip2px(this, 36));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(llp);
        params.setMargins(ALDisplayMetricsManager.dip2px(this, 10), 0, 0, 0);
        tvHeaderTeq.setLayoutParams(params);
        tvHeaderTeq.setTextColor(ContextCompat.getColor(this, R.color.dd));
        tvHeaderTeq.setTextSize(13);
        tvHeaderTeq.setGravity(Gravity.CENTER_VERTICAL);
        tvHeaderTeq.setId(R.id.acb);
        return tvHeaderTeq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; initView and initListeners read the bound views and
        // need them set.
        ButterKnife.bind(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AppealRecordActivity.class);
        context.startActivity(starter);
    }
}
