/*
 * Binds each ranking entry to a list row: convert hands off to convertRanking, which sets the rank
 * number through setRankNumber and then fills the round avatar, the nick and the formatted count.
 */
package com.talrera.module.dolls.dollsrankinglist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class DollsRankingListAdapter extends BaseQuickAdapter<DollsRankingListEntity.Ranking, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, DollsRankingListEntity.Ranking item) {
        convertRanking(helper, item);
    }

    public DollsRankingListAdapter(@LayoutRes int layoutResId, @Nullable List<DollsRankingListEntity.Ranking> data) {
        super(layoutResId, data);
    }

    protected void convertRanking(BaseViewHolder helper, DollsRankingListEntity.Ranking item) {
        int layoutPosition = helper.getLayoutPosition();
        int position = helper.getAdapterPosition();
        // The rank comes from the adapter position, not from the item. With the fragment's single
        // header at adapter position 0, the first data row has position 1 and shows 4.
        setRankNumber(helper, position, item);
        // An empty avatar URL falls back to the built-in a7a drawable, so the image slot is never
        // left holding a recycled row's picture.
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.on), item.avatar);
        } else {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.on), Integer.valueOf(R.drawable.a7a));
        }
        helper.setText(R.id.aic,item.nick);
        // The count is inserted into the e6 string resource rather than shown as a bare number.
        helper.setText(R.id.ad1, App.mContext.getString(R.string.e6, item.count));

    }

    // The top three are shown in the header, so list rows start at rank 4
    private void setRankNumber(BaseViewHolder helper, int position, DollsRankingListEntity.Ranking item) {
        helper.setText(R.id.ajo, String.valueOf(position + 3));
        // Hides the sj view and shows the ajo text, so only the number appears.
        helper.setVisible(R.id.sj,false);
        helper.setVisible(R.id.ajo,true);
    }

}
