package com.talrera.module.myinfo;

import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;

/**
 * Shows one picture ("picture_url") over the whole screen; a tap goes back. The picture takes
 * part in the shared-element transition its opener started.
 */
public class BigPictureShowActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void initData() {
        ImageView picture = findViewById(R.id.big_picture);
        ImageUtil.loadImg(picture, getIntent().getStringExtra("picture_url"));
        picture.setOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }
}
