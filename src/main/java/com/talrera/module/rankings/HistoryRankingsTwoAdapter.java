/*
 * Fills each past-period row with its date range and up to three top catchers. Each catcher gets
 * an avatar, a headwear image, a nick, a count and a tap that opens that user's dolls page. List
 * indices 0, 1 and 2 map to fixed groups of view ids. A slot is filled only when the list has that
 * index and its entry is non-null.
 */
package com.talrera.module.rankings;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class HistoryRankingsTwoAdapter extends BaseQuickAdapter<HistoryRankingsTwoBean.HisData, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HistoryRankingsTwoBean.HisData item) {
        // All binding is delegated to bindItem.
        bindItem(helper, item);
    }

    public HistoryRankingsTwoAdapter(int layoutResId, @Nullable List<HistoryRankingsTwoBean.HisData> data) {
        super(layoutResId, data);
    }

    /**
     * Requires catchRankList to be non-null. A missing or null entry only skips its slot.
     */
    protected void bindItem(BaseViewHolder helper, final HistoryRankingsTwoBean.HisData data) {
        // startDate and endDate must be non-null, because formatDate calls replaceAll on them.
        helper.setText(R.id.ns, formatDate(data.startDate) + " - " + formatDate(data.endDate));
        // Checking the size before get keeps a short list from throwing. With one entry, only this
        // first block runs.
        if (data.catchRankList.size() > 0 && data.catchRankList.get(0) != null) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.oo), data.catchRankList.get(0).avatar);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.os),data.catchRankList.get(0).headWearImage);
            helper.setText(R.id.aid, data.catchRankList.get(0).nick);
            helper.setText(R.id.ad2, data.catchRankList.get(0).count + " 个");
            helper.getView(R.id.ma).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads data.catchRankList again at tap time from the final
                    // parameter, so it opens the row that was bound.
                    UserDollsActivity.startUserDollsActivity(mContext, data.catchRankList.get(0).username, data.catchRankList.get(0).avatar, data.catchRankList.get(0).nick);
                }
            });

        }
        // Second place uses the second group of ids. It needs at least two entries.
        if (data.catchRankList.size() > 1 && data.catchRankList.get(1) != null) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.op), data.catchRankList.get(1).avatar);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.ot),data.catchRankList.get(1).headWearImage);
            helper.setText(R.id.aie, data.catchRankList.get(1).nick);
            helper.setText(R.id.ad3, data.catchRankList.get(1).count + " 个");
            helper.getView(R.id.mb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDollsActivity.startUserDollsActivity(mContext, data.catchRankList.get(1).username, data.catchRankList.get(1).avatar, data.catchRankList.get(1).nick);
                }
            });
        }
        // Third place needs at least three entries. No index above 2 is ever shown.
        if (data.catchRankList.size() > 2 && data.catchRankList.get(2) != null) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.oq), data.catchRankList.get(2).avatar);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.ou),data.catchRankList.get(2).headWearImage);
            helper.setText(R.id.aif, data.catchRankList.get(2).nick);
            helper.setText(R.id.ad4, data.catchRankList.get(2).count + " 个");
            helper.getView(R.id.mc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDollsActivity.startUserDollsActivity(mContext, data.catchRankList.get(2).username, data.catchRankList.get(2).avatar, data.catchRankList.get(2).nick);
                }
            });
        }
    }

    /**
     * The regex matches a literal dot, and every dot becomes 月. For example, "3.12" becomes
     * "3月12".
     */
    private static String formatDate(String oldDate){
        String newDate = oldDate.replaceAll("\\.","月");
        return newDate;
    }
}
