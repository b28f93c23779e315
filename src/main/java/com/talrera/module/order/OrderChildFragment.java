/*
 * Shows one tab of the user's orders as a paged list with pull-to-refresh and load-more. The tab
 * index and order category chosen in newInstance are sent with every requestAllNewOrder call,
 * together with the next page and page size the adapter tracks. Each successful page is appended
 * to orderList and handed to adapter.onLoadSuccess. The adapter is created once in onCreate and
 * attached in onViewCreated. It draws each order with a nested product list, a status label, a
 * price line and buttons for logistics, customer service and order details. When there are no
 * orders it draws a category-specific empty view with a shortcut to the home screen or the points
 * mall.
 */
package com.talrera.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderChildFragment extends RefreshFragment implements OnLoadMoreListener {

    @BindView(R.id.a_o)
    SmartRefreshLayout mSwipe;

    @BindView(R.id.a37)
    RecyclerView mRecycle;

    /**
     * Category for game prize orders; any other orderCategory value gets the exchange-order empty
     * view.
     */
    public static final int ORDERGRAB = 1;

    public static final int ORDEREXCHANGE = 2;

    private RecyclerAdapter<OrderInfo.OrderInfoData> adapter;
    /**
     * Every page received is appended here; orderInfo keeps the most recent response.
     */
    private List<OrderInfo.OrderInfoData> orderList = new ArrayList<>();
    private OrderInfo orderInfo;
    private int tabIndex = 0;
    private Unbinder unbinder;
    private int orderCategory = 0;

    /**
     * tabIndex and orderCategory are set directly on the instance; the arguments bundle stays
     * empty.
     */
    public static OrderChildFragment newInstance(int tabIndex, int orderCategory) {
        Bundle args = new Bundle();
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.tabIndex = tabIndex;
        fragment.orderCategory = orderCategory;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ga, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists; its items arrive later through onLoadSuccess.
        adapter = new RecyclerAdapter<OrderInfo.OrderInfoData>(getContext(), R.layout.je) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.OrderInfoData item) {
                bindItem(helper, item);
            }

            @Override
            protected void convertEmpty(BaseViewHolder holder) {
                bindEmptyView(orderCategory == ORDERGRAB, holder);
            }

            protected void bindItem(BaseViewHolder helper, final OrderInfo.OrderInfoData item) {
                LinearLayout titleContainer = helper.getView(R.id.xz);
                // Captured once per bind so the header and every product row open the same order's
                // details.
                final String orderNo = item.getOrderNo();
                titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckDollsActivity.start(getActivity(), orderNo);
                    }
                });

                // Passes the shipment's send id, name and code to LogisticsActivity in a
                // BoxMainInfoBean under the doll extra.
                helper.setOnClickListener2(R.id.ahl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BoxMainInfoBean bean = new BoxMainInfoBean();
                        bean.sendId = item.getSendId();
                        bean.sendName = item.getSendName();
                        bean.sendCode = item.getSendCode();
                        Intent intent = new Intent(getContext(), LogisticsActivity.class);
                        intent.putExtra("doll", bean);
                        startActivity(intent);
                    }
                });

                //在线客服
                helper.setOnClickListener2(R.id.ah3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The whole order goes to the customer service launcher as a Serializable,
                        // and mContext must be a BaseActivity for the cast.
                        bundle.putSerializable("order", item);
                        KefuChatLauncher.create((BaseActivity) mContext).open(bundle);

                    }
                });

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                RecyclerView productRecycle = helper.getView(R.id.a7f);
                // Nested scrolling is off so the outer order list does the scrolling; a new
                // manager and adapter are set on each bind so a recycled row shows this order's
                // products.
                productRecycle.setNestedScrollingEnabled(false);
                productRecycle.setLayoutManager(layoutManager);
                productRecycle.setAdapter(new RecyclerAdapter<OrderInfo.OrderInfoData.OrderBean>(getContext(), R.layout.jg, item.getProductList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, OrderInfo.OrderInfoData.OrderBean item) {
                        bindProduct(helper, item);
                    }

                    protected void bindProduct(BaseViewHolder helper, final OrderInfo.OrderInfoData.OrderBean item) {
                        if (!TextUtils.isEmpty(item.getImage())) {
                            ImageUtil.loadImg((ImageView) helper.getView(R.id.r3), item.getImage());
                        } else {
                            // Products with no image get the s9 placeholder.
                            ImageUtil.loadImg((ImageView) helper.getView(R.id.r3), R.drawable.s9);
                        }
                        helper.setText2(R.id.aeu, item.getProductName());
                        helper.setText2(R.id.adz, "×" + item.getCount());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckDollsActivity.start(getActivity(), orderNo);
                            }
                        });
                    }
                });

                // The logistics button shows only for orderType 0 with status 1 or 2. For example,
                // orderType 0 with status 0 hides it, and any other orderType hides it whatever
                // the status.
                if (item.getOrderType() == 0) {
                    if (item.getStatus() == 1 || item.getStatus() == 2) {
                        helper.setGone(R.id.ahl, true);
                    } else {
                        helper.setGone(R.id.ahl, false);
                    }
                } else {
                    helper.setGone(R.id.ahl, false);
                }
                helper.setText2(R.id.aiv, getContext().getResources().getString(R.string.lu, item.getOrderNo()));
                // Statuses 0 to 3 map to awaiting shipment, shipped, completed and voided; other
                // values leave the label as it was.
                switch (item.getStatus()) {
                    case 0:
                        helper.setText2(R.id.ale, "待发货");
                        break;
                    case 1:
                        helper.setText2(R.id.ale, "已发货");
                        break;
                    case 2:
                        helper.setText2(R.id.ale, "已完成");
                        break;
                    case 3:
                        helper.setText2(R.id.ale, "已作废");
                        break;
                }
                helper.setText2(R.id.amp,
                        getContext().getString(R.string.ln, item.getOrderProductNumber() + ""));
                // payType 0 means free shipping. Type 1 shows money divided by 100 through the lo
                // string, so 1250 becomes 12.5. Type 2 shows money as points via splitPointString,
                // and other pay types leave the text unchanged.
                switch (item.getPayType()) {
                    case 0:
                        helper.setText2(R.id.amq, "免运费");
                        break;
                    case 1:
                        helper.setText2(R.id.amq,
                                getContext().getString(R.string.lo,
                                        item.getMoney() / 100.0 + ""));
                        break;
                    case 2:
                        helper.setText2(R.id.amq,
                                "消耗积分：" + APPUtils.splitPointString(item.getMoney() + ""));
                        break;
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycle.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyResource(R.layout.fk);
    }

    @Override
    protected void request() {
        // The paging values come from the adapter, so one call serves both refresh and load-more;
        // which one it is depends only on the flag set by the caller.
        getApi().requestAllNewOrder(tabIndex, orderCategory, adapter.getNextPage(), adapter.getPageSize())
                .enqueue(new Tcallback<BaseEntity<OrderInfo>>(){

                    @Override
                    public void onCallback(BaseEntity<OrderInfo> orderInfoBaseEntity, int i) {
                        handleResult(orderInfoBaseEntity,i);
                    }

                    public void handleResult(BaseEntity<OrderInfo> response, int id) {
                        // The refresh indicator is stopped on success and failure alike.
                        endRefresh();
                        // An id above -1 marks success: the page is kept in orderList and
                        // orderInfo before the adapter shows it. Any other id reports a load error
                        // to the adapter.
                        if (id > -1) {
                            orderList.addAll(response.data.getList());
                            orderInfo = response.data;
                            adapter.onLoadSuccess(response.data.getList());
                        } else {
                            adapter.onLoadError();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // onRefresh and onLoadMoreRequested differ only in the refresh flag set before the shared
        // request.
        adapter.setRefresh(true);
        request();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        request();
    }

    /**
     * Delegates to RefreshFragment's onRefresh overload with its mRefresh field.
     */
    public void refreshOnTypeChanged() {
        onRefresh(mRefresh);
    }

    @OnClick({})
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Game prize orders get a prompt to play a round, and exchange orders a prompt to visit the
     * points mall. The click handler receives the same flag, so the button's action matches its
     * text.
     */
    private void bindEmptyView(boolean showActiveBtn, BaseViewHolder holder) {
        TextView tvCation = (TextView) holder.getView(R.id.adr);
        TextView btnMarkDolls = (TextView) holder.getView(R.id.agd);
        if (showActiveBtn) {
            tvCation.setText("暂无游戏奖品订单");
            btnMarkDolls.setText("去玩一局");
        } else {
            tvCation.setText("暂无兑换奖品订单");
            btnMarkDolls.setText("去积分商城");
        }
        btnMarkDolls.setOnClickListener(v -> openEmptyAction(showActiveBtn, v));
    }

    /**
     * Opens HomeActivity with post set to 0, or the points mall web page from AppConfig.
     */
    private void openEmptyAction(boolean showActiveBtn, View v) {
        if (showActiveBtn) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            intent.putExtra("post", 0);
            startActivity(intent);
        } else {
            WebViewActivity.toWebView(getContext(), AppConfig.POINTS_MALL_H5);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields each time the view is destroyed; onCreateView binds them
        // again.
        unbinder.unbind();
        super.onDestroyView();
    }
}
