/*
 * Shows a dialog at the bottom of the screen that shares an invite to WeChat chat, WeChat Moments,
 * QQ, Qzone or Weibo, either as a link card (title, text, site URL and a 99×99 icon thumbnail) or
 * as a poster bitmap, and also opens a face-to-face invite screen. initData builds the invite URL
 * for the current environment and wires the buttons. When a platform list is given, it shows only
 * the listed buttons, or shares at once if the list has one entry. Each click handler sets the
 * platform field first, because buildShareParams and fillShareParams read it together with
 * shareInfo to choose poster or link content and to set saveLocally. When saveLocally holds, the
 * bitmap is saved to a file and uploaded, and the returned URL is shared.
 */
package com.talrera.module.inviteqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.talrera.constant.MyConstants;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseDialog;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ShareDialogForInviteNew extends BaseDialog {

    public static final String INVITE = "invite";
    public static final String INVITELOCAL = "invite_local";
    public static final String WAWA = "wawa";
    public static final String WAWA_DETAILS = "wawa_details";
    public static final String WORDCUP = "wordcup";

    public static final String OTHERS = "others";//其他

    private String appName ;

    private String shareText;

    /**
     * Share type codes. They go to FileUtil.saveBitmap, to the EVENT_SHARED event and to
     * uploadAndShare, whose upload callback branches on them to pick the platform.
     */
    public static final int WECHAT = 100;
    public static final int CIRCLE = 200;
    public static final int QZONE = 300;
    public static final int WEIBO = 400;
    public static final int QQ = 500;

    /**
     * Byte limit used by bmpToByteArray when it lowers JPEG quality.
     */
    public static final int IMAGE_SIZE = 32 * 1024;

    @BindView(R.id.yn)
    LinearLayout llWxPengyouquan;
    @BindView(R.id.yl)
    LinearLayout llWxHaoyou;
    @BindView(R.id.y6)
    LinearLayout llSinaWeibo;
    @BindView(R.id.xs)
    LinearLayout llQqZone;
    @BindView(R.id.xr)
    LinearLayout llQq;
    @BindView(R.id.wt)
    LinearLayout llFaceToFace;

    /**
     * 推荐两个
     */
    @BindView(R.id.yb)
    LinearLayout llTwo;

    PercentRelativeLayout percentLayout;
    private Bitmap bitmap;
    private String shareUrl;
    private ShareParams shareParams;
    /**
     * Name of the share in progress. Each handler sets it before building params, because
     * buildShareParams compares it with shareInfo's source id.
     */
    public String platform;
    private Context context;
    private InviteFriendInfoBean.Data inviteData;
    /**
     * True when the poster must be saved and uploaded to get an image URL. Only buildShareParams
     * and fillShareParams change it, on each share.
     */
    private boolean saveLocally = true;
    /**
     * Set only by the QQ handler before its save, and cleared by the first ShareGetPath event that
     * arrives afterwards.
     */
    private boolean awaitingSavedPath;
    private int iconResId;
    private String inviteCode;
    private String inviteExtra;
    /**
     * Null means every share button stays visible and nothing is shared automatically.
     */
    List<String> platforms;
    ShareParams2 shareInfo;

    /**
     * Poster form: platforms and shareInfo stay null, so all buttons show and the handlers share
     * the bitmap.
     */
    public ShareDialogForInviteNew(Context context, Bitmap bitmap) {

        super(context, R.style.gr);

        this.context = context;
        this.bitmap = bitmap;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Link form: with no bitmap or shareInfo, the WeChat, Moments, Qzone and Weibo handlers take
     * their link-card branch, built from shareUrl and the icon.
     */
    public ShareDialogForInviteNew(@NonNull Context context, PercentRelativeLayout percentLayout, String inviteCode) {
        super(context, R.style.fn);
        this.context = context;
        this.percentLayout = percentLayout;
        this.inviteCode = inviteCode;
        setGravity(Gravity.BOTTOM);
    }


    /**
     * Full form: platforms limits or auto-starts the targets in initData. shareInfo supplies link
     * content unless its source id names the current platform.
     */
    public ShareDialogForInviteNew(Context context, InviteFriendInfoBean.Data data, Bitmap bitmap,
                                   List<String> platforms, ShareParams2 shareInfo,
                                   String inviteExtra) {
        super(context, R.style.gr);
        this.inviteData = data;
        this.context = context;
        this.bitmap = bitmap;
        this.platforms = platforms;
        this.shareInfo = shareInfo;
        this.inviteExtra = inviteExtra;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * initData also assigns iconResId, so the thumbnail uses whichever assignment ran last.
     */
    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    protected int getContentView() {
        return R.layout.f2;
    }

    @Override
    protected void initData() {
        // Not focusable, not cancelled by outside touches and with no dimming, so the screen
        // behind stays visible and keeps input focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0f);

        appName = App.mContext.getString(org.litepal.R.string.app_name);
        // If environment matches none of these cases, shareUrl keeps its earlier value.
        switch (AppConfig.environment) {
            case DEVELOP:
                shareUrl = "http://dev.invite.example/share/index" + "?invite_code=" + inviteCode + "&id=1";
                break;
            case TEST:
                shareUrl = "http://test.invite.example/share/index" + "?invite_code=" + inviteCode + "&id=1";
                break;
            case OPERATION:
                // The id defaults to 1 and changes only when appName equals one of the four names
                // below. For example, the third name gives id=4 and a URL ending in &id=4.
                int id = 1;
                /**
                 *id 说明 1：叮叮抓娃娃 3：多多夹娃娃  4:乐萌抓娃娃  5:小鸡抓娃娃
                 */
                if (TextUtils.equals(appName, "叮叮抓娃娃")) {
                    id = 1;
                } else if (TextUtils.equals(appName, "多多夹娃娃")) {
                    id = 3;
                } else if (TextUtils.equals(appName, "乐萌抓娃娃")) {
                    id = 4;
                } else if (TextUtils.equals(appName, "小鸡抓娃娃")) {
                    id = 5;
                }

                shareUrl = "https://invite.example/share/index" + "?invite_code=" + inviteCode + "&id=" + id;

                break;
        }

        iconResId = R.drawable.s9;

        shareText = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";
        // Each lambda routes to a private handler. The Weibo button is left to the generated
        // binding, which calls onViewClicked.
        llWxPengyouquan.setOnClickListener(v -> shareWXMoments(v));
        llWxHaoyou.setOnClickListener(v -> onWechatClick(v));
        llQq.setOnClickListener(v -> onQqClick(v));
        // The binding also gives this view an onViewClicked listener, which has no case for it. A
        // view keeps only its last listener.
        llFaceToFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceToFaceActivity.launch(context, inviteData);
                MobclickAgent.onEvent(getContext(), "invitation_channel");
            }
        });
        llQqZone.setOnClickListener(v -> onQzoneClick(v));

        // A non-null list first hides the five share buttons so the loop can reveal only the
        // listed ones. The face-to-face button is never hidden.
        if (platforms != null) {
            findViewById(R.id.yl).setVisibility(View.GONE);
            findViewById(R.id.yn).setVisibility(View.GONE);
            findViewById(R.id.xs).setVisibility(View.GONE);
            findViewById(R.id.y6).setVisibility(View.GONE);
            findViewById(R.id.xr).setVisibility(View.GONE);
        }
        if (platforms != null) {
            // With exactly one entry the share starts at once and initData returns; unknown names
            // are ignored. Example: ["qq"] opens QQ sharing with no tap, while ["qq","sina"] only
            // shows those two buttons.
            for (String platform : platforms) {
                switch (platform) {
                    case "weixin":
                        if (platforms.size() == 1) {
                            this.platform = "weixin";
                            shareParams = buildShareParams();
                            shareParams.setFlag(0);
                            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context,
                                    shareParams);
                            return;
                        } else {
                            findViewById(R.id.yl).setVisibility(View.VISIBLE);
                        }
                        break;
                    case "qq":
                        if (platforms.size() == 1) {
                            this.platform = "qq";
                            shareParams = buildShareParams();
                            ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context,
                                    shareParams);
                            return;
                        } else {
                            llQq.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "weixin_friend":
                        if (platforms.size() == 1) {
                            this.platform = "weixin_friend";
                            // performClick runs the Moments listener set above, so the share goes
                            // out exactly as a tap would send it.
                            findViewById(R.id.yn).performClick();
                            return;
                        } else {
                            findViewById(R.id.yn).setVisibility(View.VISIBLE);
                        }
                        break;
                    case "sina":
                        if (platforms.size() == 1) {
                            this.platform = "sina";
                            ShareParams params = new ShareParams();
                            // This case builds its params directly from shareInfo instead of
                            // through buildShareParams: user name plus thumb URL as text, and the
                            // page URL as image.
                            params.setText(shareInfo.getUserName() + shareInfo.getThumbUrl());
                            params.setImageUrl(shareInfo.getPageUrl());
                            ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context
                                    , params);
                            return;
                        } else {
                            findViewById(R.id.y6).setVisibility(View.VISIBLE);
                        }
                        break;
                    case "qzone":
                        if (platforms.size() == 1) {
                            this.platform = "qzone";
                            findViewById(R.id.xs).performClick();
                            return;
                        } else {
                            findViewById(R.id.xs).setVisibility(View.VISIBLE);
                        }
                        break;
                    case "face":
                        if (platforms.size() == 1) {
                            this.platform = "face";
                            llFaceToFace.performClick();
                            return;
                        }
                        break;
                }

            }
        }


    }

    /**
     * With neither a bitmap nor shareInfo, this sends a fixed-title link card. Otherwise it posts
     * the shared event and sends the buildShareParams output, adding the poster only when there is
     * no shareInfo.
     */
    private void shareWXMoments(View v) {
        platform = "weixin_friend";

        if (bitmap == null && shareInfo == null) {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle("［10000元现金大奖］你的好友再召唤你！快来一起抓娃娃领取吧。");
            shareParams.setText("手机抓娃娃，随时随地想抓就抓");
            shareParams.setSiteUrl(shareUrl);

            /**
             *  此处是网络分享的 缩略图 不是 海报分享
             */
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
            // The decoded icon is scaled to 99×99 before it is turned into bytes for the card
            // thumbnail.
            bitmap = createBitmapThumbnail(bitmap);

            byte[] thumbArray = null;
            //添加图片数据
            thumbArray = WechatShare.bmpToByteArray(bitmap, true);
            shareParams.setImageData(thumbArray);

            //分享到微信平台
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        } else {
            // The event is posted before the share call, so listeners hear of it whether or not
            // the share completes.
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, CIRCLE));
            shareParams = buildShareParams();
            if (shareInfo == null) {
                if (bitmap != null) {
                    // 分享的图片数据
                    shareParams.setBitmap(bitmap);
                }
            }
            //分享到微信平台
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        }

        MobclickAgent.onEvent(getContext(), "invitation_channel");
    }

    private void onWechatClick(View v) {

        shareWXFriend();

        MobclickAgent.onEvent(getContext(), "invitation_channel");
    }

    private void onQqClick(View v) {
        platform = "qq";
        shareParams = buildShareParams();
        // When buildShareParams returns early (no platform list), this flag keeps its earlier
        // value, which is true at first.
        if (saveLocally) {
            // Set before the save so that the path event that follows is taken as this dialog's.
            // onEventMainThread uploads it, and the URL is then shared to QQ.
            awaitingSavedPath = true;
            FileUtil.saveBitmap((Activity) context, QQ, bitmap, Bitmap.CompressFormat.PNG);
        } else {
            ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context, shareParams);
        }
        MobclickAgent.onEvent(getContext(), "invitation_channel");
    }

    /**
     * Works like the Moments handler but for Qzone, using appName and the fixed text on the link
     * card. For a poster, the save returns the path directly and the upload starts at once, with
     * no event wait.
     */
    private void onQzoneClick(View v) {
        platform = "qzone";
        if (bitmap == null && shareInfo == null) {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(appName);
            shareParams.setText(shareText);
            shareParams.setSiteUrl(shareUrl);

            /**
             *  此处是网络分享的 缩略图 不是 海报分享
             */
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
            bitmap = createBitmapThumbnail(bitmap);

            byte[] thumbArray = null;
            //添加图片数据
            thumbArray = WechatShare.bmpToByteArray(bitmap, true);
            shareParams.setImageData(thumbArray);

            //分享到QQ空间
            ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, (Activity) context, shareParams);
        } else {
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, QZONE));
            shareParams = buildShareParams();
            if (saveLocally) {
                String imagePathLocal = FileUtil.saveBitmap((Activity) context, QZONE, bitmap, Bitmap.CompressFormat.PNG);
                uploadAndShare(imagePathLocal, QZONE);
            } else {
                ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, (Activity) context, shareParams);

            }
        }
    }

    /**
     * Has the same two branches as shareWXMoments, but for WeChat chat. It sets flag 0 on both
     * branches and posts WECHAT in the shared event.
     */
    public void shareWXFriend() {
        platform = "weixin";
        if (bitmap == null && shareInfo == null) {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle("［10000元现金大奖］你的好友在召唤你！快来一起抓娃娃领取吧。");
            shareParams.setText("手机抓娃娃，随时随地想抓就抓");
            shareParams.setSiteUrl(shareUrl);

            // 此flag为微信sdk属性, 表明这是该条消息分享出去
            shareParams.setFlag(0);

            /**
             *  此处是网络分享的 缩略图 不是 海报分享
             */
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
            bitmap = createBitmapThumbnail(bitmap);

            byte[] thumbArray = null;
            //添加图片数据
            thumbArray = WechatShare.bmpToByteArray(bitmap, true);
            shareParams.setImageData(thumbArray);

            //分享到微信平台
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        } else {
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WECHAT));
            shareParams = buildShareParams();
            if (shareInfo == null) {
                if (bitmap != null) {
                    // 分享的图片数据
                    shareParams.setBitmap(bitmap);
                }
            }

            // 此flag为微信sdk属性, 表明这是该条消息分享出去
            shareParams.setFlag(0);
            //分享到微信平台
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        }
    }


    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. It passes a
     * saved image path and share type on to the upload-then-share flow. Other screens' saves come
     * here too while this dialog lives (the friends list's poster for QQ); only a save this dialog
     * is waiting for is uploaded.
     */
    public void onEventMainThread(EventTypes.ShareGetPath path) {
        // shareParams is null until a click handler builds it, so a save event that arrives
        // earlier is dropped.
        if (shareParams != null && awaitingSavedPath) {
            awaitingSavedPath = false;
            uploadAndShare(path.path, path.shareType);
        }
    }

    /**
     * Without a platform list this returns empty params and leaves saveLocally untouched. If
     * shareInfo's source id names the platform, alone or in a comma list, the poster is used and
     * saveLocally becomes true. In every other case, including an empty id, fillShareParams builds
     * a link card.
     */
    private ShareParams buildShareParams() {
        ShareParams shareParams = new ShareParams();
        if (platforms == null || platforms.isEmpty()) {
            return shareParams;
        }
        // shareInfo must be non-null whenever platforms is non-empty, since it is read here
        // without a check.
        if (!TextUtils.isEmpty(shareInfo.getSourceId())) {
            String source_id = shareInfo.getSourceId();
            if (source_id.contains(",")) {
                // Entries are compared as they are, so "weixin, qq" does not match "qq" because of
                // the space. With "weixin,qq", platform "qq" gets the poster and "sina" gets the
                // link card.
                List<String> list = Arrays.asList(source_id.split(","));
                boolean flag = false;
                for (String p : list) {
                    if (TextUtils.equals(p, platform)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    shareParams = fillShareParams(shareParams);
                } else {
                    saveLocally = true;
                    shareParams.setBitmap(bitmap);
                }
            } else if (TextUtils.equals(source_id, platform)) {
                saveLocally = true;
                shareParams.setBitmap(bitmap);
            } else {
                shareParams = fillShareParams(shareParams);
            }
        } else {
            shareParams = fillShareParams(shareParams);
        }
        return shareParams;
    }

    private ShareParams fillShareParams(ShareParams shareParams) {
        // Cleared for a link card, and set back to true only when shareInfo has no image and the
        // platform is neither WeChat variant nor QQ.
        saveLocally = false;
        // The getters map as written: getMiniPath to title, getUserName to text, getPageUrl to
        // image, and getThumbUrl to link.
        String shareTitle = shareInfo.getMiniPath();
        String shareText = shareInfo.getUserName();
        String shareImage = shareInfo.getPageUrl();
        String shareUrl = shareInfo.getThumbUrl();
        shareParams.setTitle(shareTitle);
        // For Weibo the link is appended to the text instead of being set as the site URL.
        if (TextUtils.equals(platform, "sina")) {
            shareParams.setText(shareText + shareUrl);
        } else {
            shareParams.setText(shareText);
            shareParams.setSiteUrl(shareUrl);
        }
        // With no image, the WeChat variants get the icon as a 99×99 thumbnail and QQ gets the app
        // logo URL. Other platforms fall back to uploading the poster.
        if (TextUtils.isEmpty(shareImage)) {
            if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {
                byte[] thumbArray = null;
                /**
                 *  此处是网络分享的 缩略图 不是 海报分享
                 */
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
                bitmap = createBitmapThumbnail(bitmap);
                //添加图片数据
                thumbArray = WechatShare.bmpToByteArray(bitmap, true);
                shareParams.setImageData(thumbArray);
            } else if (TextUtils.equals(platform, "qq")) {
                shareParams.setImageUrl(AppConfig.APP_LOGO);
            } else {
                saveLocally = true;
            }
        } else {
            shareParams.setImageUrl(shareImage);
        }
        return shareParams;
    }

    /**
     * 将图片缩放至99*99
     *
     * @param bitmap
     * @return
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap) {
        // Each axis is scaled to 99 pixels separately, so the aspect ratio is not kept: a 300×200
        // icon gets factors 0.33 and 0.495 and becomes 99×99.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = 99;
        int newHeight = 99;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * 上传图片文件
     *
     * @param imagePath 图片地址
     */
    private void uploadAndShare(String imagePath, int type) {
        // A null path ends silently; a missing file or a failed upload shows a toast.
        if (imagePath == null) {
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            ToastUtil.showToast(context, "图片不存在，上传失败");
            return;
        }
        // The key returned in onComplete is appended to LOADIMAGE_URL to form the image URL that
        // is shared.
        Type fileType = new Type("PhotoServlet", "jpg", "imeach");
        TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, fileType)
                .upload(null, file.getAbsolutePath(), new IUploadCallback() {
            @Override
            public void onUploadFail(int state) {
                LogUtils.logError("----onUploadFail----");
                ToastUtil.showToast(context, "图片上传失败，分享失败");
            }

            @Override
            public void onComplete(String comment) {
                String pic = App.LOADIMAGE_URL + comment;
                // WEIBO goes to shareSinaWithImage, while QQ and QZONE set the URL on the
                // shareParams field and share. Any other type only logs. The callback reads
                // shareParams as it stands when the upload ends.
                if (type == WEIBO) {
                    shareSinaWithImage(pic);
                } else if (type == QZONE || type == QQ) {
                    shareParams.setImageUrl(pic);
                    ShareManager.getInstance().share(type == QQ ? ShareManager.SharePlatform.qq
                            : ShareManager.SharePlatform.qzone, (Activity) context, shareParams);
                }
                LogUtils.logError("----onComplete----" + comment);
            }
        });
    }

    /**
     * 微博分享图片
     *
     * @param imageUrl
     */
    private void shareSinaWithImage(String imageUrl) {
        // Reuses the field built by buildShareParams, so the text and link chosen there go out
        // with this image.
        shareParams.setImageUrl(imageUrl);
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, shareParams);
    }


    @OnClick({R.id.y6, R.id.wt})
    public void onViewClicked(View view) {
        // Only the Weibo id has a case; a face-to-face click does nothing here.
        switch (view.getId()) {
            case R.id.y6:
                this.platform = "sina";
                // In plugin mode the share is handed off as a broadcast carrying title, content
                // and URL, and nothing is shared from this dialog.
                if (AppConfig.isPlugin) {
                    Intent intent = new Intent();
                    intent.setAction("from_wawaji_share_haoyou");
                    intent.putExtra("from_wawaji_share_title", appName);
                    intent.putExtra("from_wawaji_share_content", shareText);
                    intent.putExtra("from_wawaji_share_url", shareUrl);
                    context.sendBroadcast(intent);
                } else {
                    if (bitmap == null && shareInfo == null) {
                        ShareParams shareParams = new ShareParams();
                        shareParams.setTitle(appName);
                        shareParams.setText(shareText);
                        shareParams.setSiteUrl(shareUrl);

                        /**
                         *  此处是网络分享的 缩略图 不是 海报分享
                         */
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
                        bitmap = createBitmapThumbnail(bitmap);

                        //添加图片数据
                        byte[] thumbArray = WechatShare.bmpToByteArray(bitmap, true);
                        shareParams.setImageData(thumbArray);

                        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context,
                                shareParams);
                    } else {
                        EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WEIBO));
                        shareParams = buildShareParams();
                        if (saveLocally) {
                            // The WEIBO argument to uploadAndShare is what routes the uploaded URL
                            // to Weibo; the QZONE type here goes only to FileUtil.
                            String imagePathLocal = FileUtil.saveBitmap((Activity) context, QZONE, bitmap,
                                    Bitmap.CompressFormat.PNG);
                            uploadAndShare(imagePathLocal, WEIBO);
                        } else {
                            shareSinaWithImage(shareParams.getImageUrl());
                        }
                    }
                }
                break;

        }
    }


    /**
     * 处理图片一般阈值是32K
     *
     * @param bitmap
     * @return
     */
    public Bitmap handleImageCompress(Bitmap bitmap) {
        // The JPEG size is measured at quality 100. Above 32 KB, each side is divided by the
        // square root of size/32, so the area shrinks by that ratio. Example: 128 KB at 1000×800
        // gives factor 4 and root 2, so 500×400. Integer KB truncation lets up to 32.99 KB through
        // unscaled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int imgSizeInKilo = baos.toByteArray().length / 1024;
        double accurateFactor;
        if (imgSizeInKilo > 32) {
            accurateFactor = (double) imgSizeInKilo / 32;
            double x = (double) bitmap.getWidth() / Math.sqrt(accurateFactor);
            double y = (double) bitmap.getHeight() / Math.sqrt(accurateFactor);
            return zoomImage(bitmap, x, y);
        }
        return bitmap;
    }

    /**
     * 按照宽高缩放图片
     *
     * @param src
     * @param newWidth
     * @param newHeight
     * @return
     */
    public Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        float width = src.getWidth();
        float height = src.getHeight();
        Matrix matrix = new Matrix();
        // Target sizes become scale factors for each axis; for example, 1000×800 to 500×400 gives
        // 0.5 and 0.5.
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        //原始byte
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 进行压缩
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The first pass in this loop repeats quality 100, and the loop stops once options reaches
        // 10. So qualities 100 down to 20 are tried, and the result can still exceed IMAGE_SIZE.
        while (baos.toByteArray().length > IMAGE_SIZE && options != 10) {
            baos.reset(); //重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }

        // The input bitmap is recycled, so callers must not draw or reuse it afterwards.
        bitmap.recycle();

        byte[] aa = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return aa;
    }


    public Bitmap getShareBmp() {
        return bitmap;
    }

    /**
     * Both run the tap handler directly; callOnClick skips the click sound and accessibility event
     * that performClick sends.
     */
    public void clickVX() {
        llWxHaoyou.callOnClick();
    }

    public void clickQQ() {
        llQq.callOnClick();
    }


}
