/*
 * Shows a single image loaded from AppConfig.PublicQRCode under a fixed bold title, and passes
 * that image view to FileUtil.SaveBitmapFromView on a long press. initData sets the title,
 * requests the image, then attaches the listener; when the configured address is empty no request
 * is made and the view keeps its layout content.
 */
package com.talrera.module.myinfo.nopublic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.FileUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

public class NoPublicActivity extends BaseActivity {

	@BindView(R.id.ab6)
	NewTitleBar titlebar;

	@BindView(R.id.pq)
	ImageView iv_code;

	/**
	 * Starts the screen with a bare explicit intent, because this class reads no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, NoPublicActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.c_;
	}

	@Override
	protected void initData() {
		titlebar.setCenterTextBold(true);
		titlebar.setTitle("微信公众号");
		loadPublicQrCode();
		iv_code.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				FileUtil.SaveBitmapFromView(NoPublicActivity.this, iv_code);
				// Returning false leaves the long press unconsumed, so other handling of the same
				// gesture can still run.
				return false;
			}
		});
	}

	private void loadPublicQrCode() {
		if (!TextUtils.isEmpty(AppConfig.PublicQRCode)) {
			ImageUtil.loadImg(iv_code, AppConfig.PublicQRCode);
		}
	}
}
