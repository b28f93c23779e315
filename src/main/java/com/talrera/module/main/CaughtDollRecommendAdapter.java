/*
 * Binds recommended box items to grid cells. Cell margins alternate with the parity of the layout
 * position, and the image container is sized as a percentage. Each cell loads the picture with
 * Glide, shows the series name and a price label whose background depends on the price length, and
 * shows a pre-sale ship date when the item is on pre-sale. Item ids are simply the positions.
 */
package com.talrera.module.main;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.RecommendBoxBean;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.MiscUtils;

public class CaughtDollRecommendAdapter extends BaseQuickAdapter<RecommendBoxBean.BoxList, BaseViewHolder> {
    /**
     * Refreshed from each bound item view and then used by bindBoxDetails for Glide and string
     * lookups.
     */
    private Context context;

    protected CaughtDollRecommendAdapter(){
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBoxBean.BoxList item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RecommendBoxBean.BoxList item) {
        context = helper.itemView.getContext();

        helper.getLayoutPosition();

        ConstraintLayout constraintLayout = (ConstraintLayout) helper.getView(R.id.dw);
        // Copies the cell's current params so that only the margins change.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(constraintLayout.getLayoutParams());
        // Odd positions get right 2 dp and bottom 15 dp; even ones get left 5 dp, right 10 dp and
        // bottom 15 dp. Example: position 3 is odd, position 4 is even.
        if((helper.getLayoutPosition()) % 2 == 1) {
            layoutParams.setMargins(0,0, ALDisplayMetricsManager.dip2px(context, 2), ALDisplayMetricsManager.dip2px(context, 15));
        }else {
            layoutParams.setMargins(ALDisplayMetricsManager.dip2px(context, 5),0, ALDisplayMetricsManager.dip2px(context, 10), ALDisplayMetricsManager.dip2px(context, 15));
        }

        constraintLayout.setLayoutParams(layoutParams);

        View imgContainer = helper.getView(R.id.a0z);
        APPUtils.setPercentSize(imgContainer, 1, 46f);

        bindBoxDetails(helper, item);
    }

    private void bindBoxDetails(BaseViewHolder helper, RecommendBoxBean.BoxList item) {
        Glide.with(context)
                .load(APPUtils.getImgUrl(item.getPic()))
                .into((ImageView) helper.getView(R.id.nu));
        helper.setText(R.id.acs, item.getSeriesName());

        // Chooses the background by the length of the price string, which must not be null. For
        // example, "128" gets aak and "99" gets aaj.
        if(item.getPrice().length() > 2){
            helper.setBackgroundRes(R.id.ajg, R.drawable.aak);
        }else{
            helper.setBackgroundRes(R.id.ajg, R.drawable.aaj);
        }
        helper.setText(R.id.ajg, context.getString(R.string.lh, item.getPrice()));

        //  预售
        if(item.getPreSale() == 1){
            helper.setVisible(R.id.xp, true);
            // saleTime is multiplied by 1000L to get milliseconds; the long literal keeps large
            // second values from overflowing an int.
            helper.setText(R.id.akh,  MiscUtils.formatMonthDay(item.getSaleTime() * 1000L) + "发货");
        }else{
            helper.setVisible(R.id.xp, false);
        }
    }


    /**
     * Ids equal positions, so they stay stable only while items keep their places.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
