/*
 * Lists a lucky bag's history page by page, requesting 20 records at a time and appending them to
 * a RecyclerView adapter. newInstance stores the bag id in the arguments, and initData restores
 * it. initData then wires the adapter's load-more callback to loadPage and requests the first
 * page. loadPage and its callbacks share the page counter, which is advanced when a request is
 * sent and stepped back when it fails, so a retry asks for the same page again.
 */
package com.talrera.module.box;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.net.LuckyBagRecord;
import com.talrera.net.ServerApi;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordFragment extends BaseFragment {

    /**
     * Next page to request, starting at 1, advanced on every request and stepped back when it fails.
     */
    int page = 1;

    @BindView(R.id.a6y)
    RecyclerView rv;

    /**
     * The bag whose records are requested. In initData the value from the arguments replaces the
     * one set here.
     */
    private String bagId;

    /**
     * Created with no data, so rows arrive only through addData in loadPage.
     */
    BaseQuickAdapter<LuckyBagRecord.Data.History, BaseViewHolder> adapter = new BaseQuickAdapter<LuckyBagRecord.Data.History, BaseViewHolder>(R.layout.mn) {
        @Override
        protected void convert(BaseViewHolder helper, LuckyBagRecord.Data.History item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, final LuckyBagRecord.Data.History data) {

            // time is in seconds, so a value of 90 becomes 90000 ms. Multiplying by 1000L keeps
            // the product a long even if time is an int. The result is shown in the device's time
            // zone as month/day above hour:minute.
            holder.setText(R.id.time, new SimpleDateFormat("MM/dd\nHH:mm").format(new Date(data.time * 1000L)))
                    .setText(R.id.zn, data.nick)
                    .setText(R.id.content, data.desc)
                    .setText(R.id.lf, data.getBagTypeName())
                    .setTextColor(R.id.content, data.getBagTypeColor())
                    .setTextColor(R.id.lf, data.getBagTypeColor())
            ;
        }
    };

    public static RecordFragment newInstance(String bagId) {

        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.bagId = bagId;
        args.putString("bagId", bagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            bagId = getArguments().getString("bagId");
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        // With load-more enabled, reaching the end of the list calls loadPage for the next page.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        });
        // The first page is requested here directly; the adapter's load-more flow requests every
        // later one.
        loadPage();
    }

    private void loadPage() {
        // The page goes out as a String with a fixed size of "20", and page is incremented right
        // after queueing, before any callback. For example, the first call sends 1 and leaves page
        // at 2; if that request fails, page drops back to 1 and loadMoreFail lets the user retry
        // it.
        App.retrofit.create(ServerApi.class).luckyBagRecord(bagId, "" + page, "20").enqueue(new Callback<LuckyBagRecord>() {
            @Override
            public void onResponse(Call<LuckyBagRecord> call, Response<LuckyBagRecord> response) {
                try {
                    // more decides whether the adapter keeps offering load-more or shows the end.
                    // A missing body or data throws here; the page is marked failed so it can be retried.
                    if (response.body().data.more) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // Rows are appended, never replaced, so the list grows with each successful
                    // page.
                    adapter.addData(response.body().data.history);

                } catch (Exception e) {
                    e.printStackTrace();
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<LuckyBagRecord> call, Throwable t) {
                // Undoes the increment made when the request was sent, so the retry asks for the
                // same page.
                page--;
                adapter.loadMoreFail();
            }
        });
        page++;
    }

    @Override
    protected int setContentView() {
        return R.layout.mo;
    }
}
