/*
 * Shows a paged ranking list. initData builds the adapter, the empty view and a header with three
 * top slots, then asks the presenter for page 1. showRanking fills the user's own rank card and
 * moves the first three entries of page 1 into the header. It appends the rest and then ends or
 * continues load more, based on the size of the page as returned. onLoadMoreRequested raises page
 * before each request and showLoadFail lowers it again. Tapping a row opens that user's dolls
 * screen.
 */
package com.talrera.module.dolls.dollsrankinglist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

public class DollsRankingListFragment extends BaseFragment<DollsRankingListContract.DollsRankingListApi, DollsRankingListPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, DollsRankingListContract.DollsRankingListView {
    private LinearLayoutManager layoutManager;
    private DollsRankingListAdapter adapter;
    /**
     * The adapter holds this same list, so addData grows it.
     */
    private List<DollsRankingListEntity.Ranking> rankings;
    /**
     * Shown when page 1 has no entries left after the header takes the top three.
     */
    private View emptyView;

    @BindView(R.id.a7u)
    RecyclerView rvRankingList;
    @BindView(R.id.zl)
    TextView my_catch_count;
    @BindView(R.id.zm)
    TextView my_rank;
    @BindView(R.id.hk)
    View cv_my;

    private ImageView firstAvatar;
    private TextView firstNick;
    private TextView firstCount;

    private ImageView secondAvatar;
    private TextView secondNick;
    private TextView secondCount;

    private ImageView thirdAvatar;
    private TextView thirdNick;
    private TextView thirdCount;


    /**
     * 1-based. The page == 1 checks in showRanking decide whether the header gets filled.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContentView() {
        return R.layout.ge;
    }

    @Override
    protected void initData() {
        rankings = new ArrayList<>();
        // Inflated against the list's parent without attaching, so it gets that parent's layout
        // params but is added only by setEmptyView.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.ax, (ViewGroup) rvRankingList.getParent(), false);

        ((TextView) emptyView.findViewById(R.id.adr)).setText(getString(R.string.ua));

        layoutManager = new LinearLayoutManager(getActivity());
        rvRankingList.setLayoutManager(layoutManager);
        rvRankingList.setHasFixedSize(true);

        adapter = new DollsRankingListAdapter(R.layout.jl, rankings);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setOnLoadMoreListener(this);

        // The header sits at adapter position 0 and takes ranks 1 to 3, which is why the adapter
        // adds 3 to row positions.
        View header = View.inflate(getActivity(), R.layout.mm, null);
        firstAvatar = (ImageView) header.findViewById(R.id.a07);
        firstNick = (TextView) header.findViewById(R.id.a09);
        firstCount = (TextView) header.findViewById(R.id.a08);

        secondAvatar = (ImageView) header.findViewById(R.id.an8);
        secondNick = (TextView) header.findViewById(R.id.an_);
        secondCount = (TextView) header.findViewById(R.id.an9);

        thirdAvatar = (ImageView) header.findViewById(R.id.aas);
        thirdNick = (TextView) header.findViewById(R.id.aau);
        thirdCount = (TextView) header.findViewById(R.id.aat);

        adapter.addHeaderView(header);

        rvRankingList.setAdapter(adapter);
        mPresenter.requestRanking(page, pageSize);
    }

    @Override
    public void showRanking(DollsRankingListEntity result) {
        // A failure while filling the user's own rank card is printed and does not stop the list
        // from being filled.
        try {
            // An empty rank or "-1" hides the card. The texts below are still set on the hidden
            // views.
            if (TextUtils.isEmpty(result.myRank) || result.myRank.equals("-1")) {
                cv_my.setVisibility(View.GONE);
            }
            my_catch_count.setText(result.dolls);
            my_rank.setText(result.myRank);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result.list != null && result.list.size() > 0) {

            // The size of the page as returned, before any header entries are taken out.
            int count = result.list.size();

            // The first page fills the header with the top three
            if (page == 1) {
                // The size > 0 check guarantees a first entry, so the first remove is safe. The
                // second and third may be null: with 2 entries, ranking3 is null and the third
                // slot keeps its earlier contents.
                DollsRankingListEntity.Ranking ranking1 = result.list.remove(0);
                DollsRankingListEntity.Ranking ranking2 = result.list.isEmpty() ? null : result.list.remove(0);
                DollsRankingListEntity.Ranking ranking3 = result.list.isEmpty() ? null : result.list.remove(0);
                ImageUtil.loadImg(firstAvatar, ranking1.avatar);
                firstNick.setText(ranking1.nick);
                firstCount.setText(App.mContext.getString(R.string.sd, ranking1.count));

                if (ranking2 != null) {
                    ImageUtil.loadImg(secondAvatar, ranking2.avatar);
                    secondNick.setText(ranking2.nick);
                    secondCount.setText(App.mContext.getString(R.string.sd, ranking2.count));
                }

                if (ranking3 != null) {
                    ImageUtil.loadImg(thirdAvatar, ranking3.avatar);
                    thirdNick.setText(ranking3.nick);
                    thirdCount.setText(App.mContext.getString(R.string.sd, ranking3.count));
                }
            }

            // For example, page 1 with exactly 3 entries leaves nothing after the header, so the
            // empty view is shown.
            if (page == 1 && result.list.isEmpty()) {
                adapter.setEmptyView(emptyView);
            } else if (result.list != null && !result.list.isEmpty()) {
                adapter.addData(result.list);
                adapter.loadMoreComplete();
            }

            // count was taken before the header removals. Page 1 with 20 entries adds 17 rows, yet
            // 20 equals pageSize, so load more continues. A page of 15 ends it.
            if (count < pageSize) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // A null or empty page ends load more.
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void showLoadFail() {
        // The failed page is asked for again on the next load more.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, which holds the rows after the top three.
        DollsRankingListEntity.Ranking ranking = (DollsRankingListEntity.Ranking) adapter.getData().get(position);
        UserDollsActivity.startUserDollsActivity(getActivity(), ranking.username, ranking.avatar, ranking.nick);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; showLoadFail rolls it back if the request fails.
        page++;
        mPresenter.requestRanking(page, pageSize);
    }
}
