/*
 * Draws the options in the plan-picking dialog from ExchangePlan.Bean items. The e2 view's
 * selected state mirrors item.selected, and the divider is hidden on the last row. A plan with an
 * exchange doll id shows that doll's icon, or a fallback drawable. Its name goes into aeu next to
 * the tip when a tip exists, or into aj2 when there is none. A plan without a doll id shows a
 * preset drawable from res and puts its extra text into aj2.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.ExchangePlan;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ChangeDollsDialogAdapter extends BaseQuickAdapter<ExchangePlan.Bean, BaseViewHolder> {

    private List<ExchangePlan.Bean> data;
    private int[] res = {R.drawable.ae1, R.drawable.ae0, R.drawable.adv, R.drawable.adw, R.drawable.adz, R.drawable.ae2};

    public ChangeDollsDialogAdapter(int layoutResId, @Nullable List<ExchangePlan.Bean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangePlan.Bean item) {
        // Selection is drawn only from item.selected, so the dialog must update that flag and
        // refresh the list for the highlight to move.
        helper.getView(R.id.e2).setSelected(item.selected);
        helper.setVisible(R.id.ao9, helper.getLayoutPosition() != data.size() - 1)
                .addOnClickListener(R.id.anx);
        String tips = item.getExtraComStr();
        helper.setVisible(R.id.aen, !TextUtils.isEmpty(tips));
        helper.setText(R.id.aen, tips);
        ImageView iv = helper.getView(R.id.u9);

        if (!TextUtils.isEmpty(item.getExcDollId())) {
            if (!TextUtils.isEmpty(item.getExcDollIcon())) {
                ImageUtil.loadImg(iv, item.getExcDollIcon());
            } else {
                helper.setImageDrawable(R.id.u9, ContextCompat.getDrawable(App.mContext, R.drawable.s9));
            }
            // Example: a tip present means aen shows the tip and aeu shows the name while aj2 is
            // hidden; with no tip, the name moves into aj2 and aeu is hidden.
            if (!TextUtils.isEmpty(tips)) {
                helper.setGone(R.id.aj2, false);
                helper.setVisible(R.id.aeu, true);
                helper.setText(R.id.aeu, item.getExcDollName());
            } else {
                helper.setGone(R.id.aj2, true);
                helper.setVisible(R.id.aeu, false);
                helper.setText(R.id.aj2, item.getExcDollName());
            }

        } else {
            // As in the row adapter, a negative index leaves the image unchanged and other values
            // select one of the six drawables in res.
            int i = item.getImgShowIndex();
            if (i >= 0) {
                iv.setImageResource(res[i]);
            }
            helper.setGone(R.id.aj2, true);
            helper.setVisible(R.id.aeu, false);
            // Here the extra text is shown as the main label in aj2, so aen is hidden even though
            // it was made visible above when the text is non-empty.
            helper.setVisible(R.id.aen, false);
            helper.setText(R.id.aj2, item.getExtraComStr());

        }
    }
}
