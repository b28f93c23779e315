package com.talrera.module.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.HomeIcon;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * The shortcut buttons under the home banner: an icon and its name each.
 */
public class HomeButtonAdapter extends BaseQuickAdapter<HomeIcon.Data.HomeIconData, BaseViewHolder> {

    public HomeButtonAdapter(int layoutResId, List<HomeIcon.Data.HomeIconData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIcon.Data.HomeIconData item) {
        helper.setText(R.id.home_icon_title, item.getTitle());
        ImageUtil.loadImg((ImageView) helper.getView(R.id.home_icon_image), item.getImage());
    }
}
