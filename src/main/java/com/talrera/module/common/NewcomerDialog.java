/*
 * Shows the new-user reward popup, first as an image and then as a list of the coupons that were
 * granted. The image URL comes in through the fragment arguments. Tapping the image sends the
 * claim request through MyInfoApi. On success the adapter gets the coupon list, the header button
 * is hidden, the title shows the total amount, and the loading panel is swapped for the result
 * panel. On failure the server message is shown as a toast and the dialog closes. All of the state
 * lives in local views captured by the anonymous listeners, so everything is wired up inside
 * onCreateView.
 */
package com.talrera.module.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.NewcomerRewardEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewcomerDialog extends ExposedDialogFragment {
    /**
     * Puts the image URL into the arguments under "rewardImage" so it is kept when the fragment is
     * recreated; onCreateView reads it back under the same key.
     */
    public static NewcomerDialog newInstance(String imageUrl) {

        Bundle args = new Bundle();

        NewcomerDialog fragment = new NewcomerDialog();
        args.putSerializable("rewardImage", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去标题栏
        setStyle(STYLE_NO_TITLE, R.style.f1);
        setCanceledOnTouchOutside(true);
        noBackExit = true;//true,按手机物理键，返回回键不关闭
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.en, container, false);

        ConstraintLayout mNewcomerLoading = view.findViewById(R.id.gf);
        ConstraintLayout mNewcomerResult = view.findViewById(R.id.gj);
        TextView mTitle  = view.findViewById(R.id.am4);
        View mClose = view.findViewById(R.id.ft);
        View mBottomClose = view.findViewById(R.id.fu);
        // Only the loading panel is visible at first. The result panel and the top close button
        // stay hidden until a claim request succeeds.
        mNewcomerLoading.setVisibility(View.VISIBLE);
        mClose.setVisibility(View.GONE);
        mNewcomerResult.setVisibility(View.GONE);

        // Starts as an empty list; a successful claim replaces it through setNewData.
        List<NewcomerRewardEntity.CouponList> data = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.a80);

        ImageView imgView = view.findViewById(R.id.oz);
        // Read back with getSerializable and cast to String to match how newInstance stored it.
        Object imgObj = getArguments().getSerializable("rewardImage");

        ImageUtil.loadImg(imgView, (String) imgObj);

        TextView toAnotherDetail = view.findViewById(R.id.amg);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<NewcomerRewardEntity.CouponList, BaseViewHolder> mRewardAdapter = new BaseQuickAdapter<NewcomerRewardEntity.CouponList, BaseViewHolder>(R.layout.jc, data) {
            @Override
            protected void convert(BaseViewHolder helper, NewcomerRewardEntity.CouponList item) {
                bindCoupon(helper, item);
            }

            // Writes the type name into ae9 and shows the count badge only when the count is
            // non-empty and not "0", so a count of "3" shows "×3". It then builds the price label
            // from R.string.lh with the extra value.
            protected void bindCoupon(BaseViewHolder helper, NewcomerRewardEntity.CouponList item) {

                helper.setText(R.id.ae9, getCouponTypeName(item.getType()));
                if (!TextUtils.isEmpty(item.getCount()) && !TextUtils.equals("0", item.getCount())) {

                    helper.setGone(R.id.adz, true);
                    helper.setText(R.id.adz, "×" + item.getCount());
                } else {
                    helper.setGone(R.id.adz, false);
                }

                String price = getString(R.string.lh, item.getExtra());
                SpannableString spannableString = new SpannableString(price);

                // The size span covers only the yuan sign and shrinks it to 10dp, so it renders
                // smaller than the amount beside it.
                int index = price.indexOf("\u00a5");
                spannableString.setSpan(new AbsoluteSizeSpan(App.dip2px(10)), index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                helper.setText(R.id.ae8, item.getCouponName());

                // Express and ticket coupons overwrite the label and the ae9 text with fixed
                // wording, replacing the type name set above. Every other type, such as charge,
                // shows the price span and a description formatted from R.string.e3 with the
                // condition and extra.
                if (TextUtils.equals("express", item.getType())) {
                    helper.setText(R.id.akc, "免");
                    helper.setText(R.id.ae9,"订单免运费一次");
                } else if (TextUtils.equals("ticket", item.getType())) {
                    helper.setText(R.id.akc, "蛋券");
                    helper.setText(R.id.ae9,"用于扭蛋购买使用");
                } else {
                    helper.setText(R.id.akc, spannableString);
                    helper.setText(R.id.ae9, getString(R.string.e3, item.getCondition(), item.getExtra()));
                }
            }
        };
        recyclerView.setAdapter(mRewardAdapter);

        // The header is inflated with no parent and added above the coupon rows. Its button is
        // looked up here so the success callback can hide it.
        View contentHeader = View.inflate(getContext(), R.layout.jd, null);
        mRewardAdapter.addHeaderView(contentHeader);
        TextView mRewardButton = contentHeader.findViewById(R.id.aen);

        // Each tap on the image sends a new claim request; nothing here blocks repeated taps while
        // a request is in flight.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogService.writeLog(getContext(), "获取新人奖励数据");
                App.retrofit.create(MyInfoApi.class).receiveNewcomerReward().enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<NewcomerRewardEntity>>() {
                    @Override
                    public void onResult(BaseEntity<NewcomerRewardEntity> result, int code) {
                        if (result != null) {
                            // Success needs both code 200 and non-null data. It then sets
                            // App.myAccount.data.isNewUserReward to "0". A null result is ignored,
                            // which leaves the loading panel on screen.
                            if (result.getCode() == 200 && result.data != null) {
                                App.myAccount.data.isNewUserReward = "0";

                                LogService.writeLog(getContext(), "获取新人奖励数据成功！");
                                List<NewcomerRewardEntity.CouponList> couponList = result.data.getCouponList();
                                // With more than three coupons the list height is fixed at 206dp,
                                // so four coupons scroll inside that height. Three or fewer keep
                                // the height from the layout.
                                if (couponList.size() > 3) {
                                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                                    params.height = App.dip2px(206);

                                    recyclerView.setLayoutParams(params);
                                }
                                mRewardAdapter.setNewData(couponList);
                                mRewardButton.setVisibility(View.GONE);

                                // The title is HTML-formatted from R.string.kv with the total
                                // amount and parsed by Html.fromHtml, so markup in the resource
                                // styles the text.
                                mTitle.setText(Html.fromHtml(mTitle.getContext().getString(R.string.kv, result.data.getTotalAmount())));
                                // The panel swap is posted 100ms later on the loading view, after
                                // the new adapter data and layout height have been applied.
                                mNewcomerLoading.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNewcomerLoading.setVisibility(View.GONE);
                                        mNewcomerResult.setVisibility(View.VISIBLE);
                                        mClose.setVisibility(View.GONE);
                                        mClose.setVisibility(View.VISIBLE);

                                        LogService.writeLog(getContext(), "新人奖励弹框：显示新人奖励列表界面");
                                    }
                                },100);

                            } else {
                                // On any non-200 code or missing data, the server message is shown
                                // and logged together with the code. The dialog then dismisses
                                // with state loss allowed, so this also works if it happens after
                                // state was saved.
                                ToastUtil.showToast(getContext(), result.getMsg());
                                LogService.writeLog(getContext(), "新人奖励弹框：无法领取新人奖励 msg:" + result.getMsg() + " code:" + result.getCode());

                                NewcomerDialog.this.dismissAllowingStateLoss();
                            }
                        }
                    }
                }));
            }
        });

        // This link and both close buttons dismiss with state loss allowed, so none of them throws
        // if it is clicked after onSaveInstanceState.
        toAnotherDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewcomerDialog.this.dismissAllowingStateLoss();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewcomerDialog.this.dismissAllowingStateLoss();
            }
        });

        mBottomClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewcomerDialog.this.dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Maps the express, ticket and charge keys to their display names; any other key returns an
     * empty string.
     */
    private String getCouponTypeName(String type) {

        String couponTypeName = "";
        switch (type) {
            case "express":
                couponTypeName = "包邮券";
                break;

            case "ticket":
                couponTypeName = "蛋券";
                break;

            case "charge":
                couponTypeName = "抵用券";
                break;
        }

        return couponTypeName;
    }
}
