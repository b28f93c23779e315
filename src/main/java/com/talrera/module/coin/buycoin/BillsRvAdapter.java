/*
 * Renders each bill record as a row showing its title and its coin count followed by 金币, plus a
 * date header on only the first row of each calendar date. Dates come from the record's time
 * string, which is parsed as seconds and multiplied by 1000 to get milliseconds before formatting.
 * The first row of a date is found by scanning from the top for the first row whose formatted date
 * matches.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.util.TimeFormatter;

import java.util.List;

public class BillsRvAdapter extends BaseQuickAdapter<ChargeHistoryResponse.BillPage.BillRecord, BaseViewHolder> {

    public BillsRvAdapter(int listItemRes, List<ChargeHistoryResponse.BillPage.BillRecord> billsBeanList) {
        super(listItemRes, billsBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeHistoryResponse.BillPage.BillRecord item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final ChargeHistoryResponse.BillPage.BillRecord bill) {
        holder.setText(R.id.aen, bill.getTitle());
        holder.setText(R.id.acd, bill.getCoins() + "金币");

        // The row position comes from mData.indexOf, which uses equals, so equal records resolve
        // to the first one. The time string must parse as a long, or parseLong throws.
        String str = getDateAt(mData.indexOf(bill));

        // show the date header only on the first item of each date
        if (mData.indexOf(bill) == indexOfDate(str)) {
            holder.setText(R.id.alw, TimeFormatter.formatDate(Long.parseLong(bill.getTime())*1000L));
            holder.getView(R.id.alw).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.alw).setVisibility(View.GONE);
        }
    }

    public String getDateAt(int i) {
        String date = TimeFormatter.formatDate(Long.parseLong(mData.get(i).getTime())*1000L);
        return date;
    }

    public int indexOfDate(String tag) {
        // The scan is linear and returns -1 when no row has the given date string.
        for (int i = 0; i < getItemCount(); i++) {
            if (TimeFormatter.formatDate(Long.parseLong(mData.get(i).getTime())*1000L).equals(tag)) {
                return i;
            }
        }
        return -1;
    }

}
