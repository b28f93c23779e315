/*
 * Shows the user's bill history as a paged list with pull-to-refresh and scroll-triggered loading
 * of further pages. initData styles the status bar, sets up the list, then requests page 1. The
 * LoadMoreListener increments page and requests again, and onRefresh resets page to 1. Each
 * response runs through the callback in requestBills, which clears bills for a page-1 request and
 * appends the returned records to the list the adapter reads. It then switches between the empty
 * placeholder and the list, and re-arms load-more only when the server reports more pages.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.LoadMoreListener;
import com.talrera.util.LogUtils;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BillsActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.xf)
    LinearLayout llNoContent;
    @BindView(R.id.a38)
    RecyclerView recycleView;
    @BindView(R.id.w1)
    LinearLayout llBillsContent;
    @BindView(R.id.a_o)
    CusRefreshLayout swipe;
    private BillsRvAdapter adapter;
    private LoadMoreListener loadMoreListener;
    /**
     * This same list instance is handed to the adapter, so it must be changed in place and
     * followed by a notify call; replacing it would leave the adapter showing the old list.
     */
    private ArrayList<ChargeHistoryResponse.BillPage.BillRecord> bills = new ArrayList<>();
    /**
     * page is 1-based and sent as the "start" query value. pageSize stays at 15 for every request.
     */
    int page = 1;
    int pageSize = 15;

    @Override
    protected int getContentView() {
        return R.layout.bo;
    }

    @Override
    protected void initData() {
        sm.setStatusBarColor(getResources().getColor(R.color.mv));

        setStatusBarWordColor(false);
        titleBar.setTitle("账单");
        setupRecyclerView();

        requestBills();
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(llm2);
        recycleView.setHasFixedSize(true);
        adapter = new BillsRvAdapter(R.layout.ih, bills);
        recycleView.setAdapter(adapter);

        // spacer header above the list
        LinearLayout view = new LinearLayout(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.ez));
        view.setMinimumHeight(App.dip2px(10f));
        adapter.setHeaderView(view);
        swipe.setOnRefreshListener(this);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent and is not rolled back if the
                // response is empty or null.
                BillsActivity.this.page++;
                LogUtils.logVerbose("onLoadMore:"+BillsActivity.this.page);
                requestBills();
            }
        };
        recycleView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Any exception, for example from a null records list, is printed, and the visibility update
     * is then skipped.
     */
    private void appendBills(List<ChargeHistoryResponse.BillPage.BillRecord> records) {
        try {
            bills.addAll(records);
            adapter.notifyDataSetChanged();
            // The check looks at the whole accumulated list, not just this page, so an empty later
            // page keeps the list visible.
            if(bills.size()>0){
                llNoContent.setVisibility(View.GONE);
                swipe.setVisibility(View.VISIBLE);
            }else{
                llNoContent.setVisibility(View.VISIBLE);
                swipe.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestBills() {
        // Without a logged-in account that has data, no request is made.
        if(App.myAccount == null || App.myAccount.data == null)
            return;
        CoinHistoryService coinHistoryService = App.retrofit.create(CoinHistoryService.class);
        // page is captured now because load-more or refresh may change it before the callback
        // runs. The page-1 test therefore uses the page this request was actually sent for.
        final int requestedPage = page;
        Call<ChargeHistoryResponse> res = coinHistoryService.queryPointCardHistory(App.myAccount.data.sessionId,
            page + "", pageSize + "");
        res.enqueue(new NetCallback<ChargeHistoryResponse>(new BaseCallBack<ChargeHistoryResponse>() {
                        @Override
                        public void onResult(ChargeHistoryResponse obj, int id) {
                            // The refresh indicator is stopped first so that it also stops when
                            // obj is null.
                            swipe.finishRefresh();
                            if (obj == null) {
                                return;
                            }
                            // A page-1 response replaces the old rows instead of adding to them.
                            // For example, after a refresh sets page to 1, the 15 new rows replace
                            // the 30 loaded earlier.
                            if(requestedPage == 1){
                                bills.clear();
                            }
                            if (obj.getPage() != null) {
                                appendBills(obj.getPage().getRecords());
                                // Load-more is re-armed only when hasMore is true; otherwise
                                // further scrolling triggers no request.
                                if(obj.getPage().isHasMore())
                                    loadMoreListener.reset();
                            }else{
                                llNoContent.setVisibility(View.VISIBLE);
                                swipe.setVisibility(View.GONE);
                            }
                        }
                    }));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting page back to 1 makes the response clear the existing rows before appending.
        page = 1;
        requestBills();
    }
}
