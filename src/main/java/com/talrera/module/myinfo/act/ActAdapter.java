/*
 * Fills each row of a list with one activity: its image, title, start–end date range, a status
 * label and its background, and a click action. The adapter holds raw items, so convert casts each
 * one to ActivityListBean before bindActivity reads it. Status decides both the text and the tap
 * behaviour: 1 opens the item's URL and 0 shows a toast.
 */
package com.talrera.module.myinfo.act;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.net.Activitylist;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActAdapter extends BaseQuickAdapter {
    private final Context context;
    /**
     * One formatter serves every row and is used only in bindActivity, on the thread that binds
     * rows.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Any item that is not an ActivityListBean throws ClassCastException here.
        bindActivity(baseViewHolder, (Activitylist.DataBean.ActivityListBean) o);
    }

    public ActAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    protected void bindActivity(BaseViewHolder holder, final Activitylist.DataBean.ActivityListBean item) {
        ImageUtil.loadImg((ImageView) holder.getView(R.id.o6), item.getImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = item.getUrl();
                // A tap on a status-2 item, or a status-1 item with an empty URL, does nothing.
                if (!TextUtils.isEmpty(url) && item.getStatus() == 1) {
                    APPUtils.dealUrl(mContext, url);
                } else if (item.getStatus() == 0) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.bh));
                }
            }
        });
        // Start and end times are seconds; the 1000L literal makes the product a long, so a
        // seconds value near two billion does not overflow int.
        holder.setText(org.litepal.R.id.content, item.getTitle())
                .setText(org.litepal.R.id.time,
                        dateFormat.format(new Date(item.getStartTime() * 1000L)) + "～" + dateFormat.format(new Date(item.getEndTime() * 1000L)));
        // Any status other than 1 or 2 falls through to the ended label.
        switch (item.getStatus()) {
            case 1:
                holder.setText(R.id.abu, "进行中");
                break;
            case 2:
                holder.setText(R.id.abu, "待开启");
                break;
            case 0:
            default:
                holder.setText(R.id.abu, "已结束");
                break;
        }

        // Only status 0 gets the grey background, so an unknown status such as 5 shows the ended
        // label over the normal drawable.
        if (item.getStatus() == 0) {
            holder.setBackgroundColor(R.id.abu, Color.parseColor("#E9E9E9"));
        } else {
            holder.setBackgroundRes(R.id.abu, R.drawable.aj);
        }
    }

}
