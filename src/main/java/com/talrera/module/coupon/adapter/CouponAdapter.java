/*
 * Binds one coupon row per list item: convert casts each item to a coupon ListBean and passes it
 * to bindItem, which fills the type-specific text, then the validity period, then applies the
 * style chosen by couponMode. couponMode is shared by every row, so the owner must call
 * setCouponMode before rows are bound for the style to apply; the default 0 matches no case and
 * leaves styling untouched. The amg child view is registered for clicks so the owner's item-child
 * listener receives them.
 */
package com.talrera.module.coupon.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.util.MiscUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter {


    /**
     * Expected to be 2001, 2002 or 2003; any other value, including the initial 0, makes bindItem
     * skip the styling switch.
     */
    private int couponMode;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Items that are not a ListBean fail here with a ClassCastException.
        CouponEntity.DataBean.ListBean il = (CouponEntity.DataBean.ListBean) item;

        bindItem(helper, il);

    }

    public void setCouponMode(int couponMode) {
        this.couponMode = couponMode;
    }

    public CouponAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * 绑定listItem
     *
     * @param baseViewHolder
     * @param listBean
     */
    protected void bindItem(BaseViewHolder baseViewHolder, CouponEntity.DataBean.ListBean listBean) {

        // Only the type strings express and charge are handled; any other type sets none of these
        // views, so a recycled holder keeps what its previous row showed.
        if (TextUtils.equals("express", listBean.getType())) {
            baseViewHolder.setText(R.id.amc, "包邮券");
            baseViewHolder.setGone(R.id.aht, false);
            baseViewHolder.setGone(R.id.ahu, false);
            baseViewHolder.setVisible(R.id.aih, true);
            baseViewHolder.setText(R.id.afj, "订单免运费一次");

        } else if (TextUtils.equals("charge", listBean.getType())) {
            baseViewHolder.setText(R.id.amc, "现金券");
            baseViewHolder.setVisible(R.id.aht, true);
            baseViewHolder.setVisible(R.id.ahu, true);
            baseViewHolder.setGone(R.id.aih, false);
            baseViewHolder.setText(R.id.aht, listBean.getExtra());

            // The condition and extra values fill the format arguments of string e3, in that
            // order.
            baseViewHolder.setText(R.id.afj, mContext.getString(R.string.e3, listBean.getCondition(), listBean.getExtra()));
        }

        showValidPeriod(baseViewHolder, listBean);

        // Runs after showValidPeriod, so applyUsedStyle can overwrite the aeg period text with the
        // use time.
        switch (couponMode) {
            case 2001://未使用
                applyUnusedStyle(baseViewHolder, listBean);
                break;
            case 2002://已使用
                applyUsedStyle(baseViewHolder, listBean);
                break;
            case 2003://已过期
                applyExpiredStyle(baseViewHolder, listBean);
                break;
        }

        // Registers amg so clicks on it reach the owner's OnItemChildClickListener together with
        // the row position.
        baseViewHolder.addOnClickListener(R.id.amg);

    }

    /**
     * 未使用样式
     *
     * @param baseViewHolder
     * @param listBean
     */
    private void applyUnusedStyle(BaseViewHolder baseViewHolder, CouponEntity.DataBean.ListBean listBean) {
        // End times are stored in seconds, so the clock is divided down to seconds before
        // comparing.
        long time = System.currentTimeMillis() / 1000L;
        // Fewer than 86,400 seconds (one day) left shows q_ and colors aeg with g0; for example an
        // end time 3,600 s away gives 3600 < 86400. A coupon already past its end gives a negative
        // difference and also takes this branch.
        if (listBean.getEndTime() - time < 24 * 60 * 60) {
            baseViewHolder.setVisible(R.id.q_, true);
            baseViewHolder.setTextColor(R.id.aeg, ContextCompat.getColor(mContext, R.color.g0));
        } else {
            baseViewHolder.setVisible(R.id.q_, false);
            baseViewHolder.setTextColor(R.id.aeg, ContextCompat.getColor(mContext, R.color.ba));
        }
        baseViewHolder.setTextColor(R.id.amc, ContextCompat.getColor(mContext, R.color.ba));
        baseViewHolder.setTextColor(R.id.afj, ContextCompat.getColor(mContext, R.color.ba));
        baseViewHolder.setVisible(R.id.amg, true);
        baseViewHolder.setGone(R.id.tq, false);
        baseViewHolder.setImageResource(R.id.oz, R.drawable.a13);
    }

    /**
     * 已使用样式
     *
     * @param baseViewHolder
     * @param listBean
     */
    private void applyUsedStyle(BaseViewHolder baseViewHolder, CouponEntity.DataBean.ListBean listBean) {

        baseViewHolder.setTextColor(R.id.amc, ContextCompat.getColor(mContext, R.color.co));
        baseViewHolder.setTextColor(R.id.afj, ContextCompat.getColor(mContext, R.color.co));
        baseViewHolder.setTextColor(R.id.aeg, ContextCompat.getColor(mContext, R.color.co));
        baseViewHolder.setGone(R.id.amg, false);
        baseViewHolder.setVisible(R.id.tq, true);
        baseViewHolder.setImageResource(R.id.tq, R.drawable.a17);
        baseViewHolder.setImageResource(R.id.oz, R.drawable.a16);
        // useTime is in seconds and is scaled to milliseconds for formatting.
        baseViewHolder.setText(R.id.aeg, "使用时间：" + MiscUtils.formatDateMinute(listBean.getUseTime() * 1000L));

    }

    /**
     * 已过期样式
     *
     * @param baseViewHolder
     * @param listBean
     */
    private void applyExpiredStyle(BaseViewHolder baseViewHolder, CouponEntity.DataBean.ListBean listBean) {

        baseViewHolder.setTextColor(R.id.amc, ContextCompat.getColor(mContext, R.color.dh));
        baseViewHolder.setTextColor(R.id.afj, ContextCompat.getColor(mContext, R.color.dh));
        baseViewHolder.setTextColor(R.id.aeg, ContextCompat.getColor(mContext, R.color.dh));
        baseViewHolder.setGone(R.id.amg, false);
        baseViewHolder.setVisible(R.id.tq, true);
        baseViewHolder.setImageResource(R.id.tq, R.drawable.a15);
        baseViewHolder.setImageResource(R.id.oz, R.drawable.a14);

    }

    /**
     * 适用期限
     *
     * @param baseViewHolder
     * @param listBean
     */
    private void showValidPeriod(BaseViewHolder baseViewHolder, CouponEntity.DataBean.ListBean listBean) {
        // Start and end are stored in seconds; each is scaled by 1000, formatted, and the two
        // times are joined with a hyphen.
        baseViewHolder.setText(R.id.aeg, MiscUtils.formatDateMinute(listBean.getStartTime() * 1000L) + "-" + MiscUtils.formatDateMinute(listBean.getEndTime() * 1000L));
    }

}
