/*
 * Shows pay-history records page by page, with pull-to-refresh and scroll-triggered load-more. A
 * scroll to the end advances page; a refresh bumps generation and goes back to page 1. Each
 * request captures the page and generation it was made with, so a reply from before the latest
 * refresh is dropped, and a page-1 reply replaces the list instead of extending it.
 */
package com.talrera.module.substitute;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.LoadMoreListener;
import com.talrera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SubstituteRecordActivity extends BaseActivity<SubstituteContract.Model, Object>
        implements SubstituteContract.View2 {

    @BindView(R.id.aig)
    TextView tvNoContent;
    @BindView(R.id.ab6)
    TitleBar mTitlebar;
    @BindView(R.id.a6y)
    RecyclerView mRv;
    @BindView(R.id.a_q)
    SwipeRefreshLayout swipeRefreshLayout;

    private int page = 1;
    private int pageSize = 15;
    /**
     * Bumped on each refresh; replies to requests made under an older value are ignored.
     */
    private int generation;

    private SubstituteRecordAdapter adapter;
    private List<SubstituteEntity.RecordItem> records ;
    private LoadMoreListener loadMoreListener;

    @Override
    protected int getContentView() {
        return R.layout.ck;
    }

    @Override
    protected void initData() {
        mTitlebar.setTitle(getString(R.string.ru));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        records = new ArrayList<>();
        adapter = new SubstituteRecordAdapter(R.layout.jw, records);
        mRv.setAdapter(adapter);
        loadRecords();
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadRecords();
            }
        };
        mRv.addOnScrollListener(loadMoreListener);
    }

    private void refresh(){
        generation++;
        page = 1;
        loadRecords();
    }

    private void loadRecords() {
        // Captured because page can change before the reply arrives; a current reply for page 1
        // clears the list even if load-more has since advanced page.
        final int requestPage = page;
        final int requestGeneration = generation;
        SubstituteContract.Model model = App.economicRetrofit.create(SubstituteContract.Model.class);
        Call<BaseEntity<SubstituteEntity>> call = model.getPayHistory(App.myAccount.data.sessionId, page, pageSize);
        call.enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<SubstituteEntity>>() {
            @Override
            public void onResult(BaseEntity<SubstituteEntity> result, int code) {
                if (requestGeneration != generation) {
                    return;
                }
                // The refresh spinner stops on every current reply, including a null one.
                swipeRefreshLayout.setRefreshing(false);
                if (result == null) {
                    return;
                }
                if(requestPage == 1){
                    // Cleared only once the page-1 reply arrives, so the old rows stay visible
                    // while a refresh is loading.
                    records.clear();
                }
                if(null != result.data){
                    appendRecords(result.data.getRecord());
                    // When more is false the listener is not reset.
                    if(result.data.isMore()){
                        loadMoreListener.reset();
                    }
                }else{
                    // A reply without data hides the list and shows the no-content text, even if
                    // earlier pages had loaded rows.
                    tvNoContent.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    private void appendRecords(List<SubstituteEntity.RecordItem> list) {
        // A null list appends nothing; the adapter and the empty-text visibility are still
        // updated.
        try {
            if (list != null) {
                records.addAll(list);
            }
            adapter.notifyDataSetChanged();
            // Visibility depends on all records held, not on the size of the page just added.
            if (records.size() > 0) {
                tvNoContent.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.ab6, R.id.a6y})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ab6:
                break;
            case R.id.a6y:
                break;
        }
    }

}
