/*
 * Shows the user's won prizes as a paged two-column grid that can be filtered by status through a
 * drop-down popup. Pull-to-refresh and load-more both go through request(), which sends the
 * current filterType with the adapter's next page and page size and passes the reply to the
 * adapter. A refresh also fetches per-status counts into awardNumData, and the popup shows these
 * counts when it opens. Picking a filter stores filterType, refreshes the list and re-highlights
 * the chosen row. The fragment listens on EventBus from onCreateView to onDestroyView, and unbind
 * clears its bound views, so the list callback checks the bottom bar for null before touching any
 * view.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.AwardNumInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MyAwardInfoBean;
import com.talrera.bean.RecommendBoxBean;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.MiscUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHeader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item clicks are handled by each row's own listener set in bindItem, so onItemClick stays empty.
 * Load-more requests arrive through onLoadMoreRequested.
 */
public class CaughtDollFragment extends RefreshFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {

    //根布局
    private View rootView;
    //解绑
    Unbinder unbinder;

    //绑定view
    @BindView(R.id.a3_)
    GifHeader refreshHeader;
    @BindView(R.id.a37)
    RecyclerView recycle;
    @BindView(R.id.a_o)
    CusRefreshLayout swipe;
    /**
     * Anchor for the filter popup; the popup is placed relative to this icon.
     */
    @BindView(R.id.pl)
    ImageView iv_choice;
    @BindView(R.id.ov)
    ImageView iv_back;

    @BindView(R.id.acp)
    TextView tv_bottom_commit;
    @BindView(R.id.acq)
    TextView tv_bottom_exchange;

    /**
     * Bottom bar holding the order and exchange buttons. It is hidden when the list is empty, and
     * the list callback tests it for null because unbind clears it.
     */
    @BindView(R.id.w4)
    LinearLayout ll_bottom_layout;
    @BindView(R.id.wc)
    LinearLayout ll_commit;
    @BindView(R.id.wq)
    LinearLayout ll_exchange;
    @BindView(R.id.a64)
    RelativeLayout rl_root;
    /**
     * Shown in place of the bottom bar when the adapter holds no items after a load.
     */
    @BindView(R.id.uv)
    RelativeLayout layout_empty;

    @BindView(R.id.anv)
    View v_bg_1;

    /**
     * Count label of the exchanged row. It is looked up again each time the popup is built.
     */
    private TextView exchangeCountText;

    //数据
    private RecyclerAdapter<MyAwardInfoBean.AwardInfoData> adapter;
    private MyAwardInfoBean.AwardInfoData awardInfo;
    /**
     * Per-status counts from the last successful requestAwardNum reply. It stays null until one
     * arrives, and until then the popup leaves its count labels unfilled.
     */
    private AwardNumInfo.Data awardNumData;
    /**
     * Sent as the third argument of reqMyAward, so a change only takes effect on the next request.
     */
    private int filterType = 0; //筛选条件，0:全部，1:未提交，2:已过期，3:已作废，5:已兑换
    private int fromType = 0; //1：显示返回按钮
    /**
     * Measured size of the popup content; the width is also used to shift the popup to the left of
     * its anchor.
     */
    private int popupWidth;
    private int popupHeight;

    /**
     * Row views of the current popup, reassigned every time showFilterPopup inflates a new one.
     * The highlight methods need a popup to have been shown first.
     */
    private LinearLayout allLayout;
    private LinearLayout unSubmitLayout;
    private LinearLayout expiredLayout;
    private LinearLayout invalidLayout;
    private LinearLayout exchangeLayout;

    private TextView allTitle;
    private TextView allCount;
    private TextView unSubmitTitle;
    private TextView unSubmitCount;
    private TextView expiredTitle;
    private TextView expiredCount;
    private TextView invalidTitle;
    private TextView invalidCount;
    private TextView exchangeTitle;

    /**
     * Server clock in milliseconds from the last list reply, used to compute the remaining days on
     * status-1 items.
     */
    private long serverTimeMillis;

    private List<RecommendBoxBean.BoxList> boxList = new ArrayList<>();
    private SimpleDateFormat dateFormat;

