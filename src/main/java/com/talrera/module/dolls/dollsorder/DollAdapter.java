/*
 * Binds each prize entry to a list row and flips its check state on tap. It then hands the recount
 * and the enabling of rows back to DollsOrderActivity.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.bean.MyAwardInfoBean.AwardInfoData;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;

class DollAdapter extends RecyclerAdapter<AwardInfoData> {

    /**
     * Host activity, used for drawables, the view visibility helpers, the MaxChecks limit and the
     * recount after each tap.
     */
    final DollsOrderActivity activity;

    DollAdapter(DollsOrderActivity activity, Context context, int resId) {
        super(context, resId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, AwardInfoData data) {
        // Rows without an image URL get a fixed drawable, so a recycled row does not keep the
        // previous item's picture.
        if (!TextUtils.isEmpty(data.getImage())) {
            holder.loadImage(R.id.q1, data.getImage());
        } else {
            holder.setImageDrawable2(R.id.q1, ContextCompat.getDrawable(activity, R.drawable.s9));
        }
        TextView tvDollStatus = (TextView) holder.getView(R.id.ael);
        TextView tvBackTime = (TextView) holder.getView(R.id.afg);
        View vCheckBox = holder.getView(R.id.e2);
        activity.hideView(tvDollStatus);
        // Enabled follows boxEnable and activated follows boxChecked. Selected is set only on
        // disabled rows, so a row blocked by the limit can look different from a plain unchecked
        // one.
        vCheckBox.setEnabled(data.boxEnable);
        vCheckBox.setActivated(data.boxChecked);
        vCheckBox.setSelected(!data.boxEnable);
        vCheckBox.setVisibility(View.VISIBLE);
        activity.showView(tvBackTime);
        holder.setText2(R.id.afg, MiscUtils.remainingDaysUntil(data.getExpireTime()));
        holder.setText2(R.id.aer, data.getProductName());
        // View ii shows on every row but the last: with 3 items, positions 0 and 1 show it, and
        // position 2 (not below 3 - 1) hides it.
        holder.setVisible(R.id.ii, holder.getAdapterPosition() < getDataSize() - 1);
        holder.setItemOnClickListener(v -> {
            if (!data.boxEnable) {
                ToastUtil.showToast(activity, activity.getString(R.string.rq, String.valueOf(activity.MaxChecks)));
                return;
            }

            // Flip first, then let the activity recount and reset the boxEnable flags, then rebind
            // this row so its check view shows the new state.
            data.boxChecked = !data.boxChecked;
            activity.updateDollStatus();
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
