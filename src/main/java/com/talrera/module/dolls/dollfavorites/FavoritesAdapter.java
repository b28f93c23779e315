/*
 * Adapter over whole DollsCollectionEntity items, built with layout id 0; convert passes each item
 * to bindEntity, whose body is empty.
 */
package com.talrera.module.dolls.dollfavorites;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FavoritesAdapter extends
        BaseQuickAdapter<DollsCollectionEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, DollsCollectionEntity item) {
        bindEntity(helper, item);
    }

    protected void bindEntity(BaseViewHolder vh, DollsCollectionEntity model) {


    }


    protected FavoritesAdapter() {
        super(0);
    }


}
