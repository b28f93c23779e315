/*
 * Renders each shipping address row with its name, phone and full address, and lets the user make
 * one row the default address. convert binds a row, registers three child-click ids for the host
 * screen to handle, and wires the row's checkbox. mLastChecked is shared across rows and remembers
 * which list index was last made default, so that row's flag can be cleared when another row is
 * checked. Checking a row updates the beans in place, refreshes every row, then posts the new
 * default to the server.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAddrAdapter extends BaseQuickAdapter<AddressEntity.DataBean.AddrsBean, BaseViewHolder> {

    /**
     * Index into getData() of the row last made default. It starts at 0 unless setChecked sets it,
     * and it can become -1 if indexOf misses; the range check in the listener skips such values.
     */
    private int mLastChecked;

    public OrderAddrAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressEntity.DataBean.AddrsBean item) {


        String choiceTitle = item.getToname();
        String number = item.getPhone();
        String address = item.getAddr();

        final int isChecked = item.getIs_default();
        if (!TextUtils.isEmpty(choiceTitle)) {
            helper.setText(R.id.aju, choiceTitle);
        }
        if (!TextUtils.isEmpty(number)) {
            helper.setText(R.id.ajb, number);
        }

        if (!TextUtils.isEmpty(address)) {
            // The stored address is shown whole when it already contains the region text,
            // otherwise the region is put in front. For example, with province "A", city "B", area
            // "C" and town "D", an address "5 Road" is shown as "ABCD5 Road", while "ABCD5 Road"
            // is shown unchanged.
            String areaAddr = item.getProvince() + item.getCity() + item.getArea() + item.getTown();
            if (address.contains(areaAddr)) {
                helper.setText(R.id.ajv, address);
            } else {
                helper.setText(R.id.ajv, item.getProvince() + item.getCity() + item.getArea() + item.getTown() + address);
            }
        }

        helper.addOnClickListener(R.id.a5x);
        helper.addOnClickListener(R.id.af6);
        helper.addOnClickListener(R.id.aek);

        final CheckBox cb = helper.getView(R.id.e1);
        // The listener is removed before setChecked so that rebinding a recycled view does not
        // fire the listener left from the row it showed before.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(isChecked == 1);
        // The default row is disabled, so the user cannot uncheck it; the default only moves when
        // another row is checked.
        cb.setEnabled(isChecked != 1);

        cb.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            if (isChecked1) {
                if (mLastChecked < getData().size() && mLastChecked >= 0) {
                    AddressEntity.DataBean.AddrsBean oldLastBean = getData().get(mLastChecked);
                    oldLastBean.setIs_default(0);
                }
                int pos = getData().indexOf(item);
                item.setIs_default(1);
                // Rebinding every row after both flags change unchecks and re-enables the old
                // default's checkbox.
                notifyDataSetChanged();

                mLastChecked = pos;
                // The local flags have already changed by this point and are not restored if this
                // request fails.
                requestSetDefenderAddress(String.valueOf(item.getId()));
            }
        });
    }

    private void requestSetDefenderAddress(String addrID) {
        App.retrofit.create(IEditAddrModel.class)
                .requestSetDefaultAddr(App.myAccount.data.username, addrID)
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        // A response without a body shows nothing; only a failed call shows the
                        // fixed network message.
                        if (response.body() != null) {
                            ToastUtil.showToast(mContext, response.body().msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {

                        ToastUtil.showToast(mContext, "无法连接，请检查网络");
                    }
                });
    }

    /**
     * Lets the host set the starting default index; values outside the list are ignored by the
     * range check on the next change.
     */
    public void setChecked(int position) {
        mLastChecked = position;
    }
}
