/*
 * Shows one tab of paged game records in a list. initData sets up the RecyclerView, the adapter
 * and the empty view, then loadData fetches 20 rows per page, and the adapter's load-more callback
 * calls loadData again for each following page. The type field is fixed by newInstance and read
 * back from the arguments. It picks the kind string sent to the server ("3" for type 0, "2"
 * otherwise), the price format, the empty-view text and where taps lead. page is shared between
 * the request and both callbacks: each request advances it and any failure steps it back.
 */
package com.talrera.module.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.main.HomeActivity;
import com.talrera.net.GameRecordlist;
import com.talrera.net.ServerApi;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeTenSecondsFragment extends BaseFragment {

    @BindView(R.id.a6y)
    RecyclerView rv;
    /**
     * Only whether this equals 0 matters in this class; any non-zero value behaves the same.
     */
    int type = 0;

    View emptyView;

    /**
     * Next page to request, starting at 1. loadData sends it and then advances it, so the first
     * request asks for page 1 and the first load-more for page 2.
     */
    int page = 1;

    BaseQuickAdapter adapter = new BaseQuickAdapter<GameRecordlist.Data.List, BaseViewHolder>(R.layout.d_) {
        @Override
        protected void convert(BaseViewHolder helper, GameRecordlist.Data.List item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, GameRecordlist.Data.List item) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            ImageUtil.loadImg((ImageView) helper.getView(R.id.nu), item.image);
            // gameTime is multiplied by 1000L so seconds become milliseconds in long arithmetic;
            // 1500000000 seconds times 1000 would overflow an int. Type 0 shows the price after a
            // ¥ sign, and any other type shows it followed by a text unit.
            helper.setText(R.id.ai6, item.title)
                    .setText(R.id.alw, format.format(new Date(item.gameTime * 1000L)))
                    .setText(R.id.a25, "" + (type == 0 ? ("¥" + item.price) : (item.price) + "蛋券"));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the same kind string that loadData sends, so the detail screen
                    // queries the matching record kind for this row's id.
                    GameRecordListActivity.start(getActivity(), (type == 0 ? 3 : 2) + "", item.gameRecordId, item.title);
                }
            });
        }
    };

    /**
     * The type goes both into the field and into the arguments Bundle. The field serves this fresh
     * instance, while the arguments are what initData reads back if the system recreates the
     * fragment without calling this method.
     */
    public static ChallengeTenSecondsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ChallengeTenSecondsFragment fragment = new ChallengeTenSecondsFragment();
        fragment.type = type;
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        ((BaseActivity) getActivity()).showLoadingProgress();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setEnableLoadMore(true);
        // Built now but only handed to the adapter on the first reply, so the empty prompt does
        // not appear while the first page is still loading.
        emptyView = View.inflate(getActivity(), R.layout.de, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.ln);

        if (type == 0) {
            textView.setText("快去开启你的幸运盒子吧~");
        } else {
            textView.setText("快去扭蛋机扭出大奖吧~");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeActivity with "pos" 0 for type 0 and 1 otherwise.
                if (type == 0) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("pos", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("pos", 1);
                    startActivity(intent);
                }
            }
        });
        // Each load-more request repeats loadData with the page already advanced by the previous
        // call.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        rv.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        App.retrofit.create(ServerApi.class)
                .gameRecordlist((type == 0 ? 3 : 2) + "", page + "", "20")
                .enqueue(new Callback<GameRecordlist>() {
                    @Override
                    public void onResponse(Call<GameRecordlist> call, Response<GameRecordlist> response) {
                        // The fragment may be detached by the time the reply arrives, in which
                        // case getActivity returns null.
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).dismissLoadingProgress();
                        }
                        try {

                            if (adapter.getEmptyView() == null) {
                                adapter.setEmptyView(emptyView);
                            }

                            // When more is false the adapter shows the end state and stops asking
                            // for pages; otherwise the footer resets so the next scroll can
                            // request again.
                            if (!response.body().data.more) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }

                            // New rows are appended after the existing ones. A null body lands in
                            // the catch, which fails the load-more and steps page back.
                            adapter.addData(response.body().data.list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Undoes the advance made when the request was queued, so a retry
                            // fetches the same page.
                            page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<GameRecordlist> call, Throwable t) {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).dismissLoadingProgress();
                        }
                        page--;
                        adapter.loadMoreFail();
                    }
                });

        // Runs right after queuing, before any reply arrives; a failed reply steps it back, so the
        // retry asks for the same page.
        page++;
    }

    @Override
    protected int setContentView() {
        return R.layout.d9;
    }

}
