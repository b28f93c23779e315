/*
 * Binds capsule-machine entries to list rows: title, price, reward and description text, a
 * four-column grid of product images, and click handlers that open the live room for the entry's
 * room id.
 */
package com.talrera.module.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.capsuleLive.CapsuleLiveActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class CapsuleChildAdapter extends BaseQuickAdapter {
    private Context context;

    public CapsuleChildAdapter(Context context, int layout, @Nullable List<CapsuleEntity.CapsuleInfo> list) {
        super(layout, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCapsule(helper, (CapsuleEntity.CapsuleInfo) item);
    }

    /**
     * The price is formatted with R.string.e0. The max reward goes through APPUtils.subZeroAndDot
     * and then R.string.dx. A new nested adapter and new listeners are made on every bind, so a
     * recycled row always reflects its current capsule.
     */
    protected void convertCapsule(BaseViewHolder helper, CapsuleEntity.CapsuleInfo capsule) {
        // Final copy captured by both click listeners.
        final CapsuleEntity.CapsuleInfo capsuleReleased = capsule;
        helper.setText(R.id.am4, capsule.getTitle());
        helper.setText(R.id.ajg, context.getString(R.string.e0, capsule.getOnePrice()));
        helper.setText(R.id.ahs, context.getString(R.string.dx, APPUtils.subZeroAndDot(capsule.getMaxRewardRmb())));
        helper.setText(R.id.aen, capsule.getDesc());
        List<CapsuleEntity.CapsuleInfo.ProductInfo> productList = capsule.getProductList();
        //里面扭蛋
        RecyclerView rvProduct = helper.getView(R.id.a7n);
        rvProduct.setLayoutManager(new GridLayoutManager(context, 4));
        rvProduct.setAdapter(new BaseQuickAdapter(R.layout.ir, productList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                convertProduct(helper, (CapsuleEntity.CapsuleInfo.ProductInfo) item);
            }

            protected void convertProduct(BaseViewHolder helper, CapsuleEntity.CapsuleInfo.ProductInfo product) {
                ImageView ivProduct = helper.getView(R.id.r3);
                ImageUtil.loadImg(ivProduct, product.getImage());
            }
        });
        helper.getView(R.id.aon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapsuleLiveActivity.start(context, capsuleReleased.getRoomId());
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapsuleLiveActivity.start(context, capsuleReleased.getRoomId());
            }
        });
        // Only the row at the last data position passes true to setGone for R.id.ap4; every other
        // row passes false.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.ap4, true);
        } else {
            helper.setGone(R.id.ap4, false);
        }
    }

    /**
     * The position serves as the stable id that CapsuleChildFragment enables, so ids follow
     * position, not content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
