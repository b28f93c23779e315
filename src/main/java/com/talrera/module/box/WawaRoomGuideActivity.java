/*
 * Shows two guide images in turn and closes after the second is tapped. initData first records
 * that the guide was shown for the current user, then displays the first image. Each tap advances
 * step, and showGuide frees the previous bitmap before loading the next.
 */
package com.talrera.module.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;

public class WawaRoomGuideActivity extends BaseActivity {


    @BindView(R.id.qq)
    ImageView ivGuide;

    private Bitmap bitmap;
    private int[] guideImages = {R.drawable.x8, R.drawable.x9};
    int step = 0;//0-1

    public static void start(Context context) {
        Intent intent = new Intent(context, WawaRoomGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        // The key joins the username with a fixed suffix, giving each account its own flag.
        // App.myAccount.data must be set before this runs.
        SPUtils.put(App.mContext, App.myAccount.data.username + "is_show_guide", false);


        showGuide(guideImages[0]);
        ivGuide.setOnClickListener(view -> {
            // The first tap moves step from 0 to 1 and shows the second image. The next tap finds
            // step at 1 and closes the activity.
            if (step >= 1) {
                finish();
                return;
            }
            step++;
            showGuide(guideImages[step]);
        });
    }

    private void showGuide(int drawableId) {
        // Only one decoded bitmap is kept; the old one is recycled before the next is read.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = ImageUtil.readBitMap(this, drawableId);
        ivGuide.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cr;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }
}
