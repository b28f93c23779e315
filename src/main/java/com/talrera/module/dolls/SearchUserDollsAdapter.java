/*
 * Binds each UserDollsEntity.Dolls record into a BaseQuickAdapter row: convert hands off to
 * bindDollItem, which sets the row margins, name, cover, catch time, status text and color, expiry
 * countdown and supplement badge. The status is set in stages, and later checks overwrite earlier
 * ones. Margins, status and badge visibility are set on every bind, so recycled rows carry none of
 * them over.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchUserDollsAdapter extends BaseQuickAdapter<UserDollsEntity.Dolls, BaseViewHolder>{

    private Context context;
    /**
     * Formats as year.month.day hour:minute in the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public SearchUserDollsAdapter(Context context, int layoutResId, @Nullable List<UserDollsEntity.Dolls> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDollsEntity.Dolls item) {
        bindDollItem(helper, item);
    }

    /**
     * Kept separate from convert and protected, so a subclass can reuse or extend the row binding.
     */
    protected void bindDollItem(BaseViewHolder helper, UserDollsEntity.Dolls item) {
        RelativeLayout rlDollItem = helper.getView(R.id.a64);
        // New params copy the current width and height and replace the margins on every bind, so a
        // recycled row never keeps the margins of its previous position. Odd positions such as 1
        // get only a 7dp top margin; even positions such as 0 also get a 7dp right margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rlDollItem.getLayoutParams());
        if (helper.getLayoutPosition() % 2 == 1) {
            lp.setMargins(0, ALDisplayMetricsManager.dip2px(context, 7), 0, 0);
        } else {
            lp.setMargins(0, ALDisplayMetricsManager.dip2px(context, 7), ALDisplayMetricsManager.dip2px(context, 7), 0);
        }
        rlDollItem.setLayoutParams(lp);

        helper.setText(R.id.aeu, item.dollName);

        ImageView ivDollCover = helper.getView(R.id.q3);
        APPUtils.setPercentSize(ivDollCover, 1, 46.7f);
        // A null or empty image name falls back to drawable s9.
        if (!TextUtils.isEmpty(item.dollImage)) {
            ImageUtil.loadImg(ivDollCover, item.dollImage);
        } else {
            ImageUtil.loadImg(ivDollCover, Integer.valueOf(R.drawable.s9));
        }

        // 抓取时间
        helper.setText(R.id.aeg, dateFormat.format(new Date(item.catchTime * 1000L)));

        // 状态
        TextView tvStatus = helper.getView(R.id.akv);
        // to_score above 0 is checked first; otherwise an unfinished doll gets R.string.ss, and a
        // finished one gets the text and color for its status code. Later blocks can overwrite
        // this. For example, with to_score 0, finished 1, is_expire 1 and status 3, the row first
        // shows status 3's text, and the is_expire branch then replaces it with status -1's.
        if (item.to_score > 0) {
            tvStatus.setText(context.getResources().getString(R.string.hl));
            tvStatus.setTextColor(context.getResources().getColor(R.color.cf));
        } else {
            if (item.finished == 0) {
                tvStatus.setText(R.string.ss);
                tvStatus.setTextColor(context.getResources().getColor(R.color.bz));
            } else {
                tvStatus.setText(UserDollsEntity.getStatusString(item.status));
                tvStatus.setTextColor(UserDollsEntity.getStatusTextColor(context, item.status));
            }
        }

        //剩余时间
        helper.setVisible(R.id.afd, item.finished == 0 && item.is_expire == 0);
        // The countdown from catchTime is visible only for unfinished, unexpired dolls. Its text
        // is still refreshed for finished, unexpired dolls even though the view is hidden.
        if (item.is_expire == 0) {
            helper.setText(R.id.afd, MiscUtils.remainingDaysToExpire(item.catchTime));
        } else {
            if (item.to_score == 0) {
                tvStatus.setText(UserDollsEntity.getStatusString(-1));
                tvStatus.setTextColor(UserDollsEntity.getStatusTextColor(context, -1));
            }
        }

        // Status 6 overrides every earlier choice: it hides the countdown and uses R.string.hj
        // with color cf.
        if (item.status == 6) {
            helper.setVisible(R.id.afd, false);
            tvStatus.setText(context.getResources().getString(R.string.hj));
            tvStatus.setTextColor(context.getResources().getColor(R.color.cf));
        }

        ImageView ivSupplement = helper.getView(R.id.tm);
        // Types 32 and 35 each show their own badge; any other type hides it, so a recycled row
        // drops the badge of its previous item.
        if (item.supplementType == 32) {
            ivSupplement.setVisibility(View.VISIBLE);
            ivSupplement.setImageResource(R.drawable.aig);
        } else if (item.supplementType == 35) {
            ivSupplement.setVisibility(View.VISIBLE);
            ivSupplement.setImageResource(R.drawable.aih);
        } else {
            helper.setVisible(R.id.tm, false);
        }
    }
}
