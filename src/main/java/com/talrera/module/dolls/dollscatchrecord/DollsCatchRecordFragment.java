/*
 * Shows a room's catch history as a paged list. initData reads the room id, wires up the adapter,
 * empty view and load-more footer, and asks the presenter for page 1. The presenter answers
 * through showCatchRecordsList or showLoadFail, and each load-more request increments page before
 * asking again. The page field is the shared cursor: success keeps it, and failure steps it back
 * so the same page is retried. Tapping a row opens that user's doll list.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:   抓取记录
 */
public class DollsCatchRecordFragment extends BaseFragment<DollsCatchRecordContract.CatchRecordApi,
        DollsCatchRecordPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter
        .RequestLoadMoreListener, DollsCatchRecordContract.CatchRecordView {


    @BindView(R.id.a78)
    RecyclerView rvCatchRecord;
    @BindView(R.id.a5g)
    RelativeLayout rl_loading;

    private LinearLayoutManager layoutManager;

    private DollsCatchRecordAdpater adapter;

    private List<DollsCatchRecordEntity.CatchRecords> records;

    private String roomId;

    /**
     * Current 1-based page; advanced in loadNextPage and stepped back by showLoadFail.
     */
    private int page = 1;
    /**
     * Page size sent with each request, and also the threshold for spotting the last page.
     */
    private int pageCount = 20;

    private View emptyView;

    public static final String ROOM_ID = "roomId";


    /**
     * The room id goes into the arguments so initData can read it back, including after the
     * fragment is recreated.
     */
    public static DollsCatchRecordFragment newInstance(String roomId) {

        Bundle args = new Bundle();

        args.putString(ROOM_ID, roomId);

        DollsCatchRecordFragment fragment = new DollsCatchRecordFragment();

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected int setContentView() {

        return R.layout.gc;

    }

    @Override
    protected void initData() {

        roomId = getArguments().getString(ROOM_ID);

        records = new ArrayList<>();

        // The empty view is inflated against the list's parent for its layout params but not
        // attached; the adapter shows it only when the first page comes back empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.ax, (ViewGroup) (rvCatchRecord.getParent()),
                false);
        TextView textView = (TextView) emptyView.findViewById(R.id.adr);
        textView.setText(getString(R.string.u_));

        layoutManager = new LinearLayoutManager(getContext());
        rvCatchRecord.setLayoutManager(layoutManager);
        rvCatchRecord.setHasFixedSize(true);

        adapter = new DollsCatchRecordAdpater(R.layout.j0, records);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setOnLoadMoreListener(this);
        rvCatchRecord.setAdapter(adapter);

        // Without a room id, nothing is requested.
        if (!TextUtils.isEmpty(roomId)) {
            rl_loading.setVisibility(View.VISIBLE);
            mPresenter.getCatchHistory(roomId, page + "", pageCount + "");
        }
    }

    @Override
    public void showCatchRecordsList(DollsCatchRecordEntity record) {

        rl_loading.setVisibility(View.GONE);

        // A null list counts as zero rows.
        int size = record.list == null ? 0 : record.list.size();
        // Only an empty first page shows the empty view; an empty later page adds nothing.
        if (page == 1 && size == 0) {

            adapter.setEmptyView(emptyView);
        } else {

            if (record.list != null && size > 0) {
                adapter.addData(record.list);
            }
        }

        // A short page means there is nothing more to fetch. With pageCount 20, a page of 13 ends
        // loading, while a full 20 lets the footer request the next page.
        if (size < pageCount) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadFail() {

        rl_loading.setVisibility(View.GONE);
        // loadNextPage has already incremented page, so undoing it makes the next load-more ask
        // for the same page. If page 3 fails, page returns to 2 and the retry asks for 3 again;
        // page 1 is never decremented.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Reads the clicked record from the adapter's data and passes its username, avatar and
        // nick to the user dolls screen.
        DollsCatchRecordEntity.CatchRecords records = (DollsCatchRecordEntity.CatchRecords) adapter.getData().get
                (position);

        UserDollsActivity.startUserDollsActivity(getActivity(), records.username, records.avatar, records.nick);

    }

    @Override
    public void onLoadMoreRequested() {

        loadNextPage();

    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Incrementing before the request means page always names the page in flight; showLoadFail
        // relies on this to roll back.
        page++;
        mPresenter.getCatchHistory(roomId, page + "", pageCount + "");
    }
}
