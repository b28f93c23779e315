/*
 * Shows one play record for feedback and opens customer-service chat about it. initData reads the
 * record from the serializable "doll" extra and fills the name, start time, result text and icon.
 * Tapping the feedback view passes the same record to KefuChatLauncher in a Bundle under the same
 * "doll" key.
 */
package com.talrera.module.customerService;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 申诉反馈
 */

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.aaz)
    TitleBar mTitleBar;
    @BindView(R.id.hh)
    ImageView mCvAvatarQ;
    @BindView(R.id.ai8)
    TextView mTvNameQ;
    @BindView(R.id.aeh)
    TextView mTvDateQ;
    @BindView(R.id.alf)
    TextView mTvStatusQ;
    @BindView(R.id.afw)
    TextView mTvFeedback;
    private DollsRecordEntity.PlayListBean doll;
    public static final String UNGRASP = "0"; //未抓中
    public static final String GRASP = "1";  //抓中
    public static final String DOLL_AVATAR = "doll_avatar";
    public static final String DOLL_NAME = "doll_name";
    public static final String DATE = "date";
    public static final String STAUTS = "stauts";

    @Override
    protected int getContentView() {
        return R.layout.ce;
    }

    @Override
    protected void initData() {

        mTitleBar.setTitle("问题反馈");

        // If the extra is missing, every field stays blank and onClick sends a null record.
        doll = (DollsRecordEntity.PlayListBean) getIntent().getSerializableExtra("doll");

        if (doll != null) {

            String avatar = doll.getIcon();

            mTvNameQ.setText(doll.getDollname());

            // start_time is read as seconds since the epoch and multiplied by 1000 for Date; a
            // non-numeric value throws NumberFormatException.
            Date date = new Date(Long.parseLong(doll.getStart_time()) * 1000);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dateStr = format.format(date);

            mTvDateQ.setText(dateStr);

            // Only UNGRASP and GRASP set the status text; any other result leaves the view
            // unchanged.
            switch (doll.getResult()){
                case UNGRASP:
                    mTvStatusQ.setText(getResources().getString(R.string.sr));
                    break;
                case GRASP:
                    mTvStatusQ.setText(getResources().getString(R.string.he));
                    break;
            }

            // An empty icon falls back to a drawable in the app's resources instead of a remote
            // image.
            if (!TextUtils.isEmpty(avatar)) {
                ImageUtil.loadImg(mCvAvatarQ, avatar);
            } else {
                ImageUtil.loadImg(mCvAvatarQ, R.drawable.a7a);
            }

        }
    }

    @OnClick({R.id.afw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.afw:
                Bundle bundle = new Bundle();
                bundle.putSerializable("doll",doll);
                KefuChatLauncher.create(this).open(bundle);
        }
    }
}
