/*
 * Offers a list of charge coupons to pick from before paying. setCoupons and setCallback are meant
 * to be called before the view is created. onViewCreated then shows either the coupon list or an
 * empty prompt that links to VipActivity. A row click records the choice in selectedPosition and,
 * when it is non-null, in checkedStates. Rebinding rows sets selectedCoupon, which the pay button
 * sends to the callback with type 1, while "don't use" sends null with type 0.
 */
package com.talrera.module.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.coin.buycoin.CouponBean;
import com.talrera.module.vip.VipActivity;
import com.talrera.util.ToastUtil;

import java.util.List;

/**
 * Description：
 * 立即支付 弹框
 */
public class CouponPayDialog extends ExposedDialogFragment {

    /**
     * Static, so it is shared by every instance: setCoupons on any dialog replaces the list for
     * all of them.
     */
    private static List<CouponBean.DataBean.ChargeCouponBean> coupons;
    private BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder> adapter;
    private PayCallback callback;
    /**
     * -1 means no row has been chosen yet.
     */
    int selectedPosition = -1;
    /**
     * Static and keyed by adapter position. Every write and read first checks it for null.
     */
    static SparseBooleanArray checkedStates;
    /**
     * This is set while rows are bound, not in the click handler, so it holds the last bound row
     * whose state is checked.
     */
    CouponBean.DataBean.ChargeCouponBean selectedCoupon;

    public interface PayCallback {

        /**
         * type is 1 with the chosen coupon for "pay now", and 0 with a null coupon for "don't
         * use".
         */
        void onCouponPicked(CouponPayDialog dialog, CouponBean.DataBean.ChargeCouponBean coupon, int type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.f2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true and a non-null parent, inflate returns the parent rather than the
        // inflated layout.
        return inflater.inflate(R.layout.ex, parent, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.a7e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null or empty list shows the empty prompt instead of the list.
        if (coupons != null && coupons.size() > 0) {
            view.findViewById(R.id.a4s).setVisibility(View.GONE);//无优惠券提示
            view.findViewById(R.id.wh).setVisibility(View.VISIBLE);//已有优惠券提示
            adapter = new BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder>(R.layout.ix, coupons) {

                @Override
                protected void convert(BaseViewHolder helper, CouponBean.DataBean.ChargeCouponBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(final BaseViewHolder holder, final CouponBean.DataBean.ChargeCouponBean item) {
                    ImageView iv_radio = holder.getView(R.id.si);
                    TextView tv_msg = holder.getView(R.id.ae9);
                    float f;
                    // An id of -1 marks an entry shown by its name alone.
                    if(item.getId() != -1) {
                        // Conditions below 100 are divided as floats, so 50 shows "满0.5元". Larger
                        // ones use integer division, so 250 shows "满2元" and the remainder is
                        // dropped.
                        if (item.getCondition() < 100) {
                            f = item.getCondition() / 100f;
                            tv_msg.setText("满" + f + "元加送" +item.getExtra() + "乐币");
                        } else {
                            tv_msg.setText("满" + item.getCondition() / 100 + "元加送" + item.getExtra() + "乐币");
                        }
                    }else{
                        tv_msg.setText(item.getName());
                    }
                    // Binding a checked row sets selectedCoupon as a side effect, so the pay
                    // button only sees a choice after that row has been rebound.
                    if(checkedStates != null && checkedStates.get(holder.getAdapterPosition())){
                        iv_radio.setImageResource(R.drawable.ae5);
                        selectedCoupon = item;
                    }else {
                        iv_radio.setImageResource(R.drawable.a6h);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = holder.getAdapterPosition();
                            // Clicking the row that is already selected does nothing.
                            if (selectedPosition == index) return;
                            if (checkedStates != null) {
                                checkedStates.put(index, true);
                            } //记录改变状态的Position
                            // The previous row is unchecked and refreshed. notifyDataSetChanged
                            // then rebinds every row, and that rebinding is what updates
                            // selectedCoupon.
                            if (selectedPosition > -1) {
                                if (checkedStates != null) checkedStates.put(selectedPosition, false);
                                //移除上一个被勾选的position
                                notifyItemChanged(selectedPosition); //更新上一个勾选的position
                            }
                            notifyDataSetChanged();
                            selectedPosition = index; //记录当前被勾选的Position
                        }
                    });
                }

            };
            recyclerView.setAdapter(adapter);
        } else {
            view.findViewById(R.id.a4s).setVisibility(View.VISIBLE);
            view.findViewById(R.id.wh).setVisibility(View.GONE);
            // 去获得
            view.findViewById(R.id.aga).setOnClickListener(v -> {
                startActivity(new Intent(getContext(), VipActivity.class));
                dismiss();
            });
        }
        // 不使用
        view.findViewById(R.id.pn).setOnClickListener(v -> {
            // Without a callback the button does nothing, and the dialog is not dismissed here.
            if (callback != null) {
                // Type 0 with a null coupon means "don't use". This dialog is passed.
                callback.onCouponPicked(CouponPayDialog.this, null, 0);
            }
        });
        // 立即支付
        view.findViewById(R.id.aj4).setOnClickListener(v -> {
            if (callback != null) {
                // Paying with no selection shows a toast and keeps the dialog open.
                if (selectedCoupon != null)
                    callback.onCouponPicked(CouponPayDialog.this, selectedCoupon, 1);
                else ToastUtil.showToast(getContext(), "请选择");
            }
        });
    }

    /**
     * Writes the static list, so the change affects every instance. It returns this so calls can
     * be chained with setCallback.
     */
    public CouponPayDialog setCoupons(List<CouponBean.DataBean.ChargeCouponBean> coupons) {
        CouponPayDialog.coupons = coupons;
        return this;
    }

    public CouponPayDialog setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }
}
