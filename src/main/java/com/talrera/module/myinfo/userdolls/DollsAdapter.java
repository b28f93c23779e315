/*
 * Binds each doll record into one grid cell: it sets position-based padding, the name, the image
 * (with a fallback drawable) and the catch time, and can also add an order-status badge and an
 * expiry countdown. The badge and countdown are drawn only when setStateVisible(true) has been
 * called before the row binds. That flag is shared by every row. Badge text and background come
 * from UserDollsEntity's static status lookups.
 */
package com.talrera.module.myinfo.userdolls;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DollsAdapter extends BaseQuickAdapter<UserDollsEntity.Dolls, BaseViewHolder> {

    public static final int UNSHIPPED = 0;//未发货
    public static final int SHIPPED = 1;//已发货
    /**
     * 1382400000 ms divided by 86400000 ms per day is 16 days, counted from catchTime.
     */
    private final long expireMillis;//娃娃有效时长

    /**
     * Defaults to false, so badges stay hidden until setStateVisible(true) is called.
     */
    private boolean stateVisible;

    public DollsAdapter(@Nullable List<UserDollsEntity.Dolls> data) {
        super(R.layout.k6, data);
        expireMillis = 1382400000L;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserDollsEntity.Dolls item) {
        bindDoll(baseViewHolder, item);
    }

    protected void bindDoll(BaseViewHolder holder, UserDollsEntity.Dolls item) {
        int layoutPosition = holder.getLayoutPosition();
        RelativeLayout relative = (RelativeLayout) holder.getView(R.id.a64);
        // Java keeps the sign on a remainder: position 0 gives -1, which is non-zero, so it takes
        // this branch (left 3.5dp, right 9dp). Position 1 gives 0 and takes the else branch (left
        // 9dp, right 3.5dp), so the two columns mirror each other.
        if ((layoutPosition - 1) % 2 != 0) {
            relative.setPadding(
                    ALDisplayMetricsManager.dip2px(mContext, 3.5f),
                    ALDisplayMetricsManager.dip2px(mContext, 0),
                    ALDisplayMetricsManager.dip2px(mContext, 9),
                    ALDisplayMetricsManager.dip2px(mContext, 9));
        } else {
            relative.setPadding(
                    ALDisplayMetricsManager.dip2px(mContext, 9),
                    ALDisplayMetricsManager.dip2px(mContext, 0),
                    ALDisplayMetricsManager.dip2px(mContext, 3.5f),
                    ALDisplayMetricsManager.dip2px(mContext, 9));
        }

        holder.setText(R.id.aeu, item.dollName);

        if (!TextUtils.isEmpty(item.dollImage)) {
            ImageUtil.loadImg((ImageView) holder.getView(R.id.q3), item.dollImage);
        } else {
            ImageUtil.loadImg((ImageView) holder.getView(R.id.q3), R.drawable.s9);
        }

        // catchTime is in seconds, and the long literal keeps the multiplication in long
        // arithmetic.
        Date date = new Date(item.catchTime * 1000l);
        // The format is built on each bind and uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String sd = sdf.format(date);
        holder.setText(R.id.aeg, sd);

        // When hidden, the method returns before the expiry view is touched.
        if (!stateVisible) {
            holder.setVisible(R.id.akv, stateVisible);
            return;
        } else {
            holder.setVisible(R.id.akv, stateVisible);
            TextView textView = (TextView) holder.getView(R.id.akv);
            //订单状态
            if (item.finished == 0) {//未衡量
                textView.setText(R.string.ss);
                textView.setBackgroundResource(R.drawable.a7q);
            } else {
                textView.setText(UserDollsEntity.getStatusString(item.status));
                textView.setBackgroundResource(UserDollsEntity.getStatusDrawable(item.status));
            }
            //过期天数
            holder.setVisible(R.id.afd, (item.finished == 0 && item.is_expire == 0));
            if (item.is_expire==0)
            {
                // For example, a catch 14.5 days ago leaves 1.5 days, and integer division
                // truncates that to 1, giving "1天后过期". Under a day gives 0 and the "明天过期" text.
                // Math.max stops a past deadline from going negative.
                int leftTime=(int) (Math.max(0, (item.catchTime*1000+expireMillis)-System.currentTimeMillis())/(24 * 60 * 60 * 1000l));
                if (leftTime==0)
                    holder.setText(R.id.afd,"明天过期");
                else
                    holder.setText(R.id.afd, leftTime + "天后过期");
            }
            else
            {
                // An expired doll replaces the badge set above with the Expired (-1) text and
                // background.
                textView.setText(UserDollsEntity.getStatusString(-1));
                textView.setBackgroundResource(UserDollsEntity.getStatusDrawable(-1));
            }
               
        }
    }

    /**
     * Only stores the flag and does not rebind rows, so the caller must refresh the list for it to
     * show.
     */
    public void setStateVisible(boolean stateVisible) {
        this.stateVisible = stateVisible;
    }


}
