/*
 * Binds each VIP power entry into a list row by showing its name and description and loading its
 * icon into an image view. Every item handed to the adapter must be a VipInfo.DataBean.PowersBean,
 * because convert casts to that type.
 */
package com.talrera.module.vip.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.vip.bean.VipInfo;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter {
    public VipAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The unchecked cast throws ClassCastException if the data list holds any other type.
        bindPower(helper, (VipInfo.DataBean.PowersBean) item);
    }

    protected void bindPower(BaseViewHolder helper, VipInfo.DataBean.PowersBean item) {
        helper.setText(R.id.am4, item.getName());
        helper.setText(R.id.afj, item.getDescribe());
        ImageUtil.loadImg((ImageView) helper.getView(R.id.r3), item.getIcon());
    }
}
