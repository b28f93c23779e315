/*
 * Adapter whose rows bind nothing, because convert calls an empty convertHeader hook.
 * CapsuleFragment gives it an empty list and uses it only to carry its header view.
 */
package com.talrera.module.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CapsuleHeadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CapsuleHeadAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        convertHeader(helper, item);
    }

    protected void convertHeader(BaseViewHolder helper, String headerContent) {
    }
}
