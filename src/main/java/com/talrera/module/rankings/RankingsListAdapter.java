/*
 * Binds current ranking rows with a numbered badge, an avatar with a default image, a nick and a
 * formatted count. The badge number is the adapter position plus 3.
 */
package com.talrera.module.rankings;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.RankingsEntity;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

public class RankingsListAdapter extends BaseQuickAdapter<RankingsEntity.Rankings, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, RankingsEntity.Rankings item) {
        bindRankings(helper, item);
    }

    protected void bindRankings(BaseViewHolder helper, RankingsEntity.Rankings item) {
        int pos = helper.getLayoutPosition();
        int adapterPos = helper.getAdapterPosition();

        // The badge uses the adapter position, not the layout position read just above.
        setRankBadge(helper, adapterPos, item);

        // A null or empty avatar loads the bundled default drawable.
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.on), item.avatar);
        } else {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.on), R.drawable.a7a);
        }
        helper.setText(R.id.aic, item.nick);
        helper.setText(R.id.ad1, App.mContext.getString(R.string.e6, item.count));
    }

    /**
     * 设置排名标示
     *
     * @param helper
     * @param pos
     * @param item
     */
    private void setRankBadge(BaseViewHolder helper, int pos, RankingsEntity.Rankings item) {
        // The text is the position offset by 3, so adapter position 0 shows "3" and position 4
        // shows "7". The sj view is always hidden.
        helper.setText(R.id.ajo, "" + (pos + 3));
        helper.setVisible(R.id.sj, false);
        helper.setVisible(R.id.ajo, true);
    }

    /**
     * Passes layout id 0 to the base adapter. This constructor is protected and is the only one
     * here.
     */
    protected RankingsListAdapter() {
        super(0);
    }

}
