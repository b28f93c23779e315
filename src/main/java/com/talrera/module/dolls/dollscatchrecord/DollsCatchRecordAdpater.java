/*
 * Binds one catch record to a list row: convert hands each item to bindRecord, which loads a
 * rounded avatar, sets a day-distance text for the record's time and sets the nickname. The
 * fragment supplies the rows and appends each fetched page to them.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class DollsCatchRecordAdpater extends BaseQuickAdapter<DollsCatchRecordEntity.CatchRecords, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, DollsCatchRecordEntity.CatchRecords records) {

        bindRecord(helper, records);

    }

    private TransitionTime transitionTime;

    public DollsCatchRecordAdpater(@LayoutRes int layoutResId, @Nullable List<DollsCatchRecordEntity.CatchRecords>
            datas) {

        super(layoutResId, datas);

    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param record
     */
    protected void bindRecord(BaseViewHolder holder, DollsCatchRecordEntity.CatchRecords record) {

        // An empty or null avatar falls back to a bundled drawable, so every row is given an image
        // source.
        if (!TextUtils.isEmpty(record.avatar)) {

            ImageUtil.loadRoundImg((ImageView) holder.getView(R.id.on), record.avatar);

        } else {

            ImageUtil.loadRoundImg((ImageView) holder.getView(R.id.on), (Integer) R.drawable.a7a);

        }
        // Anchors the time text to the moment of binding, so the distance shown is worked out
        // against the current time each time a row is bound.
        transitionTime = new TransitionTime(System.currentTimeMillis());

        holder.setText(R.id.ad6, transitionTime.twoDateDistanceOfDay(record.time));

        holder.setText(R.id.aic, record.nick);

    }
}
