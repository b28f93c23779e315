/*
 * Shows the items of one game record. start packs a kind string, a record id and a title as
 * extras. initData fetches the record details with the first two and sets the screen title from
 * the third. The reply's list is bound in one go to a new adapter, with no paging. Each row shows
 * an image, a product name, an optional description and a level picture chosen by the same kind
 * string.
 */
package com.talrera.module.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.GameRecordInfo;
import com.talrera.net.ServerApi;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRecordListActivity extends BaseActivity {

    @BindView(R.id.a6y)
    RecyclerView rv;

    @BindView(R.id.ab6)
    TitleBar titlebar;

    @Override
    protected int getContentView() {
        return R.layout.gs;
    }

    public static void start(Context context, String lookType, String gameRecordId, String title) {
        Intent intent = new Intent(context, GameRecordListActivity.class);
        intent.putExtra("lookType", lookType);
        intent.putExtra("gameRecordId", gameRecordId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The request is queued before the layout manager is set below. Retrofit delivers Android
        // callbacks on the main thread after initData returns, so the manager is in place before
        // the adapter arrives.
        App.retrofit.create(ServerApi.class)
                .gameRecordInfo(getIntent().getStringExtra("lookType"), getIntent().getStringExtra("gameRecordId"))
                .enqueue(new Callback<GameRecordInfo>() {
                    @Override
                    public void onResponse(Call<GameRecordInfo> call, Response<GameRecordInfo> response) {
                        try {
                            // A null body or null data throws here and is only logged, which
                            // leaves the list without an adapter.
                            rv.setAdapter(new BaseQuickAdapter<GameRecordInfo.Data.List, BaseViewHolder>(R.layout.gt, response.body().data.list) {
                                @Override
                                protected void convert(BaseViewHolder helper, GameRecordInfo.Data.List item) {
                                    bindItem(helper, item);
                                }

                                protected void bindItem(BaseViewHolder helper, GameRecordInfo.Data.List item) {
                                    ImageUtil.loadImg((ImageView) helper.getView(R.id.nu), item.image);
                                    helper.setText(R.id.ai6, item.productName)
                                            .setText(R.id.aen, item.desc)
                                            .setImageResource(R.id.ju, item.getLevelPic(getIntent().getStringExtra("lookType")));
                                    // setGone's second argument means visible, so an empty or null
                                    // description hides the text view and any other description
                                    // shows it.
                                    if (TextUtils.isEmpty(item.desc)) {
                                        helper.setGone(R.id.aen, false);
                                    } else {
                                        helper.setGone(R.id.aen, true);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GameRecordInfo> call, Throwable t) {
                    }
                });

        // The title extra is shown at once, without waiting for the network reply.
        titlebar.setTitle(getIntent().getStringExtra("title"));
        rv.setLayoutManager(new LinearLayoutManager(this));
    }
}
