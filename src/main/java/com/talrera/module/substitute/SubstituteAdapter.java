/*
 * Adapter for a single-choice product list. Each row shows the product id and name, the amount and
 * a tag. A selected row gets an activated icon and a different text colour. The row icon is loaded
 * from the subtitle URL or, without one, picked from bundled drawables by amount tier. Tapping a
 * row clears every item's selection, selects that one and redraws the list.
 */
package com.talrera.module.substitute;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.ProductInfo;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class SubstituteAdapter extends BaseQuickAdapter {

    /**
     * Set to the adapter's current data on each tap.
     */
    private List<ProductInfo> items;

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindItem(holder, (ProductInfo) o);
    }

    protected void bindItem(BaseViewHolder holder, ProductInfo product) {
        holder.setText(R.id.ad8, mContext.getString(R.string.rs, product.getProductId() + "", product.getProductName() + ""));
        holder.setText(R.id.akc, mContext.getString(R.string.lh, product.getAmountValue() + ""));
        holder.setText(R.id.aen, product.getTag());
        ImageView oz = holder.getView(R.id.oz);
        // Both branches set activated from isSelected; only the text colours differ.
        if (product.isSelected()) {
            oz.setActivated(product.isSelected());
            holder.setTextColor(R.id.ad8, ContextCompat.getColor(mContext, R.color.mv));
            holder.setTextColor(R.id.aen, ContextCompat.getColor(mContext, R.color.mv));
        } else {
            oz.setActivated(product.isSelected());
            holder.setTextColor(R.id.ad8, ContextCompat.getColor(mContext, R.color.es));
            holder.setTextColor(R.id.aen, ContextCompat.getColor(mContext, R.color.es));
        }
        // The subtitle is used as an image URL. When it is present the tier image is cleared; when
        // it is absent the URL image is cleared, so a recycled row never shows both.
        String icon = product.getSubtitle();
        if (!TextUtils.isEmpty(icon)) {
            holder.setImageDrawable(R.id.tj, null);
            ImageUtil.loadImg((ImageView) holder.getView(R.id.rd), icon);
        } else {
            holder.setImageDrawable(R.id.rd, null);
            // Upper bounds are inclusive: 10, 50, 300, 800, 3000. Example: amount 50 gets adp and
            // 51 gets ado, and anything above 3000 gets ads.
            if (product.getAmountValue() <= 10) {
                holder.setImageDrawable(R.id.tj, ContextCompat.getDrawable(App.mContext, R.drawable.adn));
            } else if (product.getAmountValue() <= 50) {
                holder.setImageDrawable(R.id.tj, ContextCompat.getDrawable(App.mContext, R.drawable.adp));
            } else if (product.getAmountValue() <= 300) {
                holder.setImageDrawable(R.id.tj, ContextCompat.getDrawable(App.mContext, R.drawable.ado));
            } else if (product.getAmountValue() <= 800) {
                holder.setImageDrawable(R.id.tj, ContextCompat.getDrawable(App.mContext, R.drawable.adq));
            } else if (product.getAmountValue() <= 3000) {
                holder.setImageDrawable(R.id.tj, ContextCompat.getDrawable(App.mContext, R.drawable.adr));
            } else {
                holder.setImageDrawable(R.id.tj, ContextCompat.getDrawable(App.mContext, R.drawable.ads));
            }
        }
        holder.itemView.setOnClickListener(v -> selectItem(product, v));
    }

    /**
     * After a tap exactly one item is selected, the tapped one; the whole list is redrawn because
     * the row that was selected before is not tracked.
     */
    private void selectItem(ProductInfo product, View v) {
        items = getData();
        for (ProductInfo item : items) {
            item.setSelected(false);
        }
        product.setSelected(true);
        notifyDataSetChanged();
    }

    protected SubstituteAdapter() {
        super(0);
    }
}
