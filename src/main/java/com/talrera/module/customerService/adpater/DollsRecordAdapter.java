/*
 * Binds each play-record row to its view: convert casts the item and passes it to fillItemView,
 * which sets the icon, name and start time, then derives the status text, its color and the flag
 * for the appeal view from the result and appeal fields.
 */
package com.talrera.module.customerService.adpater;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DollsRecordAdapter extends BaseQuickAdapter {

    /**
     * Indexed by a non-negative result code; codes above 2 are clamped to the last entry.
     */
    private String[] graspStateTexts = new String[]{'未' + "抓中", "成功抓中", "保夹获赠"};
    /**
     * Indexed by a positive appeal state; states above 5 fall back to the last entry.
     */
    private String[] appealStateTexts = new String[]{"未抓中", "已申诉", "已驳回", "已补币", "已补娃娃", "已申诉"};
    private Context context;

    public static final String GRASP = "1";//抓中
    public static final String UNGRASP = "0";//未抓中


    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        fillItemView(helper, (DollsRecordEntity.PlayListBean) item);

    }

    public DollsRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DollsRecordEntity.PlayListBean> data) {
        super(layoutResId, data);
        this.context = context;

    }


    /**
     * 填充每一个view
     */
    protected void fillItemView(BaseViewHolder holder, DollsRecordEntity.PlayListBean listBean) {
        ImageUtil.loadImg((ImageView) holder.getView(R.id.hd), listBean.getIcon());
        holder.setText(R.id.ai6, listBean.getDollname());
        // Start time arrives as a string of epoch seconds, so it is scaled to milliseconds; a
        // non-numeric value throws NumberFormatException.
        Date d = new Date(Long.parseLong(listBean.getStart_time()) * 1000);
        holder.setText(R.id.aeg, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(d));


        //设置状态
        String result = listBean.getResult();
        int resultInt = Integer.parseInt(result);
        String state;
        // A negative result such as -1 is read as index 0, so the grasp lookup never goes below
        // the array.
        if (resultInt < 0) {
            result = "0";
        } else {
            result = listBean.getResult();
        }
        int appealState = listBean.getAppeal_state();
        // Appeal state wins over the grasp result: state 2 gives the rejected text, state 9 clamps
        // to index 5, and result 7 with no appeal clamps to index 2.
        if (listBean.getAppeal_state() > 0) {
            state = appealStateTexts[Math.min(appealStateTexts.length - 1, listBean.getAppeal_state())];
        } else {
            state = graspStateTexts[Math.min(graspStateTexts.length - 1, Integer.parseInt(result))];
        }
        holder.setText(R.id.ale, state);


        int resultColor = ContextCompat.getColor(context, R.color.d1);
        boolean hideAppealBtn = false;
        // Rows are recycled, so the time view is made visible again after a processing row may
        // have hidden it.
        holder.getView(R.id.aeg).setVisibility(View.VISIBLE);

        if (resultInt > 0) {//抓中
            resultColor = ContextCompat.getColor(context, R.color.gv);
        } else if (resultInt == -1) {//处理中

            holder.getView(R.id.aeg).setVisibility(View.GONE);
            holder.setText(R.id.ale, "处理中");
        } else {//未抓中
            // Only a result of 0 or below other than -1, with no appeal yet, sets the flag true;
            // every other case leaves it false.
            if (appealState == 0) {//还未申诉
                hideAppealBtn = true;
            }

        }

        holder.setTextColor(R.id.ale, resultColor);
        holder.setGone(R.id.oi, hideAppealBtn);
    }

}
