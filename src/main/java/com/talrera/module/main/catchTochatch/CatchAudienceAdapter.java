/*
 * Binds the audience members of a recommended room into list rows, showing each member's avatar in
 * a circular image.
 */
package com.talrera.module.main.catchTochatch;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.util.image.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class CatchAudienceAdapter extends BaseQuickAdapter<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos, BaseViewHolder> {

    /**
     * The constructor is protected, so only this package or subclasses can create the adapter.
     */
    protected CatchAudienceAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos item) {
        int layoutPosition = helper.getLayoutPosition();
        // All row binding is done in bindAudience, which subclasses can override.
        bindAudience(helper, item);
    }

    protected void bindAudience(BaseViewHolder helper, CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos item) {
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.hd);
        // An empty or null avatar URL shows a bundled placeholder drawable instead of starting an
        // image load.
        if (TextUtils.isEmpty(item.getAvatar())) {
            imageView.setImageResource(R.drawable.a7a);
        } else {
            ImageUtil.loadImg(imageView, item.getAvatar());
        }
    }
}
