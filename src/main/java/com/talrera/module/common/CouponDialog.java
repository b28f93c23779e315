/*
 * Shows a notice for a bill or coupon record that is about to expire. The record is set through
 * setCouponInfo before the dialog is shown. When the view is created, a record whose type is
 * neither "express" nor "charge" closes the dialog at once. Other records fill in the title,
 * amount and expiry date, plus a minimum top-up line for "charge" only. Tapping the a1f view opens
 * CouponActivity and then closes the dialog.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.myinfo.act.BillsResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponDialog extends ExposedDialogFragment {

    /**
     * onViewCreated reads this with no null check, so setCouponInfo must be called before the view
     * is created.
     */
    private BillsResponse couponInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.e6, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!"express".equals(couponInfo.getType()) && !"charge".equals(couponInfo.getType())) {
            dismiss();
        } else {
            TextView tvNum = view.findViewById(R.id.adz);
            TextView tvTime = view.findViewById(R.id.alw);
            TextView tvContent = view.findViewById(R.id.message);
            TextView tvTitle = view.findViewById(R.id.title);

            tvTitle.setText(couponInfo.getTitle() + "即将到期");
            tvNum.setText(couponInfo.getAmount() + "乐币");
            // expire time is in seconds
            String dateStr = new SimpleDateFormat("使用期限：yyyy年M月d日").format(new Date(couponInfo.getExpireTime() * 1000L));
            // getExpireTime counts seconds and Date takes milliseconds. The pattern prints the
            // date as year, month and day without leading zeros.
            tvTime.setText(dateStr);

            // The stored value is divided by 100 for display, so 1500 becomes 15.00 in the
            // two-decimal charge text.
            float finalUseFee = couponInfo.getValue() / 100.f;
            if ("charge".equals(couponInfo.getType()))
                tvContent.setText(String.format("充值满%.2f元使用", finalUseFee));
            else
                tvContent.setVisibility(View.INVISIBLE);

            view.findViewById(R.id.a1f).setOnClickListener(this::openCoupon);
        }
    }

    private void openCoupon(View view) {
        startActivity(new Intent(getContext(), CouponActivity.class));
        dismiss();
    }

    /**
     * Returns this so the call can be chained between construction and show.
     */
    public CouponDialog setCouponInfo(BillsResponse couponInfo) {
        this.couponInfo = couponInfo;
        return this;
    }

}
