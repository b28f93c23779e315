/*
 * Fills a message dialog's tips with a charge item's coins per day, its day count and their
 * product. setChargeItem must be called before the view is created.
 */
package com.talrera.module.coin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.bean.ChargeItem;
import com.talrera.module.common.MessageDialog;

public class WeekCardDialog extends MessageDialog {

    @BindView(R.id.am4)
    TextView tvTitle;
    @BindView(R.id.am3)
    TextView tvTips;

    private ChargeItem chargeItem;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Charge type 4 counts as 7 days and every other type as 30. For example, 3 times a day
        // with type 4 gives allTimes = 21.
        int day = chargeItem.getChargeType() == 4 ? 7 : 30;

        int allTimes = day * chargeItem.getGetTimes();

        // String e5 is filled with times, days and total, and the result is parsed as HTML.
        tvTips.setText(Html.fromHtml(getResources().getString(R.string.e5, chargeItem.getGetTimes(), day, allTimes)));

    }

    /**
     * Returns this so it can be chained; onViewCreated reads the stored item.
     */
    public WeekCardDialog setChargeItem(ChargeItem chargeItem) {
        this.chargeItem = chargeItem;
        return this;
    }

}
