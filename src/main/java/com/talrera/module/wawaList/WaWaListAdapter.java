/*
 * Renders each room of the list as a grid cell showing a status label colored by room state, a
 * cover image, an audience count and an action button. The button's look depends on the status and
 * on the reservation flag that the activity passes in through setIsReservation. Binding is
 * deferred by layout.post until the cell is laid out. Both clickable child views are registered,
 * so taps reach the activity's onItemChildClick. Binding a reserved in-game room also writes into
 * the activity and into MyConstants, so the context must be a WaWaListActivity.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.constant.MyConstants;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class WaWaListAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Shared by all instances. It changes at most once every 60 s and is appended to cover URLs.
     */
    static long lastRefreshTime = 0;
    /**
     * Copy of the page's isReservation, where 0 means reservations are off.
     */
    private int reservation;
    public static String preview;

    public WaWaListAdapter(Context context, int layoutResId, @Nullable List<WaWaListInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (WaWaListInfo) item);
    }

    public void setIsReservation(int reservation) {
        this.reservation = reservation;
    }

    protected void bindItem(final BaseViewHolder helper, final WaWaListInfo item) {
        // Advances the timestamp only after 60000 ms have passed, so every cover URL stays the
        // same within that window and changes after it.
        if (System.currentTimeMillis() - lastRefreshTime > 60000) {
            lastRefreshTime = System.currentTimeMillis();
        }
        // Subtracts one for the header view at adapter position 0, so the first room has index 0.
        final int position = helper.getLayoutPosition() - 1;
        final RelativeLayout layout = helper.getView(R.id.a64);
        // In the two-column grid, odd indexes are the right column and get 3 dp left and 6 dp
        // right padding, while even indexes get the mirror, so the gap between columns is 6 dp.
        // Example: index 1 is the right cell of the first row.
        if (position % 2 != 0)
            layout.setPadding(ALDisplayMetricsManager.dip2px(context, 3), ALDisplayMetricsManager.dip2px(context, 6), ALDisplayMetricsManager.dip2px(context, 6), 0);
        else
            layout.setPadding(ALDisplayMetricsManager.dip2px(context, 6), ALDisplayMetricsManager.dip2px(context, 6), ALDisplayMetricsManager.dip2px(context, 3), 0);
        // Defers the rest of the binding until after this layout has been measured.
        layout.post(new Runnable() {
            @Override
            public void run() {
                bindRoom(layout, helper, item, position);
            }
        });
    }

    private void bindRoom(RelativeLayout layout, BaseViewHolder helper, WaWaListInfo item, int position) {
        int childWidth = layout.getWidth();
        int childHeight = layout.getHeight();
        TextView btnStart = helper.getView(R.id.an6);
        helper.setText(R.id.ack, context.getString(R.string.u1, item.getRoomId()));
        int roomStatus = item.getStatus();
        String statusText = "";
        String textColor = "#4FE713";
//        0 空闲 1 游戏中 2 维护
        if (roomStatus == 0) {
            statusText = context.getString(R.string.gq);
        } else if (roomStatus == 1) {
            statusText = context.getString(R.string.gr);
            textColor = "#FF624D";
        } else if (roomStatus == 2) {
            statusText = context.getString(R.string.gs);
            textColor = "#686868";
        }
        // Only the text after the first ':' is colored. If the formatted string has no ':',
        // indexOf gives -1 and the span starts at 0, so the whole label is colored.
        String formatStatus = context.getString(R.string.u4, statusText);
        SpannableString spannableString = new SpannableString(formatStatus);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), formatStatus.indexOf(":") + 1, formatStatus.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.ale, spannableString);

        // The timestamp query makes the URL change once a minute. Example: a cover of "c.jpg"
        // loads as "c.jpg?" followed by lastRefreshTime.
        preview = item.getCover() + "?" + lastRefreshTime;
        ImageUtil.loadImg((ImageView) helper.getView(R.id.nu), item.getCover() + "?" + lastRefreshTime);
        helper.setText(R.id.aj6, context.getString(R.string.u3, item.getAudience()));
        ((TextView) helper.getView(R.id.aj6)).setVisibility(TextUtils.equals(item.getAudience(), "0") ? View.GONE : View.VISIBLE);
        if (roomStatus == 0) {//空闲
            helper.setBackgroundRes(R.id.an6, R.drawable.a99);
            helper.setText(R.id.an6, context.getString(R.string.qc));
        } else if (roomStatus == 1) {//游戏中
            // With reservations off, an in-game room shows a single fixed button state.
            if (reservation == 0) {
                helper.setBackgroundRes(R.id.an6, R.drawable.a9r);
                helper.setText(R.id.an6, context.getString(R.string.gv));
            } else {
                if (TextUtils.equals(item.getOrderd(), "true")) {
                    helper.setBackgroundRes(R.id.an6, R.drawable.a98);
                    helper.setText(R.id.an6, context.getString(R.string.dt));
                    ((WaWaListActivity) context).oldReservePosition = position;
                    MyConstants.MY_YUYUE_ROOMID_SID = item.getSid1();
                    MyConstants.MY_YUYUE_ROOMID_SID2 = item.getSid2();
                    MyConstants.MY_YUYUE_MACHINE_SID = item.getMachineId();
                    MyConstants.MY_YUYUE_ROOMID_SID_GAME = item.getGame_sid();
                    MyConstants.MY_YUYUE_DOLL_ID = "" + item.getDollId();
                } else {
                    helper.setBackgroundRes(R.id.an6, R.drawable.a_i);
                    helper.setText(R.id.an6, context.getString(R.string.ul));
                }
            }
        } else if (roomStatus == 2) {//维护
            helper.setBackgroundRes(R.id.an6, R.drawable.i5);
            helper.setText(R.id.an6, context.getString(R.string.gs));
        }

        // Both views must be registered for the activity's onItemChildClick to receive their taps.
        helper.addOnClickListener(R.id.vq).addOnClickListener(R.id.an6);
    }
}
