/*
 * Binds each audience entry to a list row by showing its avatar in a circular image view. When the
 * entry has no avatar URL, it falls back to a bundled drawable.
 */
package com.talrera.module.wawajiLive;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.util.image.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AudienceAdapter extends BaseQuickAdapter<AudienceList.AudienceEntry, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AudienceList.AudienceEntry item) {
        // convert does nothing but load the avatar, and loadAvatar is protected, so a subclass can
        // override it to change or extend what each row shows.
        loadAvatar(helper, item);
    }

    protected void loadAvatar(BaseViewHolder helper, AudienceList.AudienceEntry item) {
        CircleImageView iv = helper.getView(R.id.hd);
        // TextUtils.isEmpty is true for both null and "", so either case shows the fallback
        // drawable and the image loader is never called.
        if (TextUtils.isEmpty(item.getAvatar())) {
            iv.setImageResource(R.drawable.a7a);
        } else {
            ImageUtil.loadImg(iv, item.getAvatar());
        }
    }

    protected AudienceAdapter() {
        // The constructor is protected, so only subclasses or code in this package can create the
        // adapter, and it passes 0 to the base adapter as the layout id.
        super(0);
    }
}
