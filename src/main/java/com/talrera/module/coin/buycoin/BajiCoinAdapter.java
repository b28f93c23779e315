/*
 * Binds each ProductInfo row of the purchase list: an optional tag label, a main icon, an optional
 * second image, the quantity and price texts, and a selection check mark and background.
 * BajiCoinDialog owns the list and sets each item's selected flag before it refreshes the list, so
 * the adapter only reads item state and never changes it.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class BajiCoinAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
    public BajiCoinAdapter(int layoutResId, @Nullable List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ProductInfo item) {
        // setGone shows the view only when its second argument is true, so the tag label appears
        // only when the tag is non-empty.
        if (TextUtils.isEmpty(item.getTag())){
            helper.setGone(R.id.aji,false);
        }else {
            helper.setGone(R.id.aji,true);
            helper.setText(R.id.aji,item.getTag());
        }
        // A non-empty subtitle is loaded as an image URL. Otherwise the icon comes from the amount
        // bands below: an amount of 120 is above 50 and at most 300, so R.drawable.ado is used.
        if (TextUtils.isEmpty(item.getSubtitle())) {
            // 没有图片地址时按金额选择本地图标
            if (item.getAmountValue() <= 10) {
                helper.setImageResource(R.id.rd, R.drawable.adn);
            } else if (item.getAmountValue() <= 50) {
                helper.setImageResource(R.id.rd, R.drawable.adp);
            } else if (item.getAmountValue() <= 300) {
                helper.setImageResource(R.id.rd, R.drawable.ado);
            } else if (item.getAmountValue() <= 800) {
                helper.setImageResource(R.id.rd, R.drawable.adq);
            } else if (item.getAmountValue() <= 3000) {
                helper.setImageResource(R.id.rd, R.drawable.adr);
            } else {
                helper.setImageResource(R.id.rd, R.drawable.ads);
            }
        } else {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.rd), item.getSubtitle());
        }
        if (TextUtils.isEmpty(item.getDescription())){
            helper.setGone(R.id.tt,false);
        }else {
            helper.setGone(R.id.tt,true);
            ImageUtil.loadImg((ImageView) helper.getView(R.id.tt), item.getDescription());
        }
        helper.setText(R.id.adh, item.getProductId()+"乐币");
        // The amount becomes a string, goes through APPUtils.subZeroAndDot and is formatted into
        // R.string.om.
        helper.setText(R.id.akc, App.mContext.getString(R.string.om, APPUtils.subZeroAndDot(item.getAmountValue() + "")));
        // The check mark and the background both follow isSelected, which the dialog's selectItem
        // sets for the chosen row and clears on all the others.
        helper.setGone(R.id.rk, item.isSelected());
        helper.setBackgroundRes(R.id.a4m, item.isSelected() ? R.drawable.g_ : R.drawable.ga);
    }
}
