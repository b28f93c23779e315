/*
 * Binds one pay-history record per row: it loads the record's image URL, or a bundled drawable
 * when the URL is empty. It also sets the formatted time, the title, and the amount inserted into
 * a string resource.
 */
package com.talrera.module.substitute;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.util.MiscUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class SubstituteRecordAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindRecord(holder,(SubstituteEntity.RecordItem) o);
    }

    public SubstituteRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindRecord(BaseViewHolder holder, SubstituteEntity.RecordItem recordItem){
        // An empty URL falls back to the s9 drawable, so a recycled row never keeps another
        // record's image.
        if(!TextUtils.isEmpty(recordItem.getImageUrl())){
            ImageUtil.loadImg((ImageView)holder.getView(R.id.on),recordItem.getImageUrl());
        }else{
            ImageUtil.loadImg((ImageView)holder.getView(R.id.on),R.drawable.s9);
        }
        holder.setText(R.id.aeg, MiscUtils.formatDateTime(recordItem.getTime()));
        holder.setText(R.id.ai6,recordItem.getTitle());
        // The amount is inserted as text, exactly as the server sent it.
        holder.setText(R.id.ac6,mContext.getString(R.string.lh,recordItem.getAmount()));
    }
}
