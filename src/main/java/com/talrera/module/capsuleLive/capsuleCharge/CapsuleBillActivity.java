/*
 * Shows a paged list of bill entries. initData sets up the title bar, an adapter whose rows show a
 * title, an amount and a date label, and an empty view, then calls loadBills for page 1. Scrolling
 * to the end calls onLoadMoreRequested, which advances page and loads again. The callback either
 * replaces or appends rows depending on isRefreshing, and failLoadMore steps page back when a
 * load-more fails. billList keeps its own copy of the loaded rows for the date-label lookup.
 */
package com.talrera.module.capsuleLive.capsuleCharge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleBillEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.TimeFormatter;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

public class CapsuleBillActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ab6)
    NewTitleBar         titlebar;
    @BindView(R.id.a7z)
    RecyclerView        rvRecord;
    /**
     * page starts at 1; it grows with each load-more and steps back when one fails. pageSize is the
     * row count requested per call.
     */
    private int         page      = 1;
    private int         pageSize  = 20;
    /**
     * True only until the first load-more request. It decides whether a result replaces the list
     * or is appended, and whether a failure rolls page back.
     */
    private boolean     isRefreshing = true;
    private String      keyword   = "";
    /**
     * Collects every row applied from the server, kept apart from the adapter's own data, so
     * findDatePosition can scan all loaded rows.
     */
    private List<CapsuleBillEntity.BillHistory> billList = new ArrayList<>();

    private BaseQuickAdapter recordAdapter;

    @Override
    protected int getContentView() {
        return R.layout.br;
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.hn));
        }

        titlebar.setCenterTextBold(true);
        titlebar.setTitle("账单");
        titlebar.setBackgroundColor(ContextCompat.getColor(this, R.color.hn));
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on billList, but setNewData later replaces the adapter's list with
        // the response list.
        recordAdapter = new BaseQuickAdapter<CapsuleBillEntity.BillHistory, BaseViewHolder>(R.layout.in, billList) {
            @Override
            protected void convert(BaseViewHolder helper, CapsuleBillEntity.BillHistory item) {
                bindRecord(helper, item);
            }

            protected void bindRecord(BaseViewHolder helper, CapsuleBillEntity.BillHistory item) {
                // getTime is multiplied by 1000L so the formatters get milliseconds, computed in
                // long arithmetic.
                String date = MiscUtils.formatDateDash(item.getTime() * 1000L);
                // The label shows only on the row whose position equals the index findDatePosition
                // returns for this date. Every other row sets it GONE, so a recycled holder never
                // keeps an old label.
                if (helper.getAdapterPosition() == findDatePosition(date)) {
                    helper.setText(R.id.aeg, TimeFormatter.formatDate(item.getTime() * 1000L));
                    helper.getView(R.id.aeg).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.aeg).setVisibility(View.GONE);
                }
                String win = item.getCount();
                helper.setText(R.id.ai6, item.getTitle());
                helper.setText(R.id.adq, win);
            }
        };
        rvRecord.setAdapter(recordAdapter);
        // Passing rvRecord lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        recordAdapter.setOnLoadMoreListener(this, rvRecord);
        View emptyView = View.inflate(this, R.layout.fl, null);
        TextView tvNoFetchContent = (TextView) emptyView.findViewById(R.id.alt);
        tvNoFetchContent.setText("您还没有账单信息...");
        recordAdapter.setEmptyView(emptyView);
        loadBills();
    }

    /**
     * Scans billList in order and returns the index of the first row whose
     * TimeFormatter.formatDate text equals date. It returns -1 when nothing matches or the list is
     * empty, and it runs once per bound row.
     */
    public int findDatePosition(String date) {
        int dateTag = -1;
        for (int i = 0; i < billList.size(); i++) {
            if (TimeFormatter.formatDate(billList.get(i).getTime() * 1000L).equals(date)) {
                dateTag = i;
                break;
            }
        }

        return dateTag;
    }

    private void loadBills() {
        // A new service proxy is made on every call. page and pageSize are read when the call is
        // made, so onLoadMoreRequested must change page before calling this.
        CapsuleChargeContract.ChargeApi netHelper = App.retrofit.create(CapsuleChargeContract.ChargeApi.class);
        netHelper.getBillHistory(page, pageSize,"2").enqueue(new NetCallback<BaseEntity<CapsuleBillEntity>>(new BaseCallBack<BaseEntity<CapsuleBillEntity>>() {

            @Override
            public void onResult(BaseEntity<CapsuleBillEntity> baseEntity, int retcode) {
                handleBillResult(baseEntity,retcode);
            }

            public void handleBillResult(BaseEntity<CapsuleBillEntity> baseEntity, int retcode){
                if (baseEntity != null) {
                    // Only code 200 with a data body is applied. Other codes toast the server
                    // message, and a failed load-more is marked as failed.
                    if (baseEntity.code == 200 && baseEntity.data != null) {
                        List<CapsuleBillEntity.BillHistory> data = baseEntity.data.getBillHistory();
                        boolean more = baseEntity.data.isMore();

                        // On refresh, billList is emptied before the addAll below, so it holds
                        // just this page. On load-more, the footer is marked complete, or ended
                        // when isMore reports no further pages.
                        if (isRefreshing) {
                            billList.clear();
                            recordAdapter.setNewData(data);
                        } else {
                            recordAdapter.addData(data);
                            if (more) {
                                recordAdapter.loadMoreComplete();
                            } else {
                                recordAdapter.loadMoreEnd();
                            }
                        }
                        // Runs on both paths after the adapter update, so billList holds the same
                        // rows that are shown.
                        billList.addAll(data);
                    } else {
                        ToastUtil.showToast(CapsuleBillActivity.this,baseEntity.getMsg());
                        failLoadMore();
                    }
                } else {
                    failLoadMore();
                }
            }
        }));
    }

    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Only a load-more rolls page back, so the next attempt asks for the same page again. For
     * example, if page 2 fails, page returns to 1 and the retry's increment makes it 2. A failed
     * initial load leaves the list as it is.
     */
    private void failLoadMore() {
        if (!isRefreshing) {
            page--;
            recordAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefreshing before loadBills makes the callback append rather than replace.
        isRefreshing = false;
        page++;
        loadBills();
    }

    /**
     * Launches the screen, which loads page 1 by itself in initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CapsuleBillActivity.class));
    }
}
