/*
 * Shows one tab of a paged coupon list with pull-to-refresh and load-more. initData builds the
 * adapter over the coupons list, then loadCoupons fetches a page through MyInfoApi, replaces or
 * appends coupons in the callback and tells the adapter to redraw. onRefresh and
 * onLoadMoreRequested set pageNum, isRefresh and canLoad before calling loadCoupons, and the
 * callback reads those flags to choose between replacing and appending. Each non-null response is
 * also posted on the default EventBus.
 */
package com.talrera.module.coupon.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coupon.adapter.CouponAdapter;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.vip.VipActivity;
import com.talrera.net.NetCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷
 */
public class CouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Static, so every instance reads the value from the most recent newInstance call; 0, 1 and
     * any other value pick the three empty-state texts in initData.
     */
    private static int tabType;
    @BindView(R.id.a6y)
    RecyclerView mRv;
    @BindView(R.id.wp)
    LinearLayout llEmpty;
    @BindView(R.id.al5)
    TextView tvShow;
    @BindView(R.id.aga)
    TextView tvGoVip;
    @BindView(R.id.a_p)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Pages are counted from 1; onRefresh resets it to 1 and each load-more adds one.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    /**
     * Gate for starting a request; loadCoupons clears it and only onRefresh and
     * onLoadMoreRequested set it again, so a repeated direct call just redraws the list.
     */
    private boolean canLoad = true;
    /**
     * True makes the callback replace coupons with the page, false makes it append.
     */
    private boolean isRefresh = true;
    private List<CouponEntity.DataBean.ListBean> currentCoupons;
    private int requestType;
    /**
     * This same list object backs the adapter, so changing it and calling notifyDataSetChanged
     * updates the rows.
     */
    private List<CouponEntity.DataBean.ListBean> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.gb;
    }

    public static CouponFragment newInstance(int type) {
        CouponFragment fragment = new CouponFragment();
        tabType = type;
        return fragment;
    }

    @Override
    protected void initData() {
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefresh.setOnRefreshListener(this);
        // Only shows the spinner; no request is sent here, and the spinner stays until a
        // loadCoupons response stops it.
        mSwipeRefresh.setRefreshing(true);
        // Setup runs once per adapter; if refreshAdapter already built one, this whole block is
        // skipped.
        if (adapter == null) {
            adapter = new CouponAdapter(R.layout.iw, coupons);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                if (view.getId() == R.id.amg) {
                    // position indexes coupons directly because the adapter was built on that
                    // list; express opens MyDollActivity, while charge opens HomeActivity and
                    // finishes the current activity.
                    if (TextUtils.equals("express", coupons.get(position).getType())) {
                        MyDollActivity.start(getActivity());
                    } else if (TextUtils.equals("charge", coupons.get(position).getType())) {
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        getActivity().finish();
                    }

                }

            });
            switch (tabType) {
                case 0:
                    tvShow.setText("暂无未使用的优惠券");
                    tvGoVip.setVisibility(View.GONE);
                    break;
                case 1:
                    tvShow.setText("近期无已使用的优惠券");
                    tvGoVip.setVisibility(View.GONE);
                    break;
                default:
                    tvShow.setText("近期无已过期的优惠券");
                    tvGoVip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Redraws an existing adapter, or builds one and attaches it when the RecyclerView is bound;
     * returns this so calls can be chained.
     */
    public CouponFragment refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CouponAdapter(R.layout.iw, coupons);
            if (mRv != null) {
                mRv.setLayoutManager(new LinearLayoutManager(getContext()));
                mRv.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this);
            }
        }
        return this;
    }

    public void loadCoupons(int requestType) {
        // Views and the adapter are set up only once the view exists, so an earlier call is
        // dropped.
        if (getView() == null) return;
        this.requestType = requestType;
        // Maps request type 0, 1 and anything else to adapter modes 2001, 2002 and 2003.
        if (this.requestType == 0) {
            adapter.setCouponMode(2001);
        } else if (this.requestType == 1) {
            adapter.setCouponMode(2002);
        } else {
            adapter.setCouponMode(2003);
        }
        if (canLoad) {
            canLoad = false;
            App.retrofit.create(MyInfoApi.class).getCouponList(this.requestType, pageNum, pageSize).enqueue(new NetCallback<>(new BaseCallBack<CouponEntity>() {
                @Override
                public void onResult(CouponEntity couponEntity, int code) {
                    // unbind nulls mSwipeRefresh, so it is checked before the late response uses
                    // it.
                    if (mSwipeRefresh != null) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                    if (couponEntity == null) {
                        return;
                    }
                    // A response without data shows the empty view and leaves the list and the
                    // load-more state as they were.
                    if (couponEntity.getData() == null) {
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    currentCoupons = couponEntity.getData().getList();
                    // On refresh the list is rebuilt from this page alone, and load-more, switched
                    // off by onRefresh, is enabled again.
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                        coupons.clear();
                        if (currentCoupons == null || currentCoupons.size() <= 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            coupons.addAll(currentCoupons);
                            llEmpty.setVisibility(View.GONE);

                        }
                    } else if (currentCoupons != null) {
                        coupons.addAll(currentCoupons);
                    }
                    // A short page ends paging: with pageSize 5, a page of 3 items calls
                    // loadMoreEnd, while a full page of 5 lets another load-more request happen.
                    if (currentCoupons == null || currentCoupons.size() < pageSize) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(couponEntity);
                }
            }));
            // Sets the same empty-state text as initData, but chosen by requestType rather than
            // tabType.
            if (requestType == 0) {
                tvShow.setText("暂无未使用的优惠券");
                tvGoVip.setVisibility(View.GONE);
            } else if (requestType == 1) {
                tvShow.setText("近期无已使用的优惠券");
                tvGoVip.setVisibility(View.GONE);
            } else {
                tvShow.setText("近期无已过期的优惠券");
                tvGoVip.setVisibility(View.GONE);
            }

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.aga})
    public void onClick(View view) {
        if (view.getId() == R.id.aga)
            startActivity(new Intent(getContext(), VipActivity.class));
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        canLoad = true;
        isRefresh = true;
        // Load-more stays off until the refresh callback re-enables it.
        adapter.setEnableLoadMore(false);
        loadCoupons(requestType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page, which the callback appends because isRefresh is false.
        pageNum++;
        isRefresh = false;
        canLoad = true;
        loadCoupons(requestType);
    }

}
