/*
 * Shows a caught-doll order with its expiry time. It reads a UserDollsEntity from the launching
 * Intent, shows the first entry's order number, its catch time and a date 15 days later, and lists
 * every doll horizontally with image and name. The back view returns to the caller and adds an
 * IS_FINISH result when the activity was launched with type NOTICE_ACTIVITY. The customer-service
 * view opens DollsRecordActivity. Views come from ButterKnife bindings, so they are usable only
 * after the content view is bound.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpiredDollsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements
        IDollsOrderMVP.View {

    private UserDollsEntity mDollEntity;

    @BindView(R.id.a7f)
    RecyclerView rvDoll;

    @BindView(R.id.ad6)
    TextView tvCatchTime;

    @BindView(R.id.ov)
    View bnBack;

    @BindView(R.id.aiv)
    TextView tvOrderNo;

    @BindView(R.id.afe)
    TextView tvExpireTime;

    private RecyclerAdapter<UserDollsEntity.Dolls> mDollAdp;
    /**
     * Formats with the device's default locale and time zone, so the shown times follow the device
     * setting.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * Values for the TYPE extra. Only NOTICE_ACTIVITY changes the back handler, and a missing
     * extra reads as 0, which matches neither value.
     */
    public static final int NOTICE_ACTIVITY = 1;
    public static final int USERDOLLS_ACTIVITY = 2;
    public static final String TYPE = "type";
    private int type;
    private String order_id;

    public static final String IS_FINISH = "isFinish";

    @Override
    protected int getContentView() {
        return R.layout.bc;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("dolls");
        // Without the dolls extra the screen cannot render, so it shows a toast, finishes and
        // returns before touching any view or reading other extras.
        if (serializable != null) {
            mDollEntity = (UserDollsEntity) serializable;
        } else {
            ToastUtil.showToast(this, "dolls对象为空");
            finish();
            return;
        }
        // updateView needs mDollEntity, so it runs only after the null check.
        updateView();
        order_id = intent.getStringExtra("order_id");
        type = intent.getIntExtra(TYPE, 0);
        bnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the type is NOTICE_ACTIVITY, the caller receives RESULT_OK with IS_FINISH
                // false; for any other type the activity finishes without setting a result.
                if (type == NOTICE_ACTIVITY) {
                    Intent intent = new Intent();
                    intent.putExtra(IS_FINISH, false);
                    ExpiredDollsActivity.this.setResult(RESULT_OK, intent);
                    ExpiredDollsActivity.this.finish();
                }
                finish();
            }
        });
        setupDollList();
    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    private void setupDollList() {
        mDollAdp = new RecyclerAdapter<UserDollsEntity.Dolls>(this, R.layout.jg, mDollEntity.list) {

            @Override
            protected void convert(BaseViewHolder holder, UserDollsEntity.Dolls bean) {

                holder.loadImage(R.id.r3, bean.dollImage);
                holder.setText2(R.id.aeu, bean.dollName);
            }
        };
        // The height is fixed to the value APPUtils.getWidth returns for 21.0F, so the horizontal
        // row does not size itself to its items.
        rvDoll.getLayoutParams().height = APPUtils.getWidth(this, 21.0F);
        rvDoll.setAdapter(mDollAdp);
        rvDoll.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> dolls) {

    }

    private void updateView() {
        // Only the first doll's order number and catch time are shown, so the list must hold at
        // least one entry.
        UserDollsEntity.Dolls dolls = mDollEntity.list.get(0);
        if (dolls == null) return;
        tvOrderNo.setText(dolls.orderId);
        // catchTime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic:
        // 1,500,000,000 s becomes 1,500,000,000,000 ms, which would overflow an int. The expiry
        // line below adds 1000L*60*60*24*15 = 1,296,000,000 ms.
        tvCatchTime.setText(format.format(new Date(dolls.catchTime * 1000L)));
        // expires 15 days after the catch time
        tvExpireTime.setText(format.format(new Date(dolls.catchTime * 1000L + 1000L * 60 * 60 * 24 * 15)));
    }

    @OnClick({R.id.ro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ro://客服
                // Opens the customer-service record screen for the logged-in account's username,
                // with 0 as the last argument.
                DollsRecordActivity.startDollsSelectorActivity(this, App.myAccount.data.username, 0);
                break;
        }
    }
}
