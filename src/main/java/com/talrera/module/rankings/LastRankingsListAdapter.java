/*
 * Binds each row of the last-period ranking: a place badge, an avatar with a default image, a
 * nick, a formatted count and an optional headwear image. Positions 0 to 2 get image badges, and
 * later positions get a number.
 */
package com.talrera.module.rankings;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * 上期排名
 */
public class LastRankingsListAdapter extends BaseQuickAdapter<LastRankingsEntity.Rankings, BaseViewHolder> {
    public LastRankingsListAdapter(@LayoutRes int layoutResId, @Nullable List<LastRankingsEntity.Rankings> rankings) {
       super(layoutResId, rankings);
    }

    @Override
    protected void convert(BaseViewHolder helper, LastRankingsEntity.Rankings item) {
        bindRankings(helper, item);
    }

    protected void bindRankings(BaseViewHolder helper, LastRankingsEntity.Rankings item) {
        // The adapter position chooses the badge, so the first data row gets the first-place
        // image.
        int pos = helper.getAdapterPosition();
        setRankBadge(helper, pos, item);

        // A null or empty avatar falls back to a bundled drawable instead of a URL.
        if(!TextUtils.isEmpty(item.avatar)) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.on), item.avatar);
        } else {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.on), R.drawable.a7a);
        }
        helper.setText(R.id.aic, item.nick);
        // The count is formatted into string resource e6 through the application context.
        helper.setText(R.id.ad1, App.mContext.getString(R.string.e6, item.count));
        // The headwear view is hidden whenever the image is null, so a reused row does not keep
        // another user's headwear.
        if (item.headWearImage != null) {
            helper.setVisible(R.id.or,true);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.or), item.headWearImage);
        } else {
            helper.setVisible(R.id.or,false);
        }
    }

    /**
     * 设置排名标示
     *
     * @param helper
     * @param pos
     * @param item
     */
    private void setRankBadge(BaseViewHolder helper, int pos, LastRankingsEntity.Rankings item) {
        // Positions 0, 1 and 2 show image badges and hide the number. Any other position shows pos
        // + 1, so position 3 reads "4".
        switch (pos) {
            case 0:
                helper.setVisible(R.id.ajo, false);
                helper.setVisible(R.id.ajq, true);
                helper.setImageResource(R.id.ajq, R.drawable.a_n);
                break;
            case 1:
                helper.setImageResource(R.id.ajq, R.drawable.a_o);
                helper.setVisible(R.id.ajq, true);
                helper.setVisible(R.id.ajo, false);
                break;
            case 2:
                helper.setImageResource(R.id.ajq, R.drawable.a_p);
                helper.setVisible(R.id.ajq, true);
                helper.setVisible(R.id.ajo, false);
                break;
            default:
                helper.setText(R.id.ajo, pos+1+"");
                helper.setVisible(R.id.ajq, false);
                helper.setVisible(R.id.ajo, true);
                break;
        }
    }
}
