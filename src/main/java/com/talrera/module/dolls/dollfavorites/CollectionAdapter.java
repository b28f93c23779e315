/*
 * Binds one favorited doll row. Each part is shown, hidden or cleared from a
 * DollsCollectionEntity.Collection: cover image, name, sale price, original price, a shelf-state
 * marker and a selection checkbox.
 */
package com.talrera.module.dolls.dollfavorites;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.dolls.dollfavorites.DollsCollectionEntity.Collection;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter{

    public CollectionAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }


    /**
     * Items arrive untyped because the adapter is raw, so each item must be a Collection or the
     * cast throws.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCollection(helper, (Collection)item);
    }

    protected void bindCollection(BaseViewHolder vh, Collection item) {
        String name = item.name;
        String cover = item.cover;

        boolean showCheckbox = item.showCheckbox;
        boolean selected = item.selected;
        String sellPrice = item.price;
        String originalPrice = item.originalPrice;
        String shelfState = item.shelfState;
        // An empty cover clears the image so a recycled row does not keep the previous doll's
        // picture.
        if (!TextUtils.isEmpty(cover)) {
            ImageUtil.loadImg((ImageView) vh.getView(R.id.q3), cover);//图片

        } else {
            ((ImageView) vh.getView(R.id.q3)).setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(name)) {
            vh.setText(R.id.aeu, name);//名称
        } else {
            vh.setText(R.id.aeu, "");
        }
        if (!TextUtils.isEmpty(sellPrice)) {
            vh.setGone(R.id.a5s, true);
                vh.setText(R.id.aim, sellPrice);//售价

        } else {
            vh.setGone(R.id.a5s, false);
        }
        // 原价（可能没有）
        if (!TextUtils.isEmpty(originalPrice) && !TextUtils.equals(sellPrice, originalPrice)) {
            // This is shown only when present and different from the sale price: "39" against "29"
            // shows it, while "29" against "29" hides it.
            vh.setGone(R.id.a6n, true);
            vh.setText(R.id.ajg, originalPrice);

        } else {
            vh.setGone(R.id.a6n, false);
        }

        // setGone(id, true) makes a view visible, so this view appears only when shelfState is
        // "0", the value of Collection.DOWN.
        vh.setGone(R.id.al_, TextUtils.equals(shelfState, "0"));
        vh.setGone(R.id.pk,showCheckbox );

        ImageView checkBox = vh.getView(R.id.pk);
        checkBox.setSelected(selected);

    }
}
