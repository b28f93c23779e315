/*
 * Shows a face-to-face invite screen with a reward coupon and a QR code. `launch` puts the invite
 * data into an Intent extra, and `initData` reads it back. If the data is present, `initData`
 * fills the coupon texts and draws a QR code from a string stored through SPUtils under
 * "ivt_qrcd". The drawing is posted to the QR `ImageView` so that its measured size is known. When
 * the account has an avatar, the avatar is loaded first and passed into the QR builder; otherwise
 * null is passed.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FaceToFaceActivity extends BaseActivity {

    @BindView(R.id.aaz)
    NewTitleBar titleBar;
    @BindView(R.id.aow)
    View viewBg;
    @BindView(R.id.p0)
    ImageView ivBg1;
    @BindView(R.id.p1)
    ImageView ivBg2;
    @BindView(R.id.ahu)
    TextView tvMoneyTip;
    @BindView(R.id.aht)
    TextView tvMoney;
    @BindView(R.id.xa)
    LinearLayout llMoney;
    @BindView(R.id.am4)
    TextView tvTitle;
    @BindView(R.id.aen)
    TextView tvDesc;
    @BindView(R.id.aei)
    TextView tvDay;
    @BindView(R.id.qj)
    ImageView ivGetAward;
    @BindView(R.id.sh)
    ImageView ivQrcode;

    /**
     * Filled from the launching Intent in `initData`; it stays null when the extra is missing.
     */
    private InviteFriendInfoBean.Data inviteData;

    @Override
    protected int getContentView() {
        return R.layout.ag;
    }

    /**
     * The extra key "invitedata" must match the one `initData` reads with `getSerializableExtra`.
     */
    public static void launch (Context context, InviteFriendInfoBean.Data data){
        Intent intent = new Intent(context,FaceToFaceActivity.class);
        intent.putExtra("invitedata",data);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        titleBar.setTitle("面对面邀请");
        //获取奖励信息
        inviteData = (InviteFriendInfoBean.Data) getIntent().getSerializableExtra("invitedata");
        // Without invite data, the screen keeps only its title, and the coupon texts and QR code
        // are never filled.
        if(inviteData==null){
            return;
        }
        InviteFriendInfoBean.Data.RewardInfo rewardInfo = inviteData.getRewardInfo();
        tvMoney.setText(APPUtils.splitPointString(rewardInfo.getExtra()));
        // A reward type of exactly "express" gets the free-shipping coupon title; any other type,
        // including null, gets the cash voucher title.
        if (TextUtils.equals("express", rewardInfo.getType())) {
            tvTitle.setText("包邮券");
        }else{
            tvTitle.setText("现金抵用券");
        }
        tvDesc.setText(rewardInfo.getCouponName());
        // For example, an effective time of 7 gives "有效期7天".
        tvDay.setText("有效期" + rewardInfo.getEffectiveTime() + "天");
        //二维码
        final String qrCode = (String) SPUtils.get(App.mContext, "ivt_qrcd", "");
        // An empty or missing stored code skips QR drawing entirely.
        if (!TextUtils.isEmpty(qrCode)) {
            // Posting defers the work until the view has been laid out, so `getMeasuredWidth` and
            // `getMeasuredHeight` return the laid-out size instead of zero.
            ivQrcode.post(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(App.myAccount.data.avatar)){
                        //有头像时，把头像传入二维码生成

                        //先加载头像图片
                        String url = App.myAccount.data.avatar.startsWith("http") ? App.myAccount.data.avatar : App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        // Avatars not starting with "http" are treated as relative and prefixed
                        // with `App.LOADIMAGE_URL`. Loading is asynchronous, and the QR image is
                        // set only inside `onLoadingComplete`.
                        ImageLoader.getInstance().loadImage(url, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The loaded avatar bitmap and the `s9` drawable are handed to the
                                // QR builder along with the view's measured size.
                                Bitmap qrCode1 = QrCodeUtils.getInstance().getQrCodeBitmap(qrCode, ivQrcode.getMeasuredWidth(), ivQrcode.getMeasuredHeight(), loadedImage, App.mContext.getResources(), R.drawable.s9);
                                ivQrcode.setImageBitmap(qrCode1);
                            }
                        });
                    }else{
                        // With no avatar, null takes the place of the avatar bitmap, and the same
                        // size and drawable are used.
                        Bitmap qrCode1 = QrCodeUtils.getInstance().getQrCodeBitmap(qrCode, ivQrcode.getMeasuredWidth(), ivQrcode.getMeasuredHeight(), null, App.mContext.getResources(), R.drawable.s9);
                        ivQrcode.setImageBitmap(qrCode1);
                    }

                }
            });
        }
    }
}
