/*
 * Draws each row of the exchange screen from an OrderDolls item and branches on storage_status.
 * For status 0 it shows either a doll (the original or a chosen plan's doll) with its name and
 * optional tip, or a preset drawable picked from res by imgShowIndex when the row has no doll id.
 * Any other status shows the doll's image and name with a status note: a fixed string for 1,
 * otherwise the formatted send time. The child view anx is registered for clicks, which the
 * activity uses to open the plan dialog.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.OrderInfo;
import com.talrera.module.app.App;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ChangeDollsAdapter extends BaseQuickAdapter<OrderInfo.Data.Order.OrderDolls, BaseViewHolder> {

    private Context context;
    private List<OrderInfo.Data.Order.OrderDolls> data;
    private int[] res = {R.drawable.ae1, R.drawable.ae0, R.drawable.adv, R.drawable.adw, R.drawable.adz, R.drawable.ae2};


    public ChangeDollsAdapter(Context context, int layoutResId, @Nullable List<OrderInfo.Data.Order.OrderDolls> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo.Data.Order.OrderDolls item) {
        // The divider is hidden on the last row. The anx click goes to the activity's item-child
        // listener, and ad8 is hidden only when storage_status is 2.
        helper.setVisible(R.id.ao9, helper.getLayoutPosition() != data.size() - 1)
                .addOnClickListener(R.id.anx)
                .setGone(R.id.ad8, item.storage_status == 2);
        ImageView iv = helper.getView(R.id.u9);
        // Rows whose chosen plan is flagged isSelectedScheme hide the akr view.
        helper.setGone(R.id.akr, item.isSelectedScheme);
        if (item.storage_status == 0) {
            String tips = item.extraComStr;
            if (!TextUtils.isEmpty(item.doll_id)) {
                //有娃娃的状态下，图片取娃娃
                helper.setGone(R.id.alw, !TextUtils.isEmpty(tips));
                helper.setText(R.id.alw, tips);
                if (!TextUtils.isEmpty(item.image1)) {
                    ImageUtil.loadImg(iv, item.image1);
                } else {
                    helper.setImageDrawable(R.id.u9, ContextCompat.getDrawable(context, R.drawable.s9));
                }
                helper.setVisible(R.id.aeu, true);
                helper.setText(R.id.aeu, item.dollname);
            } else {
                //没有娃娃的状态下，图片取预置图片
                int i = item.imgShowIndex;
                // A negative imgShowIndex leaves the ImageView as it was; non-negative values
                // index into res, which has six entries.
                if (i >= 0) {
                    iv.setImageResource(res[i]);
                }
                helper.setGone(R.id.alw, false);
                helper.setVisible(R.id.aeu, true);
                helper.setText(R.id.aeu, item.extraComStr);
            }


        } else {
            if (!TextUtils.isEmpty(item.image1)) {
                ImageUtil.loadImg(iv, item.image1);
            } else {
                helper.setImageDrawable(R.id.u9, ContextCompat.getDrawable(context, R.drawable.s9));
            }
            helper.setGone(R.id.alw, true);
            helper.setText(R.id.aeu, item.dollname);
            if (item.storage_status == 1) {
                // The comma is added only when ad8 is visible, which the earlier setGone allows
                // only for status other than 2, so status 1 shows a comma before the string.
                helper.setText(R.id.alw, ((helper.getView(R.id.ad8).getVisibility() == View.VISIBLE) ? "," : "") + App.mContext.getString(R.string.lw));
            } else {
                // send_time is parsed as seconds and multiplied by 1000 to get the milliseconds
                // formartTime takes; a non-numeric value makes Long.parseLong throw.
                helper.setText(R.id.alw, ((helper.getView(R.id.ad8).getVisibility() == View.VISIBLE) ? "," : "") + App.mContext.getString(R.string.ed, TransitionTime.formartTime(Long.parseLong(item.send_time) * 1000)));
            }
        }
    }
}
