/*
 * Builds an off-screen invite share card and renders it to a bitmap for a share dialog.
 * createShareView inflates one randomly chosen layout, measures and lays it out at screen width,
 * and fills in the invite code, nickname and avatar from the logged-in account. On the UI thread
 * it then draws a QR code from a stored address, embedding the avatar when that image loads. The
 * listener's onDone marks the card complete. showShareDialog draws the view's current pixels, so
 * it belongs after onDone, into a bitmap at most 750 px wide.
 */
package com.talrera.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Random;

public class ShareQrHelper {

    private static ShareQrHelper instance = new ShareQrHelper();

    public static ShareQrHelper getInstance() {
        return instance;
    }

    public interface OnShareViewReady {
        void onDone();
    }

    /**
     * Inflates one of the given layouts at random, lays it out at screen width, fills in invite
     * code, nickname and avatar, then draws the QR code. Returns null for an empty id array.
     * onDone is called once the view is ready, with or without the avatar.
     */
    public View createShareView(final Activity activity, String type, int[] resIds, OnShareViewReady listener) {
        if (resIds.length == 0) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        int useCode = 0;
        View shareView;
        // Both branches inflate alike. The type only sets useCode: 0 for the four listed types, so
        // the invite code text gets filled in, and 1 otherwise, so the layout's text stays.
        if (TextUtils.equals(type, "invite")
                || TextUtils.equals(type, "wawa_details")
                || TextUtils.equals(type, "wawa")
                || TextUtils.equals(type, "invite_local")){
            shareView = inflater.inflate(resIds[new Random().nextInt(resIds.length)], null, false);
            useCode = 0;
        }else {
            shareView = inflater.inflate(resIds[new Random().nextInt(resIds.length)], null, false);
            useCode = 1;
        }

        try {
            // The view is never attached to a window, so it is measured at exact screen width with
            // unbounded height and laid out at that size. Without this step its width and height,
            // and the QR view's measured size, would stay 0.
            int width = APPUtils.getWidth(App.mContext);
            shareView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ImageView avatarView = shareView.findViewById(R.id.a9b);

        final String qrAddr;
        // The invite code is stored per user under "ivt_cd_" plus the username. A missing account
        // or missing data gives an empty suffix, and a missing entry gives "".
        String code = (String) SPUtils.get(App.mContext, "ivt_cd_" + (App.myAccount == null ? "" : (App.myAccount.data == null) ? "" : App.myAccount.data.username), "");

        // "invite" and "others" share one QR key, "invite_local" uses a per-user key, and every
        // other type uses a common key.
        if (TextUtils.equals(type, "invite") || TextUtils.equals(type, "others")) {
            qrAddr = (String) SPUtils.get(App.mContext, "ivt_qrcd", "");
        } else if (TextUtils.equals(type, "invite_local")){
            qrAddr = (String) SPUtils.get(App.mContext, "invite_qrCode_local_" + (App.myAccount == null ? "" : (App.myAccount.data == null) ? "" : App.myAccount.data.username), "");
        }else {
            qrAddr = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }

        try {
            // Without account data the text, nickname and avatar keep their layout defaults.
            // Exceptions from this block are only printed.
            if (App.myAccount.data != null) {
                TextView codeTV = shareView.findViewById(R.id.ajm);
                ImageView inviteHead = shareView.findViewById(R.id.a9b);
                if (!TextUtils.isEmpty(code)) {
                    if (useCode == 0) {
                        if (codeTV != null) {
                            codeTV.setText(App.mContext.getString(R.string.ie, code));
                        }
                    }
                }

                TextView nickName = shareView.findViewById(R.id.aic);
                // The four invite and wawa types show the nickname prefixed with @, and other
                // types show it plain. An empty nickname leaves the layout's text.
                if (nickName !=null && (TextUtils.equals(type, "invite") || TextUtils.equals(type, "wawa_details")
                || TextUtils.equals(type, "wawa") || TextUtils.equals(type, "invite_local"))) {
                    if (!TextUtils.isEmpty(App.myAccount.data.nickName)) {
                        nickName.setText("@"+App.myAccount.data.nickName);
                    }
                } else if (nickName !=null && !TextUtils.isEmpty(App.myAccount.data.nickName)){
                    nickName.setText(App.myAccount.data.nickName);
                }

                if (inviteHead != null) {
                    // inviteHead and avatarView look up the same id, so the bitmap set after the
                    // avatar loads below lands on this same view.
                    ImageUtil.loadImg(inviteHead, App.myAccount.data.avatar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogService.writeLog(App.mContext, "分享的二维码地址：" + qrAddr);
        // With no stored address no QR is drawn and onDone fires at once, before this method
        // returns.
        if (!TextUtils.isEmpty(qrAddr)) {
            final View rootView = shareView;
            final String qrContent = qrAddr;
            // When createShareView already runs on the UI thread, runOnUiThread runs this
            // immediately, so the QR can be drawn before the method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ImageView wxPhone = rootView.findViewById(R.id.sh);
                    if (App.myAccount != null && App.myAccount.data != null && !TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        String avatarUrl;
                        // An avatar starting with "http" is used as is, and any other value is
                        // treated as a path and prefixed with App.LOADIMAGE_URL.
                        if (App.myAccount.data.avatar.startsWith("http")) {
                            avatarUrl = App.myAccount.data.avatar;
                        } else {
                            avatarUrl = App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        }
                        ImageLoader.getInstance().loadImage(avatarUrl, ImageUtil.options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (avatarView != null) {
                                    avatarView.setImageBitmap(loadedImage);
                                }
                                // The QR is sized to the QR ImageView's measured size from the
                                // layout pass above. The loaded avatar and drawable s9 are passed
                                // to QrCodeUtils with it.
                                Bitmap qrCodeBitmap = QrCodeUtils.getInstance().getQrCodeBitmap(qrContent, wxPhone.getMeasuredWidth(), wxPhone.getMeasuredHeight(),
                                        loadedImage,
                                        App.mContext.getResources(), R.drawable.s9);
                                wxPhone.setImageBitmap(qrCodeBitmap);
                                LogService.writeLog(App.mContext, "分享的二维码生成完毕");
                                if (listener != null) {
                                    listener.onDone();
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // If the avatar fails, the QR is drawn without it, so onDone still
                                // fires.
                                showQrCode(qrContent, wxPhone);
                                LogService.writeLog(App.mContext, "分享的二维码生成失败");
                                if (listener != null) {
                                    listener.onDone();
                                }
                            }
                        });
                    } else {
                        showQrCode(qrContent, wxPhone);
                        if (listener != null) {
                            listener.onDone();
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onDone();
            }
        }

        return shareView;
    }

    public ShareDialog showShareDialog(final Activity activity, final List<String> shareList, final View shareView, final ShareParams2 shareParams, final String type) {
        // The view must already be laid out, as createShareView does, or viewWidth is 0 and the
        // height division fails.
        int viewWidth = shareView.getWidth();
        int viewHeight = shareView.getHeight();

        int bitmapWidth = Math.min(viewWidth, 750);
        // Example: a 1080x1920 view gives a 750 x (1920*750/1080 = 1333) bitmap, drawn at scale
        // 750/1080 ≈ 0.694. RGB_565 stores no alpha and uses half the memory of ARGB_8888.
        Bitmap shareBitmap = Bitmap.createBitmap(bitmapWidth, (viewHeight * bitmapWidth) / viewWidth, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(shareBitmap);

        float scale = 1;
        if (bitmapWidth != viewWidth) {
            scale = (float) bitmapWidth / viewWidth;
        }
        canvas.scale(scale, scale);
        shareView.draw(canvas);

        // The dialog is shown here and returned so the caller can keep a handle to it.
        ShareDialog shareDialog = new ShareDialog(activity, shareBitmap, shareList, shareParams, type);

        shareDialog.show();

        return shareDialog;
    }

    /**
     * Draws the QR with no centre image at the ImageView's measured size, so the view must have
     * been measured first.
     */
    public void showQrCode(final String qrContent, final ImageView wxPhone) {
        Bitmap qrCodeBitmap = QrCodeUtils.getInstance().getQrCodeBitmap(qrContent, wxPhone.getMeasuredWidth(), wxPhone.getMeasuredHeight(), null, App.mContext.getResources(), R.drawable.s9);
        wxPhone.setImageBitmap(qrCodeBitmap);
    }
}