    //页面入口
    public static CaughtDollFragment newInstance(int fromType) {
        // fromType is stored in the arguments and read back in onViewCreated; a value of 1 shows
        // the back button.
        CaughtDollFragment f = new CaughtDollFragment();
        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        awardInfo = new MyAwardInfoBean.AwardInfoData();
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.g3, null);
        // Guarded because EventBus throws when an already registered subscriber registers again,
        // and the view can be created more than once for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must happen before setupAdapter, which uses the bound recycle field.
        this.unbinder = ButterKnife.bind(this, rootView);
        //加载列表
        setupAdapter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Pairs with the registration in onCreateView. A failure here is only logged, so the
            // unbind below still runs.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulls the bound views; callbacks that arrive later see null fields.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取启动入口参数
        if (this.getArguments() != null) {
            // Without arguments, fromType stays 0 and the back button is hidden.
            fromType = this.getArguments().getInt("fromType");
        }
        //1：显示返回按钮
        if (fromType == 1) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setOnClickListener(view1 -> onBackClick(view1));
        } else {
            iv_back.setVisibility(View.GONE);
        }
        //打开订单页
        ll_commit.setOnClickListener(view12 -> openOrderPage(view12));
        //兑换
        ll_exchange.setOnClickListener(view13 -> onExchangeClick(view13));
        //筛选按钮
        iv_choice.setOnClickListener(view14 -> onFilterClick(view14));
    }

    // 返回事件
    private void onBackClick(View view) {
        // Closes the whole host activity rather than only removing this fragment.
        getActivity().finish();
    }

    // 打开订单页
    private void openOrderPage(View view) {
        Intent intentOrder = new Intent(getActivity(), DollsOrderActivity.class);
        intentOrder.putExtra("type", 2);
        startActivity(intentOrder);
    }

    // 兑换
    private void onExchangeClick(View view) {
        ConvertCreaditActivity.start(this.getContext());
    }

    // 筛选按钮
    private void onFilterClick(View view) {
        showFilterPopup();
    }

    //===============================
    //==========Adapter===============
    //===============================

    private void setupAdapter() {
        // Each row is bound through bindItem; the two-column grid is set up below the adapter.
        adapter = new RecyclerAdapter<MyAwardInfoBean.AwardInfoData>(getContext(), R.layout.ig) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyAwardInfoBean.AwardInfoData myAwardInfoData) {
                bindItem(baseViewHolder, myAwardInfoData);
            }

            protected void bindItem(BaseViewHolder holder, MyAwardInfoBean.AwardInfoData item) {
                // 两列网格，左右两列设置不同的边距
                ConstraintLayout layout = holder.getView(R.id.a64);
                // New params are built from the current ones on every bind, so a recycled row
                // takes the margins of its new position.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                // Odd positions get 5dp left and 3dp right, even positions 3dp left and 5dp right;
                // all get a 15dp bottom margin and no top margin. Position 0 in the left column
                // therefore has 5dp on its inner right side, and position 1 has 5dp on its inner
                // left side, leaving 10dp between the columns.
                if (holder.getLayoutPosition() % 2 == 1) {
                    layoutParams.setMargins(ALDisplayMetricsManager.dip2px(mContext, 5), 0, ALDisplayMetricsManager.dip2px(mContext, 3), ALDisplayMetricsManager.dip2px(mContext, 15));
                } else {
                    layoutParams.setMargins(ALDisplayMetricsManager.dip2px(mContext, 3), 0, ALDisplayMetricsManager.dip2px(mContext, 5), ALDisplayMetricsManager.dip2px(mContext, 15));
                }
                layout.setLayoutParams(layoutParams);

                holder.setText(R.id.ai6, item.getProductName());

                ImageView ivPhoto = holder.getView(R.id.r3);
                // Items without an image URL show a local placeholder drawable.
                if (!TextUtils.isEmpty(item.getImage())) {
                    ImageUtil.loadImg(ivPhoto, item.getImage());
                } else {
                    ImageUtil.loadImg(ivPhoto, R.drawable.s9);
                }

                TextView tvStatus = holder.getView(R.id.ale);
                // Status 1 shows the days remaining from the server time to the expiry time, and
                // 2, 3 and 4 show fixed labels. Any other value leaves the label as it was.
                switch (item.getStatus()) {
                    case 1:
                        holder.setText(R.id.ale, MiscUtils.remainingDaysSince(serverTimeMillis, item.getExpireTime()));
                        holder.setTextColor(R.id.ale, getActivity().getResources().getColor(R.color.gw));
                        break;
                    case 2: //已过期
                        holder.setText(R.id.ale, "已过期");
                        holder.setTextColor(R.id.ale, getActivity().getResources().getColor(R.color.d0));
                        break;
                    case 3: //已作废
                        holder.setText(R.id.ale, "已作废");
                        holder.setTextColor(R.id.ale, getActivity().getResources().getColor(R.color.d0));
                        break;
                    case 4: //已兑换
                        holder.setText(R.id.ale, "已兑换");
                        holder.setTextColor(R.id.ale, getActivity().getResources().getColor(R.color.d0));
                        break;
                    default:
                }

                ImageView ivAwardType = holder.getView(R.id.u2);
                // Sources 1 and 2 pick different badge images; any other source keeps whatever
                // badge the view already shows.
                switch (item.getSource()) {
                    case 1:
                        ivAwardType.setImageResource(R.drawable.xx);
                        break;
                    case 2:
                        ivAwardType.setImageResource(R.drawable.xz);
                        break;
                    default:
                }

                // A row click opens the prize detail for this item's catch id.
                holder.setItemOnClickListener(v -> openDetail(item, v));
            }

        };

        // Load-more requests come back to onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Passes false here, where onRefresh passes true; request() then asks the adapter for the
        // next page number.
        adapter.setRefresh(false);
        request();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The list and the status counts are reloaded together, so the popup's counts follow the
        // latest data.
        adapter.setRefresh(true);
        request();
        requestAwardNum();
    }

    //打开奖品详情
    private void openDetail(MyAwardInfoBean.AwardInfoData item, View view) {
        WawaDetailsActivity.start(getActivity(), item.getCatchId());
    }

    //请求Award信息
    @Override
    protected void request() {
        // The page number and page size come from the adapter and the status from filterType.
        // onCallback casts the raw reply to the list entity.
        getApi().reqMyAward(adapter.getNextPage(), adapter.getPageSize(), filterType).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object data, int code) {
                handleAwardResponse((BaseEntity<MyAwardInfoBean>) data, code);
            }

            // 接口回调
            public void handleAwardResponse(BaseEntity<MyAwardInfoBean> base, int code) {
                // Ends the refresh animation first, so it also stops on errors.
                endRefresh();
                // A code of -1 or below counts as a failure and is reported to the adapter.
                if (code > -1) {
                    ArrayList<MyAwardInfoBean.AwardInfoData> list = (ArrayList<MyAwardInfoBean.AwardInfoData>) base.data.getList();
                    // The server time arrives in seconds, and multiplying by 1000L gives long
                    // milliseconds: 1700000000 becomes 1700000000000. It is set before
                    // onLoadSuccess, so rows bound from this page already use it.
                    serverTimeMillis = base.data.getServerTime() * 1000L;
                    adapter.onLoadSuccess(list);
                    // The bottom bar is null after unbind, so a reply that arrives after the view
                    // is gone skips these view updates.
                    if (ll_bottom_layout != null) {
                        // Checks the adapter's data after onLoadSuccess, not only the list in this
                        // reply.
                        if (adapter.getData().isEmpty()){
                            layout_empty.setVisibility(View.VISIBLE);
                            ll_bottom_layout.setVisibility(View.GONE);
                        }else {
                            layout_empty.setVisibility(View.GONE);
                            ll_bottom_layout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    adapter.onLoadError();
                }
            }
        });
    }

    // 刷新数量
    private void requestAwardNum() {
        // The counts request uses a new DollService from the shared retrofit instance. The reply
        // is only stored; the popup reads it the next time it opens.
        App.retrofit.create(DollService.class).getAwardNum().enqueue(new Callback<AwardNumInfo>() {
            @Override
            public void onResponse(Call<AwardNumInfo> call, Response<AwardNumInfo> response) {
                // A missing response or body shows a generic error string, code 200 stores the
                // counts, and any other code shows the server's message.
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, App.mContext.getResources().getString(R.string.rn));
                    return;
                }
                if (response.body().getCode() == 200) {
                    awardNumData = response.body().getData();
                } else {
                    ToastUtil.showToast(App.mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<AwardNumInfo> call, Throwable t) {

            }
        });
    }

    //MsgEvent处理
    @Override
    public void onEventMainThread(MsgEvent event) {
        // EVENT_ORDER_FLUSH reloads the list through the base class's onRefresh with the swipe
        // layout; all other events are ignored.
        switch (event.what) {
            //重新加载我的奖品数据
            case MyConstants.EVENT_ORDER_FLUSH:
                onRefresh(swipe);
                break;
        }
    }

    //===============================
    //==========Filter===============
    //===============================


    // 显示下拉筛选列表
    private void showFilterPopup() {

        // Records an analytics event every time the filter popup opens.
        MobclickAgent.onEvent(this.getContext(), "prize_screen");

        // A new content view and a new PopupWindow are built on every open.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mj, null, false);

        // 确定宽高
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();

        final PopupWindow popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);

        allLayout = contentView.findViewById(R.id.vx);
        unSubmitLayout = contentView.findViewById(R.id.yc);
        expiredLayout = contentView.findViewById(R.id.wr);
        invalidLayout = contentView.findViewById(R.id.x1);
        exchangeLayout = contentView.findViewById(R.id.wl);
        allTitle = contentView.findViewById(R.id.ac5);
        allCount = contentView.findViewById(R.id.ac4);
        unSubmitTitle = contentView.findViewById(R.id.ame);
        unSubmitCount = contentView.findViewById(R.id.amd);
        expiredTitle = contentView.findViewById(R.id.afi);
        expiredCount = contentView.findViewById(R.id.afh);
        invalidTitle = contentView.findViewById(R.id.ago);
        invalidCount = contentView.findViewById(R.id.agn);
        exchangeTitle = contentView.findViewById(R.id.af1);
        exchangeCountText = contentView.findViewById(R.id.af0);

        // Counts are filled in only once a count reply has arrived. Each number is turned into a
        // string and formatted with the string resource rd.
        if (awardNumData != null) {
            allCount.setText(getString(R.string.rd, "" + awardNumData.getAll()));
            unSubmitCount.setText(getString(R.string.rd, "" + awardNumData.getUnSubmit()));
            expiredCount.setText(getString(R.string.rd, "" + awardNumData.getIsExpired()));
            invalidCount.setText(getString(R.string.rd, "" + awardNumData.getIsInvalid()));
            exchangeCountText.setText(getString(R.string.rd, "" + awardNumData.getIsExchange()));
        }

        // Highlights the row for the current filter. A filter value without a case leaves every
        // row in its layout style.
        switch (filterType) {
            case 0: //全部
                highlightAll();
                break;
            case 1: //未提交
                highlightUnSubmit();
                break;
            case 2: //已过期
                highlightExpired();
                break;
            case 3: //已作废
                highlightInvalid();
                break;

            case 5: //已兑换
                highlightExchange();
                break;
            default:
        }

        // Each row handler receives this popup so it can dismiss it after applying the filter.
        allLayout.setOnClickListener(view -> selectAll(popupWindow, view));
        unSubmitLayout.setOnClickListener(view -> selectUnSubmit(popupWindow, view));
        expiredLayout.setOnClickListener(view -> selectExpired(popupWindow, view));
        invalidLayout.setOnClickListener(view -> selectInvalid(popupWindow, view));
        exchangeLayout.setOnClickListener(view -> selectExchange(popupWindow, view));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // The x offset puts the popup's right edge 15dp to the right of the anchor's left edge.
        // For example, with a 300px popup and 15dp equal to 30px, x is -270. The popup sits 11dp
        // below the anchor.
        popupWindow.showAsDropDown(iv_choice, -popupWidth + UIUtil.dip2px(getActivity(), 15), UIUtil.dip2px(getActivity(), 11));
    }

    //选择条件：全部
    private void selectAll(PopupWindow popupWindow, View view) {
        // filterType is set before onRefresh so the new request carries it; the other select
        // methods keep the same order.
        filterType = 0;
        onRefresh();
        highlightAll();
        popupWindow.dismiss();
    }

    //选择条件：未提交
    private void selectUnSubmit(PopupWindow popupWindow, View view) {
        filterType = 1;
        onRefresh();
        highlightUnSubmit();
        popupWindow.dismiss();
    }

    //选择条件：已过期
    private void selectExpired(PopupWindow popupWindow, View view) {
        filterType = 2;
        onRefresh();
        highlightExpired();
        popupWindow.dismiss();
    }

    //选择条件：已作废
    private void selectInvalid(PopupWindow popupWindow, View view) {
        filterType = 3;
        onRefresh();
        highlightInvalid();
        popupWindow.dismiss();
    }

    //选择条件：已兑换
    private void selectExchange(PopupWindow popupWindow, View view) {
        filterType = 5;
        onRefresh();
        highlightExchange();
        popupWindow.dismiss();
    }

    /**
     * The chosen row gets color ba for its title and count and title size 16; every other row gets
     * co and size 14. The other highlight methods do the same for their own row, and all of them
     * rely on the fields assigned in showFilterPopup.
     */
    private void highlightAll() {
        allTitle.setTextColor(getActivity().getResources().getColor(R.color.ba));
        allTitle.setTextSize(16f);
        allCount.setTextColor(getActivity().getResources().getColor(R.color.ba));
        unSubmitTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextSize(14f);
        unSubmitCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextSize(14f);
        expiredCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextSize(14f);
        invalidCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextSize(14f);
        exchangeCountText.setTextColor(getActivity().getResources().getColor(R.color.co));
    }

    private void highlightUnSubmit() {
        allTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        allTitle.setTextSize(14f);
        allCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextColor(getActivity().getResources().getColor(R.color.ba));
        unSubmitTitle.setTextSize(16f);
        unSubmitCount.setTextColor(getActivity().getResources().getColor(R.color.ba));
        expiredTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextSize(14f);
        expiredCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextSize(14f);
        invalidCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextSize(14f);
        exchangeCountText.setTextColor(getActivity().getResources().getColor(R.color.co));
    }

    private void highlightExpired() {
        allTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        allTitle.setTextSize(14f);
        allCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextSize(14f);
        unSubmitCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextColor(getActivity().getResources().getColor(R.color.ba));
        expiredTitle.setTextSize(16f);
        expiredCount.setTextColor(getActivity().getResources().getColor(R.color.ba));
        invalidTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextSize(14f);
        invalidCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextSize(14f);
        exchangeCountText.setTextColor(getActivity().getResources().getColor(R.color.co));
    }

    private void highlightInvalid() {
        allTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        allTitle.setTextSize(14f);
        allCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextSize(14f);
        unSubmitCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextSize(14f);
        expiredCount.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextColor(getActivity().getResources().getColor(R.color.ba));
        invalidTitle.setTextSize(16f);
        invalidCount.setTextColor(getActivity().getResources().getColor(R.color.ba));
        exchangeTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        exchangeTitle.setTextSize(14f);
        exchangeCountText.setTextColor(getActivity().getResources().getColor(R.color.co));
    }

    /**
     * Used for filter 5; in this row the count label is exchangeCountText.
     */
    private void highlightExchange() {
        allTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        allTitle.setTextSize(14f);
        allCount.setTextColor(getActivity().getResources().getColor(R.color.co));

        unSubmitTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        unSubmitTitle.setTextSize(14f);
        unSubmitCount.setTextColor(getActivity().getResources().getColor(R.color.co));

        expiredTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        expiredTitle.setTextSize(14f);
        expiredCount.setTextColor(getActivity().getResources().getColor(R.color.co));

        invalidTitle.setTextColor(getActivity().getResources().getColor(R.color.co));
        invalidTitle.setTextSize(14f);
        invalidCount.setTextColor(getActivity().getResources().getColor(R.color.co));

        exchangeTitle.setTextColor(getActivity().getResources().getColor(R.color.ba));
        exchangeTitle.setTextSize(16f);
        exchangeCountText.setTextColor(getActivity().getResources().getColor(R.color.ba));
    }

}
