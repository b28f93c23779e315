/*
 * Binds each appeal record to a row: icon, doll name, start time formatted from epoch seconds, a
 * status label picked by appeal_state, and a divider that the last row hides.
 */
package com.talrera.module.appeal;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppealRecordAdapter extends BaseQuickAdapter<AppealRecordEntity.AppealRecord, BaseViewHolder> {

    private String[] statusNames = new String[]{"已申诉", "已驳回", "已补币", "已补娃娃", "补币审核中", "补娃娃审核中"};

    public AppealRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppealRecordEntity.AppealRecord item) {

        bindRecord(helper, item);

    }

    protected void bindRecord(BaseViewHolder helper, AppealRecordEntity.AppealRecord item) {
        ImageUtil.loadOverShapeImg((ImageView) helper.getView(R.id.hd), item.icon);
        // An empty dollName clears the recycled row's previous text.
        if (!TextUtils.isEmpty(item.dollName)) {
            // An empty dollName still sets empty text, so a recycled row drops its old name.
            helper.setText(R.id.ai6, item.dollName);
        } else {
            helper.setText(R.id.ai6, "");
        }
        // start holds epoch seconds as decimal text, and times 1000 gives the milliseconds Date
        // expects: 1500000000 becomes 1500000000000.
        Date date = new Date(Long.parseLong(item.start) * 1000);
        helper.setText(R.id.aeg, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date));
        // The index is appeal_state minus one, capped at the last label: state 3 reads index 2,
        // and state 9 reads index 5.
        helper.setText(R.id.ale, statusNames[Math.min(statusNames.length - 1, item.appeal_state - 1)]);
        // With the single header at position 0, rows sit at 1 to n, so the last row's position
        // equals the data size.
        if (helper.getLayoutPosition() == getData().size()) {
            helper.setGone(R.id.aoz, false);
        } else {
            helper.setGone(R.id.aoz, true);
        }
    }

}
