/*
 * Shows a doll's detail pictures as a vertical list of images, one URL path per row. Each path is
 * appended to App.LOADIMAGE_URL and loaded with Universal Image Loader. When loading completes,
 * the row's image view is resized to the full screen width, with its height scaled to keep the
 * picture's measured aspect ratio.
 */
package com.talrera.module.dolls.dollsdetails;

import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class DollsDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        loadImage(helper, item);

    }

    public DollsDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<String> datas) {

        super(layoutResId, datas);

    }

    /**
     * 加载图片
     *
     * @param helper
     * @param url
     */
    protected void loadImage(BaseViewHolder helper, String url) {

        // An empty path loads nothing.
        if (!TextUtils.isEmpty(url)) {

            final ImageView imageView = (ImageView) helper.getView(R.id.q2);

            ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, new SimpleImageLoadingListener
                    () {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Measuring with UNSPECIFIED specs gives the view's natural size for the
                    // loaded bitmap, rather than the size its parent allows.
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    imageView.measure(w, h);
                    int height = imageView.getMeasuredHeight();
                    int width = imageView.getMeasuredWidth();
                    // The size check avoids dividing by zero when the picture has no measurable
                    // size.
                    if (width > 0 && height > 0) {
                        // The cast requires the image view's parent in the row layout to be a
                        // RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                                .getLayoutParams();
                        layoutParams.width = App.screen_width;
                        // Integer scaling keeps the aspect ratio: a measured 300 by 200 image on a
                        // 1080-wide screen gets height 1080 * 200 / 300 = 720.
                        layoutParams.height = (layoutParams.width * height) / width;
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }
}
