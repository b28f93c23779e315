/*
 * Shows shipment tracking for a box. It takes a BoxMainInfoBean from the doll extra and shows the
 * courier name, the tracking number and a logo chosen by sendCode. It then asks
 * mModel.queryLogistics for the tracking steps and fills a vertical list when the response
 * arrives. The loading indicator is shown before the request and dismissed on both success and
 * failure. A copy view puts the tracking number on the clipboard.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseView;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查看物流详情界面
 */
public class LogisticsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements BaseView {

    @BindView(R.id.ab6)
    NewTitleBar titlebar;

    @BindView(R.id.afk)
    TextView tvExpress;

    @BindView(R.id.afp)
    TextView tvExpressNo;

    @BindView(R.id.ady)
    TextView tvCopy;

    @BindView(R.id.qa)
    ImageView ivExpress;

    @BindView(R.id.a7h)
    RecyclerView rvExpress;

    /**
     * Filled only by the callback, so the list stays empty until the request returns data.
     */
    private RecyclerAdapter<Logistic.Bean> mAdp;

    @Override
    protected int getContentView() {
        return R.layout.bl;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        BoxMainInfoBean logistics = (BoxMainInfoBean) intent.getSerializableExtra("doll");
        // Without the extra the screen has nothing to show, so it shows a toast and finishes
        // before using any view or starting a request.
        if (logistics == null) {
            ToastUtil.showToastRes(this, R.string.g9);
            finish();
            return;
        }
        titlebar.setTitle("物流信息");
        tvExpressNo.setText(logistics.sendId);
        String temp = logistics.sendName;
        tvExpress.setText(temp);
        // courier logo by send code, falling back to a default image
        int logoRes = getResources().getIdentifier("exp_" + logistics.sendCode.toLowerCase(), "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable exists under exp_ plus the lower-cased
        // sendCode. For example, sendCode ABC looks up exp_abc, so an unknown courier gets
        // R.drawable.s9.
        if (logoRes == 0) logoRes = R.drawable.s9;
        ivExpress.setImageResource(logoRes);
        showLoadingProgress();
        // enqueue returns at once, and the result arrives later through the callback field.
        mModel.queryLogistics(logistics.sendId, logistics.sendCode).enqueue(callback);
        mAdp = new RecyclerAdapter<Logistic.Bean>(this, R.layout.ky) {

            @Override
            protected void convert(BaseViewHolder holder, Logistic.Bean item) {
                // Row decorations depend on position. With three steps, position 0 is activated
                // and passes true for R.id.tp, only position 2 passes true for R.id.q9, every row
                // passes true for R.id.v9, and R.id.ij gets true for positions 0 and 1. With one
                // step, q9, v9 and ij all get false.
                int pos = holder.getAdapterPosition();
                int count = getItemCount();
                TextView tv = (TextView) holder.getView(R.id.afk);
                tv.setText(item.getAcceptStation() + "\n" + item.getAcceptTime());
                tv.setActivated(pos == 0);
                holder.setGone(R.id.tp, pos == 0);
                boolean bottom = pos + 1 == count && count > 1;
                holder.setGone(R.id.q9, bottom);
                holder.setGone(R.id.v9, count > 1);
                holder.setGone(R.id.ij, !(pos + 1 == count));
            }
        };
        rvExpress.setAdapter(mAdp);
        rvExpress.setLayoutManager(new LinearLayoutManager(this));
    }

    private Callback<BaseEntity<Logistic>> callback = new Callback<BaseEntity<Logistic>>() {
        @Override
        public void onResponse(Call<BaseEntity<Logistic>> call, Response<BaseEntity<Logistic>> response) {
            // A missing body or missing data leaves the list empty and shows no message.
            if (response.body() != null && response.body().data != null)
            mAdp.onLoadSuccess(response.body().data.getList(), false);
            dismissLoadingProgress();
        }

        @Override
        public void onFailure(Call<BaseEntity<Logistic>> call, Throwable t) {
            // On a failed request only the indicator is dismissed, and the list stays empty.
            dismissLoadingProgress();
        }
    };

    @OnClick({R.id.ady})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //复制单号
            case R.id.ady:
                // TextUtils.isEmpty is true for both null and zero-length text, so an empty number
                // is never copied.
                if (!TextUtils.isEmpty(tvExpressNo.getText())) {
                    MiscUtils.copyToClipboard(this, tvExpressNo.getText().toString());
                } else {
                    ToastUtil.showToast(this, "复制异常");
                }
                break;
        }
    }
}
