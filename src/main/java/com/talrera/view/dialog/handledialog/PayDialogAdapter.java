/*
 * Binds charge coupons into a single-choice list. Each row shows a condition/extra text, the
 * bean's name or a fixed string, plus an activated check image and a click handler. A click clears
 * isSelect on every item, sets it on the tapped bean and redraws the list. The next bind then
 * records that bean in selected, which getSelected hands back to the dialog.
 */
package com.talrera.view.dialog.handledialog;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.coin.buycoin.CouponBean;

public class PayDialogAdapter extends BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder> {

    /**
     * Set only while binding a row whose isSelect is true; nothing in this adapter resets it to
     * null.
     */
    CouponBean.DataBean.ChargeCouponBean selected;


    protected PayDialogAdapter() {
        super(0);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponBean.DataBean.ChargeCouponBean o) {
        bindCoupon(baseViewHolder, o);
    }


    public CouponBean.DataBean.ChargeCouponBean getSelected() {
        return selected;
    }

    protected void bindCoupon(BaseViewHolder holder, CouponBean.DataBean.ChargeCouponBean bean) {

        if (bean.getId() != -1) {
            if (bean.getCondition() < 100) {
                // Condition is divided by 100 as a float, so a condition of 1500 shows as "15.0"
                // next to the extra value.
                holder.setText(R.id.ae9, mContext.getString(R.string.f5, String.valueOf((float) bean.getCondition() / 100), String.valueOf(bean.getExtra())));
            } else {
                holder.setText(R.id.ae9, mContext.getString(R.string.f5, String.valueOf((float) bean.getCondition() / 100), String.valueOf(bean.getExtra())));
            }
        } else {
            // An id of -1 marks a row that shows the bean's own name instead of the formatted
            // condition.
            holder.setText(R.id.ae9, bean.getName());
        }

        ImageView imageView = (ImageView) holder.getView(R.id.si);
        if (bean.isSelect) {
            imageView.setActivated(bean.isSelect);
            selected = bean;
        } else {
            imageView.setActivated(bean.isSelect);
        }

        holder.itemView.setOnClickListener(view -> onCouponClick(bean, view));

        // This runs last, so for a coupon_id of 0 the t0 string replaces whatever text the
        // branches above set.
        if (bean.getCoupon_id() == 0) {
            holder.setText(R.id.ae9, mContext.getString(R.string.t0));
        }
    }

    private void onCouponClick(CouponBean.DataBean.ChargeCouponBean bean, View view) {

        for (CouponBean.DataBean.ChargeCouponBean coupon : getData()) {
            coupon.isSelect = false;
        }

        bean.isSelect = true;

        notifyDataSetChanged();

    }

}
