/*
 * Lists the signed-in user's play records in a paged, pull-to-refresh list, under a header that
 * shows totals, and lets the user pick a record that can still be appealed. initData reads the
 * intent extras, builds the adapter with its header and empty view, and starts the first load
 * through DollsRecordPresenter.requestDollsRecords. The presenter answers with showGetGameRecord
 * or showLoadFail. Both stop the spinner, and the shared page counter decides whether the result
 * replaces the list or is appended to it. Tapping an eligible record returns it with setResult,
 * posts its id on EventBus, or opens AppealActivity, depending on the from and itemFrom extras.
 */
package com.talrera.module.customerService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.appeal.AppealActivity;
import com.talrera.module.appeal.AppealRecordActivity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.adpater.DollsRecordAdapter;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.userdolls.UserDollsContract;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.util.MyLinearLayoutManager;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DollsRecordActivity extends BaseActivity<UserDollsContract.UserDollsModel, DollsRecordPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        UserDollsContract.UserDollsView {

    @BindView(R.id.aaz)
    NewTitleBar mTitleBar;
    @BindView(R.id.a6y)
    RecyclerView mRv;
    @BindView(R.id.a_p)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvRecordInfo;
    private DollsRecordAdapter adapter;
    private List<DollsRecordEntity.PlayListBean> playList;
    private String userId;
    /**
     * Passed to setPreLoadNumber, so the adapter asks for the next page before the user reaches
     * the last row.
     */
    private int preLoadNumber = 10;
    /**
     * 1-based. Page 1 means a fresh list. It is incremented by load-more, rolled back when that
     * load fails, and reset by loadFirstPage.
     */
    private int page = 1;
    /**
     * Sent with every request; a response with fewer rows than this ends load-more, so 13 rows
     * ends it and 20 rows keeps it open.
     */
    private int pageSize = 20;
    /**
     * True only for the first response, which is the only time loadMoreEnd receives true; later
     * responses pass false.
     */
    private boolean isFirstLoad = true;
    private View emptyView;
    public static final String USER_ID = "userid";
    public static final String FROM = "from";
    public static final String ITEMFROM = "itemFrom";
    public static final int FROM_APPEAL = 1; // 申诉
    public static final int FROM_OTHERS = 0; //选择娃娃
    private Handler handler = new Handler();
    /**
     * FROM_APPEAL picks the title only; the value 2 makes onItemClick return the chosen record
     * through setResult instead of opening an appeal.
     */
    private int from;
    /**
     * When 1, and from is not 2, a chosen record's id is posted on EventBus and the screen closes.
     */
    private int itemFrom;

    @Override
    protected int getContentView() {
        return R.layout.by;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);

        Intent intent = getIntent();
        userId = intent.getStringExtra(USER_ID);
        from = intent.getIntExtra(FROM, FROM_OTHERS);
        itemFrom = intent.getIntExtra(ITEMFROM, 0);

        if (from == FROM_APPEAL) {
            mTitleBar.setTitle("抓取记录");
        } else {
            mTitleBar.setTitle("选择娃娃");
        }

        // Inflated against the list's parent for layout params but not attached; it only appears
        // once setEmptyView installs it.
        emptyView = getLayoutInflater().inflate(R.layout.ax, (ViewGroup) mRv.getParent(), false);

        mRv.setLayoutManager(new MyLinearLayoutManager(this));
        playList = new ArrayList<>();
        adapter = new DollsRecordAdapter(this, R.layout.k9, playList);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener(this);
        mRv.setAdapter(adapter);

        adapter.setPreLoadNumber(preLoadNumber);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and showLoadFail steps it back so a
                // retry asks for the same page.
                page++;
                mPresenter.requestDollsRecords(App.myAccount.data.sessionId, page, pageSize);
            }
        }, mRv);
        adapter.disableLoadMoreIfNotFullPage();
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts here and only the load callbacks stop it. userId gates only this
        // first load; the request itself uses the session id, and pull-to-refresh loads
        // regardless.
        mSwipeRefreshLayout.setRefreshing(true);
        if (!TextUtils.isEmpty(userId)) {
            super.showLoadingProgress();
            loadFirstPage();
        }
    }

    /**
     * 申诉说明
     *
     * @return headerView;
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(App.mContext).inflate(R.layout.ka, null);
        tvRecordInfo = headerView.findViewById(R.id.ac_);
        TextView tvAppealRecord = headerView.findViewById(R.id.aca);
        tvAppealRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppealRecordActivity.start(DollsRecordActivity.this);
            }
        });
        return headerView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // playList is re-pointed to the adapter's data after every response, so position indexes
        // the list the adapter is showing.
        DollsRecordEntity.PlayListBean playListBean = playList.get(position);

        String dollStatus = playListBean.getResult();
        int appealStatus = playListBean.getAppeal_state();
        // Only records whose result is "0" and whose appeal_state is 0 go on; any other record
        // just gets its background reset.
        if (!TextUtils.equals(dollStatus, "0") || appealStatus != 0) {
            //不可申诉状态,退出
            view.setBackgroundColor(getResources().getColor(R.color.mv));
            return;
        }

        String status = playListBean.getUnCatchState();
        // Highlights the tapped row; every path below reaches resetItemBackground, which restores
        // the colour 500 ms later.
        view.setBackgroundColor(getResources().getColor(R.color.l1));
        // An unCatchState other than "0" leaves the screen open and shows the c4 toast instead of
        // picking the record.
        if (TextUtils.equals(status, "0")) {
            if (from == 2) {
                Intent intent = new Intent();
                intent.putExtra("doll", playListBean);
                setResult(RESULT_OK, intent);
                DollsRecordActivity.this.finish();
            } else {
                if (itemFrom == 1) {
                    EventBus.getDefault().post(playListBean.getId());
                    DollsRecordActivity.this.finish();
                } else {
                    AppealActivity.start2(this, playListBean.getId(), playListBean.getRoomid());
                }
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.c4));
        }
        resetItemBackground(view);
    }

    /**
     * 延时重置背景色
     *
     * @param view view
     */
    private void resetItemBackground(final View view) {
        // Runs on the activity's handler; onDestroy clears its queue so a pending reset never runs
        // after the screen is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(getResources().getColor(R.color.mv));
            }
        }, 500);
    }

    @Override
    public void showUserDollsInfo(UserDollsEntity userDollsEntity) {

    }

    @Override
    public void showGetGameRecord(DollsRecordEntity dollsRecordEntity) {
        int playCount;
        dismissLoadingProgress();
        mSwipeRefreshLayout.setRefreshing(false);
        // A null play list counts as zero rows, so it takes the same path as an empty page.
        List<DollsRecordEntity.PlayListBean> tempList = dollsRecordEntity.getPlayList();
        if (tempList == null) {
            playCount = 0;
        } else {
            playCount = tempList.size();
        }

        // An empty first page clears the list and installs emptyView.
        if (page == 1 && playCount == 0) {
            adapter.setNewData(new ArrayList<DollsRecordEntity.PlayListBean>());
            // Keeps playList on the adapter's own list so onItemClick reads the same rows that are
            // shown.
            playList = adapter.getData();
            adapter.setEmptyView(emptyView);
        } else {
            if (page == 1) {
                // playList is the adapter's current list, so clearing it drops the old rows before
                // setNewData installs the fresh page.
                playList.clear();
                adapter.setNewData(tempList);
            } else {
                adapter.addData(tempList);
            }
            playList = adapter.getData();
        }

        // Example with pageSize 20: 20 rows call loadMoreComplete and allow page+1; 7 rows call
        // loadMoreEnd and stop paging.
        if (playCount < pageSize) {
            adapter.loadMoreEnd(isFirstLoad);
        } else {
            adapter.loadMoreComplete();
        }
        isFirstLoad = false;
        int remain = dollsRecordEntity.getLeftNum();
        int total = dollsRecordEntity.getTotalNum();
        // Fills string c1 with the total and with total minus remaining, then parses it as HTML;
        // total 30 and leftNum 12 give "30" and "18".
        tvRecordInfo.setText(Html.fromHtml(getString(R.string.c1, total + "", (total - remain) + "")));
    }


    /**
     * 外部跳转进入
     * @param from FROM_APPEAL 申诉跳转
     */
    public static void startDollsSelectorActivity(Context context, String userId, int from) {
        Intent personalEdit = new Intent(context, DollsRecordActivity.class);
        personalEdit.putExtra(USER_ID, userId);
        personalEdit.putExtra(FROM, from);
        context.startActivity(personalEdit);
    }

    public static void startDollsSelectorActivity(Context context, String userId, int from, int itemFrom) {
        Intent personalEdit = new Intent(context, DollsRecordActivity.class);
        personalEdit.putExtra(USER_ID, userId);
        personalEdit.putExtra(FROM, from);
        personalEdit.putExtra(ITEMFROM, itemFrom);
        context.startActivity(personalEdit);
    }

    @Override
    public void showLoadFail() {
        dismissLoadingProgress();
        mSwipeRefreshLayout.setRefreshing(false);
        // Undoes the increment made by load-more; page 1 is never lowered, so a failed first load
        // retries page 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
        // Installed on every failure; the adapter shows it only while the list holds no rows.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadFirstPage();
    }

    private void loadFirstPage() {
        // With page back at 1, the next response replaces the list instead of being appended.
        page = 1;
        mPresenter.requestDollsRecords(App.myAccount.data.sessionId, page, pageSize);
    }

    public void onEventMainThread(Integer lockId) {
        // Only this event value reloads; other Integer events are ignored.
        if (lockId == MyConstants.EVENT_FLUSH_CATCH_RECORD) {
            loadFirstPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending background reset queued by resetItemBackground.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
