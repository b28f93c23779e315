/*
 * Shows the user's cash records as a paged list. The activity only places InnerFragment in its
 * container. The fragment builds a RecyclerAdapter in onCreate and attaches it in onViewCreated.
 * Pages of 20 load through request, which both refresh and load-more call after setting the
 * adapter's refresh flag. Each record's text comes from its type, cash, time and status through
 * the two string tables. The empty view gets a click handler only after the invitation switch
 * request returns data.
 */
package com.talrera.module.cash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.cash.bean.CashBill;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.inviteqrcode.InviteApi;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CashDetailActivity extends BaseActivity {

    @Override
    protected void initData() {
        // replace swaps out any fragment already in the container rather than adding another on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.gn, new InnerFragment()).commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.b8;
    }

    public static class InnerFragment extends RefreshFragment implements OnLoadMoreListener {

        /**
         * Set in onCreateView and used when the invitation switch reply arrives.
         */
        View emptyView;
        private RecyclerAdapter<CashBill.Bean> adapter;
        /**
         * Formats in the device's default time zone.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /**
         * Indexed by record status; getStatusText uses index 0 for any status outside 0 to 9.
         */
        private String[]                  statusNames =  new String[]{"待审核", "审核驳回", "发放成功", "发放失败", "发放中", "用户未领取", "审核通过", "审批驳回", "审批通过财务驳回", "过期扣除"};

        /**
         * Indexed by record type, with the cash value filling each %s; the last entry has no
         * placeholder, so String.format ignores the amount and none is shown.
         */
        private String[] cashTypeFormats = new String[]{
                "%s元",
                "支付宝红包提现%s元",
                "兑换乐币%s元",
                "师徒奖励%s元",
                "无门槛充值券%s元",
                "过期"
        };


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            adapter = new RecyclerAdapter<CashBill.Bean>(getContext(), R.layout.kt) {
                @Override
                protected void convert(BaseViewHolder holder, CashBill.Bean bean) {
                    bindItem(holder, bean);
                }

                protected void bindItem( BaseViewHolder holder, CashBill.Bean bean) {
                    // Types past the table are set to 1 on the bean itself, so a type of 7 shows
                    // with the format at index 1.
                    if(bean.getType()>=cashTypeFormats.length) bean.setType(1);
                    holder.setText2(R.id.am4, String.format(cashTypeFormats[bean.getType()], bean.getCash()));
                    // Dateline is in seconds, and multiplying by the long 1000L avoids int
                    // overflow: 1500000000 becomes 1500000000000 ms.
                    holder.setText2(R.id.aeg, dateFormat.format(new Date(bean.getDateline() * 1000L)));
                    // Only type 3 gets a plus sign; every other type, including rewritten ones,
                    // gets a minus.
                    holder.setText2(R.id.ac6, (bean.getType() == 3 ? "+" : "-") + bean.getCash() + "元");
                    // Every status other than 2 marks the label activated, so the layout can style
                    // those labels differently.
                    holder.getView(R.id.ale).setActivated(bean.getStatus() != 2);
                    holder.setText2(R.id.ale, getStatusText(bean.getStatus()));
                    // The divider is hidden on the last item: with 5 items, index 4 satisfies 4 >=
                    // 5 - 1.
                    holder.getView(R.id.ii).setVisibility(getItemIndex(bean) >= getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            // request later sends this size through getPageSize.
            adapter.setPageSize(20);
            adapter.setOnLoadMoreListener(this);

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The empty view is inflated without attaching and handed to the adapter; the layout
            // returned holds the list.
            emptyView = inflater.inflate(R.layout.fg, container, false);
            adapter.setEmptyView(emptyView);
            return inflater.inflate(R.layout.mw, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.a37);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
            // The switch is fetched only after the view exists, because its reply writes a handler
            // into emptyView.
            loadInvitationSwitch();
        }

        @Override
        public void onRefresh() {
            // The refresh flag is set before request, and onLoadMoreRequested clears it, so the
            // same request serves both paths.
            adapter.setRefresh(true);
            request();
        }

        @Override
        protected void request() {
            // The page number and page size are read from the adapter on each call.
            App.economicRetrofit.create(DollService.class).reqCashDetail(App.myAccount.data.sessionId, adapter.getNextPage(), adapter.getPageSize())
                    .enqueue(new Tcallback() {
                @Override
                public void onCallback(Object result, int code) {
                    BaseEntity<CashBill> responseEntity = (BaseEntity<CashBill>) result;
                    // Only a positive code passes the list to the adapter, and anything else
                    // reports a load error; endRefresh runs in both cases.
                    if (code > 0) {
                        adapter.onLoadSuccess(responseEntity.data.getList());
                    } else {
                        adapter.onLoadError();
                    }
                    endRefresh();
                }
            });
        }

        @Override
        public void onLoadMoreRequested() {
            adapter.setRefresh(false);
            request();
        }

        private String getStatusText(int status) {
            // An out-of-range status such as -1 or 10 shows the label at index 0.
            return statusNames.length >status&& status >=0?statusNames[status]:statusNames[0];
        }

        /**
         * Fetches the invitation switch and makes the empty view's button open its web page.
         */
        private void loadInvitationSwitch() {
            Retrofit retrofit = App.retrofit;
            retrofit.create(InviteApi.InviteService.class)
                    .getInvitationSwitch(App.myAccount.data.sessionId, "android", App.curVersion)
                    .enqueue(new Callback<InvitationSwitch>() {
                        @Override
                        public void onResponse(Call<InvitationSwitch> call,
                                               Response<InvitationSwitch> response) {
                            // Both the body and its data must be present; otherwise, and in
                            // onFailure, the empty view's button gets no handler here.
                            if (response.body() != null) {
                                if (response.body().data != null) {
                                    final InvitationSwitch.Data data = response.body().data;
                                    // data is captured by the lambda, so a later tap opens its
                                    // url.
                                    emptyView.findViewById(R.id.c9).setOnClickListener(v -> openWebView(data, v));

                                }
                            }
                        }

                        private void openWebView(InvitationSwitch.Data data, View v) {
                            WebViewActivity.toWebView(getActivity(), data.url);
                        }

                        @Override
                        public void onFailure(Call<InvitationSwitch> call, Throwable t) {
                        }
                    });
        }
    }
}
