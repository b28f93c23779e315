/*
 * Binds catchDollImgRank items into rows that are half the height of the RecyclerView's parent.
 * Each row loads the item's dollImg, or a local placeholder with rounded corners when dollImg is
 * empty.
 */
package com.talrera.module.rankings;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadwearShareAdapter extends BaseQuickAdapter {

    /**
     * Holds the constructor's list cast to the item type; convert reads its item from the base
     * adapter.
     */
    private List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> rankList = new ArrayList<>();
    /**
     * Set when a view holder is created, which happens before any bind, so bindRankItem can read
     * it.
     */
    private ViewGroup container;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRankItem(helper, (RankDialogShareBean.RankDialogShareData.catchDollImgRank) item);
    }

    public HeadwearShareAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        rankList = (List<RankDialogShareBean.RankDialogShareData.catchDollImgRank>) data;
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        container = parent;
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected void bindRankItem(BaseViewHolder helper, RankDialogShareBean.RankDialogShareData.catchDollImgRank catchDollImgRank) {
        // For example, a parent 600 px tall gives rows 300 px tall. The parent of the RecyclerView
        // must be a View.
        int height = ((View) container.getParent()).getHeight();
        int h = (int) (height / 2);
        helper.itemView.getLayoutParams().height = h;
        if (!TextUtils.isEmpty(catchDollImgRank.dollImg)) {
            ImageUtil.loadOverShapeImg((ImageView) helper.getView(R.id.a9e), catchDollImgRank.dollImg);
        } else {
            // The placeholder gets a corner radius of 20 px.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.s9)).apply(options).into((ImageView) helper.getView(R.id.a9e));
        }

    }
}
