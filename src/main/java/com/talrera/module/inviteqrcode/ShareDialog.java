/*
 * Bottom-anchored dialog that shares one of three things: a supplied bitmap, server-provided share
 * data, or a default invite card. Targets are WeChat chat, WeChat moments, QQ, Qzone, Weibo, an
 * SMS contact pick or a face-to-face screen. initData picks the title, invite URL and icon from
 * AppConfig and wires the listeners. When a platform list is given, it shows only those buttons,
 * or shares at once and closes if the list holds exactly one known key. Each share path first
 * stores its key in platform; buildShareParams and populateShareParams then turn shareInfo into
 * ShareParams and set shareAsFile. The caller reads shareAsFile right away to choose between
 * sharing the params directly and saving, uploading and sharing the bitmap's returned URL. In
 * plugin builds, the WeChat, Qzone and Weibo buttons send a broadcast intent instead.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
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
import com.talrera.util.ContactPicker;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ShareDialog extends BaseDialog {
    /**
     * Cast to Activity by the share, file-save and contact-picker calls, so a non-Activity context
     * fails with ClassCastException on those paths.
     */
    private Context           context;
    /**
     * Null when built with the invite-code constructor; with shareInfo also null, that steers the
     * WeChat, Qzone and Weibo buttons into their default invite-card branch.
     */
    private Bitmap            shareBitmap;
    private ShareParams       shareParams;
    /**
     * Drawable that the default cards decode and shrink to a 99x99 thumbnail; initData assigns
     * R.drawable.s9 in both of its branches.
     */
    private int               iconResId;
    /**
     * Starts true. buildShareParams and populateShareParams rewrite it, and the QQ, Qzone and
     * Weibo paths read it right after to pick upload-then-share or direct share. With no caller
     * list it keeps whatever value it last held.
     */
    private boolean           shareAsFile   = true;
    /**
     * Platform codes, posted as the int payload of EVENT_SHARED and passed to FileUtil.saveBitmap
     * and uploadAndShare as the type key; uploadAndShare only shares for WEIBO, QZONE and QQ.
     */
    public static final int   WECHAT        = 100;
    public static final int   CIRCLE        = 200;
    public static final int   QZONE         = 300;
    public static final int   QQ            = 500;
    public static final int   WEIBO         = 400;
    /**
     * Byte limit (32768) that bmpToByteArray tries to get under by lowering JPEG quality step by
     * step.
     */
    public static final int   IMAGE_SIZE    = 32 * 1024;
    /**
     * Share-type keys meant for shareType; in this class only INVITE is compared, to show the
     * invite text.
     */
    public static final String INVITE       = "invite";
    public static final String INVITELOCAL  = "invite_local";
    public static final String WAWA         = "wawa";
    public static final String WAWA_DETAILS = "wawa_details";
    public static final String WORDCUP      = "wordcup";
    public static final String OTHERS       = "others";

    /**
     * Null keeps the layout's default buttons. Non-null hides all seven and re-shows only the
     * listed keys, and its size also drives the spacers and the one-key auto-share.
     */
    List<String> platforms;//分享平台的
    /**
     * Must be non-null whenever platforms is non-null or shareType is INVITE, because
     * buildShareParams and initData dereference it on those paths without a check.
     */
    ShareParams2 shareInfo;//分享信息
    @BindView(R.id.wt)     LinearLayout llFaceToFace;
    @BindView(R.id.yb)     LinearLayout llTwo;
    @BindView(R.id.yl)     LinearLayout llWxHaoyou;
    @BindView(R.id.yn)     LinearLayout llWxPengyouquan;
    @BindView(R.id.xs)     LinearLayout llQqZone;
    @BindView(R.id.y7)     LinearLayout llSms;
    @BindView(R.id.xr)     LinearLayout llQq;
    @BindView(R.id.y6)     LinearLayout llSinaWeibo;
    @BindView(R.id.pn)     ImageView    ivClose;
    @BindView(R.id.aoa)    View         vSpace1;
    @BindView(R.id.aob)    View         vSpace2;
    @BindView(R.id.aoc)    View         vSpace3;
    @BindView(R.id.al0)    TextView     tvShareTitle;
    @BindView(R.id.agp)    TextView     tvInvite;

    PercentRelativeLayout container;
    /**
     * Key of the platform being shared to. It must be set before each buildShareParams call,
     * because that method and populateShareParams branch on it.
     */
    public String                platform;
    private String shareTitle,shareContent,shareUrl;
    private String inviteCode;

    /**
     * Bitmap-only constructor that leaves platforms and shareInfo null, so every default button
     * shows. The WeChat buttons attach the bitmap to empty params, while Qzone and Weibo save and
     * upload it because shareAsFile stays true.
     */
    public ShareDialog(Context context, Bitmap shareBitmap) {
        super(context, R.style.gr);
        this.context = context;
        this.shareBitmap = shareBitmap;
        this.setGravity(Gravity.BOTTOM);

    }

    private String shareType;

    /**
     * Server-data constructor; shareType INVITE turns on the invite text, and platforms limits
     * which buttons appear.
     */
    public ShareDialog(Context context, Bitmap shareBitmap, List<String> platforms, ShareParams2 shareInfo, String shareType) {
        super(context, R.style.gr);
        this.context = context;
        this.shareBitmap = shareBitmap;
        this.platforms = platforms;
        this.shareInfo = shareInfo;
        this.shareType = shareType;
        this.setGravity(Gravity.BOTTOM);
    }

    /**
     * Invite-code constructor with no bitmap or shareInfo. The WeChat, Qzone and Weibo buttons
     * therefore build a default card from shareTitle, shareContent, shareUrl and the icon
     * thumbnail. It uses a different dialog style from the other two constructors.
     */
    public ShareDialog(@NonNull Context context, PercentRelativeLayout container, String inviteCode) {
        super(context, R.style.fn);
        this.context = context;
        this.container = container;
        this.inviteCode = inviteCode;
        this.setGravity(Gravity.BOTTOM);
    }
    /**
     * initData assigns iconResId in both of its branches, so a value set here before it runs is
     * replaced.
     */
    public void setIcon(int id) {
        iconResId = id;
    }

    @Override
    protected void initData() {

        this.setCanceledOnTouchOutside(true);
        // The INVITE type shows the invite text and fills the title template with shareInfo's
        // content when that content is non-empty.
        if(TextUtils.equals(shareType,INVITE)){
            tvInvite.setVisibility(View.VISIBLE);
            tvInvite.setText(Html.fromHtml(context.getString(R.string.fk)));
            //邀请分享 分享语更新
            if(!TextUtils.isEmpty(shareInfo.getContent())){
                tvShareTitle.setText(Html.fromHtml(context.getString(R.string.fl,shareInfo.getContent())));
            }
        }

        //分享语优先
        if(shareInfo!=null && !TextUtils.isEmpty(shareInfo.getLink())){
            tvShareTitle.setText(Html.fromHtml(shareInfo.getLink()));
        }
        //如果是插件
        if (AppConfig.isPlugin){
            shareTitle = "对面抓娃娃";
            switch (AppConfig.environment) {
                case DEVELOP:
                    shareUrl = "http://plugin-dev.share.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case TEST:
                    shareUrl = "http://plugin-test.share.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case OPERATION:
                    shareUrl = "http://plugin.share.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
            }
            iconResId = R.drawable.s9;//直接写死
        }else {
            shareTitle = App.mContext.getString(R.string.app_name);

            switch (AppConfig.environment) {
                case DEVELOP:
                    shareUrl = "http://app-dev.share.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case TEST:
                    shareUrl = "http://app-test.share.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case OPERATION:
                    // The id is picked by comparing the app name: for example, app_name 多多夹娃娃
                    // gives id 3 and a URL ending in &id=3. Any name outside the four listed keeps
                    // id 1.
                    int id = 1;
                    if(TextUtils.equals(shareTitle,"叮叮抓娃娃")){
                        id = 1;
                    }else if(TextUtils.equals(shareTitle,"多多夹娃娃")){
                        id = 3;
                    }else if(TextUtils.equals(shareTitle,"快手夹娃娃")){
                        id = 4;
                    }else if(TextUtils.equals(shareTitle,"小鸡抓娃娃")){
                        id = 5;
                    }
                    shareUrl = "https://app.share.example/share/index?invite_code=" + inviteCode + "&id=" + id;
                    break;
            }
            iconResId = R.drawable.s9;
        }

        // Fixed text that the plugin broadcasts and the Qzone and Weibo default cards share.
        shareContent = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";
        // Listeners must be attached before the platform loop, because the single-key branches
        // trigger them through performClick.
        llWxPengyouquan.setOnClickListener((view) -> shareToWechatMoments(view));
        llWxHaoyou.setOnClickListener((view) -> shareToWechatFriend(view));
        llQqZone.setOnClickListener((view) -> shareToQzone(view));

        // Every button is hidden first, and the loop below makes visible only the listed ones;
        // unrecognized keys are skipped.
        if (platforms != null) {
            findViewById(R.id.yl).setVisibility(View.GONE);
            findViewById(R.id.yn).setVisibility(View.GONE);
            findViewById(R.id.wt).setVisibility(View.GONE);
            findViewById(R.id.xs).setVisibility(View.GONE);
            findViewById(R.id.y7).setVisibility(View.GONE);
            findViewById(R.id.y6).setVisibility(View.GONE);
            findViewById(R.id.xr).setVisibility(View.GONE);
        }
        if (platforms != null) {
            for (String platform : platforms) {
                if (platform.equals("weixin")) {
                    // A list of exactly one key shares immediately with no visible choice and
                    // returns, skipping updateSpacerVisibility; setFlag(0) matches the
                    // WeChat-friend button path.
                    if (platforms.size() == 1) {
                        this.platform = "weixin";
                        shareParams = buildShareParams();
                        shareParams.setFlag(0);
                        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
                        // The dismiss is posted to the view's queue so it runs after initData
                        // returns, instead of closing the dialog mid-setup.
                        llFaceToFace.post(() -> dismissAfterWechatShare());
                        return;
                    }
                    findViewById(R.id.yl).setVisibility(View.VISIBLE);
                }else if (platform.equals("qq")) {
                    if (platforms.size() == 1) {
                        this.platform = "qq";
                        shareParams = buildShareParams();
                        // buildShareParams has just set shareAsFile from sourceId and pageUrl.
                        // True means save the bitmap as PNG under the QQ key and share the
                        // uploaded URL.
                        if (shareAsFile) {
                            String filePath = FileUtil.saveBitmap((Activity) context, QQ, shareBitmap, Bitmap.CompressFormat.PNG);
                            uploadAndShare(filePath, QQ);
                        } else {
                            ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context, shareParams);
                        }
                        llFaceToFace.post(() -> dismissAfterQqShare());
                        return;
                    }
                    llQq.setVisibility(View.VISIBLE);
                } else if (platform.equals("weixin_friend")) {
                    if (platforms.size() == 1) {
                        this.platform = "weixin_friend";
                        // R.id.yn is bound to llWxPengyouquan, so this runs shareToWechatMoments,
                        // which sets platform again and dismisses on its own.
                        findViewById(R.id.yn).performClick();
                        llFaceToFace.post(() -> dismissAfterWechatFriendShare());
                        return;
                    }
                    findViewById(R.id.yn).setVisibility(View.VISIBLE);

                } else if (platform.equals("sina")) {
                    if (platforms.size() == 1) {
                        this.platform = "sina";
                        // shareAsFile is read here before any buildShareParams call in this
                        // branch, so it holds its default or last value.
                        if (shareAsFile) {
                            shareParams = buildShareParams();
                            String filePath = FileUtil.saveBitmap((Activity) context, WEIBO, shareBitmap, Bitmap.CompressFormat.PNG);
                            uploadAndShare(filePath, WEIBO);
                        } else {
                            ShareParams sp = new ShareParams();
                            // The direct Weibo share joins userName and thumbUrl into one text and
                            // uses pageUrl as the image URL.
                            sp.setText(shareInfo.getUserName() + shareInfo.getThumbUrl());
                            sp.setImageUrl(shareInfo.getPageUrl());
                            ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, sp);
                        }
                        llFaceToFace.post(() -> dismissAfterWeiboShare());
                        return;
                    }
                    findViewById(R.id.y6).setVisibility(View.VISIBLE);
                } else if (platform.equals("qzone")) {
                    if (platforms.size() == 1) {
                        this.platform = "qzone";
                        // R.id.xs is bound to llQqZone, whose listener is shareToQzone.
                        findViewById(R.id.xs).performClick();
                        llFaceToFace.post(() -> dismissAfterQzoneShare());
                        return;
                    }
                    findViewById(R.id.xs).setVisibility(View.VISIBLE);
                } else if (platform.equals("sms")) {
                    if (platforms.size() == 1) {
                        this.platform = "sms";
                        // llSms and llFaceToFace get no setOnClickListener here; their clicks are
                        // routed by the @OnClick annotation on onViewClicked.
                        llSms.performClick();
                        llFaceToFace.post(() -> dismissAfterSmsShare());
                        return;
                    }
                    findViewById(R.id.y7).setVisibility(View.VISIBLE);
                } else if (platform.equals("face")) {
                    if (platforms.size() == 1) {
                        this.platform = "face";
                        llFaceToFace.performClick();
                        llFaceToFace.post(() -> dismissAfterFaceToFace());
                        return;
                    }
                    findViewById(R.id.wt).setVisibility(View.VISIBLE);
                }

            }
            // Reached when the list has several keys, or a single key that matched none of the
            // branches.
            updateSpacerVisibility();
        }
    }

    /**
     * Plugin builds broadcast title, content and URL. With neither bitmap nor shareInfo, a default
     * invite card is sent. Otherwise EVENT_SHARED with CIRCLE is posted first and the built params
     * are shared, with the bitmap attached only when shareInfo is null. The key weixin_friend is
     * one of the two that populateShareParams treats as WeChat.
     */
    private void shareToWechatMoments(View view) {
        platform = "weixin_friend";
        if(AppConfig.isPlugin){
            //如果是插件，分享到朋友圈
            Intent intent = new Intent();
            intent.setAction("from_wawaji_share_pengyouquan");
            intent.putExtra("from_wawaji_share_title",shareTitle);
            intent.putExtra("from_wawaji_share_content",shareContent);
            intent.putExtra("from_wawaji_share_url",shareUrl);
            context.sendBroadcast(intent);
        }else if (shareBitmap == null && shareInfo == null) {
            ShareParams sp = new ShareParams();
            sp.setTitle("［10000元现金大奖］你的好友再召唤你！快来一起抓娃娃领取吧。");
            sp.setText("手机抓娃娃，随时随地想抓就抓");
            sp.setSiteUrl(shareUrl);

            sp.setImageData(WechatShare.bmpToByteArray(
                    createBitmapThumbnail(
                            BitmapFactory.decodeResource(
                                    context.getResources(),
                                    iconResId)), true));

            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, sp);
        } else {
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, CIRCLE));
            shareParams = buildShareParams();
            if (shareInfo == null && shareBitmap != null)
                shareParams.setBitmap(shareBitmap);
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);
        }
        // Dismisses on every branch, including the broadcast one.
        dismiss();
    }

    /**
     * Same three branches as the moments share. It differs only in the key weixin, the WECHAT
     * payload, and setFlag(0) on both the default card and the built params; the moments path sets
     * no flag.
     */
    private void shareToWechatFriend(View view) {
        platform = "weixin";
        if(AppConfig.isPlugin){
            //如果是插件，分享到朋友
            Intent intent = new Intent();
            intent.setAction("from_wawaji_share_haoyou");
            intent.putExtra("from_wawaji_share_title",shareTitle);
            intent.putExtra("from_wawaji_share_content",shareContent);
            intent.putExtra("from_wawaji_share_url",shareUrl);
            context.sendBroadcast(intent);
        }else if (shareBitmap == null && shareInfo == null) {
            ShareParams sp = new ShareParams();
            sp.setTitle("［10000元现金大奖］你的好友在召唤你！快来一起抓娃娃领取吧。");
            sp.setText("手机抓娃娃，随时随地想抓就抓");
            sp.setSiteUrl(shareUrl);
            sp.setFlag(0);

            sp.setImageData(WechatShare.bmpToByteArray(
                    createBitmapThumbnail(
                            BitmapFactory.decodeResource(
                                    context.getResources(),
                                    iconResId)), true));
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat,
                    (Activity) context,
                    sp);
        } else {
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WECHAT));

            shareParams = buildShareParams();
            if (shareInfo == null && shareBitmap != null)
                shareParams.setBitmap(shareBitmap);
            shareParams.setFlag(0);

            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, (Activity) context, shareParams);

        }
        dismiss();
    }

    /**
     * In the built-params branch, shareAsFile decides the route. With no caller list the params
     * come back empty and shareAsFile keeps its last value (true by default), so the bitmap is
     * saved and uploaded.
     */
    private void shareToQzone(View view) {
        platform = "qzone";
        if(AppConfig.isPlugin){
            //如果是插件，分享到Qzone
            Intent intent = new Intent();
            // The plugin branch broadcasts the same action string as the WeChat-friend share.
            intent.setAction("from_wawaji_share_haoyou");
            intent.putExtra("from_wawaji_share_title",shareTitle);
            intent.putExtra("from_wawaji_share_content",shareContent);
            intent.putExtra("from_wawaji_share_url",shareUrl);
            context.sendBroadcast(intent);
        }else if (shareBitmap == null && shareInfo == null) {
            ShareParams sp = new ShareParams();
            sp.setTitle(shareTitle);
            sp.setText(shareContent);
            sp.setSiteUrl(shareUrl);
            sp.setImageData(WechatShare.bmpToByteArray(
                    createBitmapThumbnail(
                            BitmapFactory.decodeResource(
                                    context.getResources(),
                                    iconResId)), true));
            ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, (Activity) context, sp);

        } else {
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, QZONE));
            shareParams = buildShareParams();
            if (shareAsFile) {
                String filePath = FileUtil.saveBitmap((Activity) context, QZONE, shareBitmap, Bitmap.CompressFormat.PNG);
                uploadAndShare(filePath, QZONE);
            } else {
                ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, (Activity) context, shareParams);
            }
        }
        dismiss();
    }

    /**
     * The seven dismissAfter methods are posted from initData's single-key branches, and each only
     * closes the dialog.
     */
    private void dismissAfterWechatShare() {
        dismiss();
    }

    private void dismissAfterQqShare() {
        dismiss();
    }

    private void dismissAfterWechatFriendShare() {
        dismiss();
    }

    private void dismissAfterWeiboShare() {
        dismiss();
    }

    private void dismissAfterQzoneShare() {
        dismiss();
    }

    private void dismissAfterSmsShare() {
        dismiss();
    }

    private void dismissAfterFaceToFace() {
        dismiss();
    }

    /**
     * Returns empty ShareParams when platforms is null or empty. Otherwise sourceId, either a
     * single key or a comma list, names the platforms that share the raw bitmap. A match sets
     * shareAsFile true and attaches shareBitmap; anything else goes to populateShareParams.
     * Example: sourceId qq,sina matches for platform sina but not for platform weixin.
     */
    private ShareParams buildShareParams() {
        ShareParams shareParams = new ShareParams();

        if (platforms != null && !platforms.isEmpty()) {
            if(!TextUtils.isEmpty(shareInfo.getSourceId())){
                String sourceId = shareInfo.getSourceId();
                // Tokens are compared exactly, so spaces around commas, as in qq, sina, stop the
                // second key from matching.
                if(sourceId.contains(",")){
                    boolean isMatch = false;
                    List<String> list = Arrays.asList(sourceId.split(","));
                    for (String str : list){
                        if(TextUtils.equals(str,platform)){
                            isMatch = true;
                            break;
                        }
                    }
                    if(isMatch){
                        shareAsFile = true;
                        shareParams.setBitmap(shareBitmap);
                    }else {
                        shareParams = populateShareParams(shareParams);
                    }

                }else if(TextUtils.equals(shareInfo.getSourceId(),platform)){
                    shareAsFile = true;
                    shareParams.setBitmap(shareBitmap);
                }else {
                    shareParams = populateShareParams(shareParams);
                }
            } else {
                shareParams = populateShareParams(shareParams);
            }

        }

        return shareParams;
    }

    /**
     * Maps shareInfo onto params: miniPath becomes the title. The text is userName with thumbUrl
     * as the site URL, or for sina the two joined as one text. shareAsFile is reset to false, and
     * the image comes from pageUrl when present.
     */
    private ShareParams populateShareParams(ShareParams shareParams) {
        shareAsFile = false;
        String miniPath = shareInfo.getMiniPath();
        String userName = shareInfo.getUserName();
        String pageUrl = shareInfo.getPageUrl();
        String thumbUrl = shareInfo.getThumbUrl();
        shareParams.setTitle(miniPath);
        if(TextUtils.equals(platform,"sina")){
            shareParams.setText(userName + thumbUrl);
        }else {
            shareParams.setText(userName);
            shareParams.setSiteUrl(thumbUrl);
        }
        // Without pageUrl, the WeChat keys get icon thumbnail bytes and qq gets
        // AppConfig.APP_LOGO. Any other key sets shareAsFile back to true, so for example qzone
        // with an empty pageUrl makes shareToQzone save and upload the bitmap.
        if (TextUtils.isEmpty(pageUrl)) {
            if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {
                shareParams.setImageData(WechatShare.bmpToByteArray(
                        createBitmapThumbnail(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        iconResId)), true));
            } else if(TextUtils.equals(platform, "qq")) {
                shareParams.setImageUrl(AppConfig.APP_LOGO);
            }else{
                shareAsFile = true;
            }
        } else {
            shareParams.setImageUrl(pageUrl);
        }
        return shareParams;
    }

    /**
     * Spacers depend only on the list size, counting duplicates and unknown keys. Size 4 hides
     * llTwo, 5 shows all three spacers, 6 shows two, and 7 or more shows one; sizes up to 3 leave
     * every spacer hidden.
     */
    private void updateSpacerVisibility() {
        vSpace1.setVisibility(View.GONE);
        vSpace2.setVisibility(View.GONE);
        vSpace3.setVisibility(View.GONE);

        if (platforms.size() == 4) {
            llTwo.setVisibility(View.GONE);
        } else if (platforms.size() == 5) {
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.VISIBLE);
            vSpace3.setVisibility(View.VISIBLE);
        } else if (platforms.size() == 6) {
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.VISIBLE);
        } else if (platforms.size() >= 7) {
            vSpace1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales each axis separately to 99 pixels, so aspect ratio is not kept. For example, a
     * 198x396 icon gets factors 0.5 and 0.25 and comes out 99x99.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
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
        bitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return bitMap;
    }

    /**
     * 首先上传图片到七牛再进行分享
     *
     * @param filePath 本地图片路径
     * @param type     分享平台：QZONE、QQ 或 WEIBO
     */
    private void uploadAndShare(String filePath, int type) {
        // A null path ends silently. A missing file or an upload failure shows a toast, and no
        // share happens.
        if (filePath == null)
            return;
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToast(context, "图片不存在，上传失败");
            return;
        }
        // onComplete prefixes App.LOADIMAGE_URL to the returned path and shares through the
        // shareParams field. The caller must therefore have assigned shareParams before calling
        // this.
        Type uploadType = new Type("PhotoServlet", "jpg", "imeach");
        TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, uploadType)
                .upload(null, file.getAbsolutePath(), new IUploadCallback() {
                    @Override
                    public void onUploadFail(int code) {
                        LogUtils.logError("----onUploadFail----");
                        ToastUtil.showToast(context, "图片上传失败，分享失败");
                    }

                    @Override
                    public void onComplete(String path) {
                        String imageUrl = App.LOADIMAGE_URL + path;
                        // A type other than WEIBO, QZONE or QQ uploads the file but shares
                        // nothing.
                        if (type == WEIBO) {
                            shareToWeibo(imageUrl);
                        } else if (type == QZONE || type == QQ) {
                            shareParams.setImageUrl(imageUrl);
                            ShareManager.getInstance().share(type == QQ ? ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, (Activity) context, shareParams);

                        }
                        LogUtils.logError("----onComplete----" + path);
                    }
                });
    }

    /**
     * Reuses the current shareParams and only replaces its image URL before sharing to Weibo.
     */
    private void shareToWeibo(String imageUrl) {
        shareParams.setImageUrl(imageUrl);
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, shareParams);
    }

    /**
     * Handles the buttons that have no lambda listener: llQq, llSinaWeibo, llFaceToFace, llSms and
     * ivClose. The trailing dismiss closes the dialog for every id. Closing with ivClose while
     * shareInfo is pinned posts the Integer 2006 on the EventBus.
     */
    @OnClick({R.id.y6, R.id.wt, R.id.y7, R.id.pn, R.id.xr})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.xr:
                platform = "qq";
                // Unlike the other buttons, QQ has no plugin or default-card branch and posts no
                // EVENT_SHARED.
                shareParams = buildShareParams();
                if (shareAsFile) {
                    String filePath = FileUtil.saveBitmap((Activity) context, QQ, shareBitmap, Bitmap.CompressFormat.PNG);
                    uploadAndShare(filePath, QQ);
                } else {
                    ShareManager.getInstance().share(ShareManager.SharePlatform.qq, (Activity) context, shareParams);
                }
                break;
            case R.id.y6:
                platform = "sina";
                if(AppConfig.isPlugin){
                    //如果是插件，分享到新浪
                    Intent intent = new Intent();
                    intent.setAction("from_wawaji_share_haoyou");
                    intent.putExtra("from_wawaji_share_title",shareTitle);
                    intent.putExtra("from_wawaji_share_content",shareContent);
                    intent.putExtra("from_wawaji_share_url",shareUrl);
                    context.sendBroadcast(intent);
                }else if (shareBitmap == null && shareInfo == null) {
                    ShareParams sp = new ShareParams();
                    sp.setTitle(shareTitle);
                    sp.setText(shareContent);
                    sp.setSiteUrl(shareUrl);
                    sp.setImageData(WechatShare.bmpToByteArray(
                            createBitmapThumbnail(
                                    BitmapFactory.decodeResource(
                                            context.getResources(),
                                            iconResId)), true));
                    ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, (Activity) context, sp);
                } else {
                    EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WEIBO));
                    shareParams = buildShareParams();
                    if (shareAsFile) {
                        String filePath = FileUtil.saveBitmap((Activity) context, WEIBO, shareBitmap, Bitmap.CompressFormat.PNG);
                        uploadAndShare(filePath, WEIBO);
                    } else {
                        // Direct path: the image URL that populateShareParams already placed is
                        // set again and shared.
                        shareToWeibo(shareParams.getImageUrl());
                    }
                }
                dismiss();
                break;
            case R.id.wt:
                platform = "face";
                FaceToFaceActivity.launch(getContext(), null);
                break;
            case R.id.y7:
                platform = "sms";
                // Contact picking is started from the Activity, and this class handles no result
                // from it.
                ContactPicker.getInstance().pickContact((Activity) context);
                break;
        }

        dismiss();
        if (v.getId() == R.id.pn && shareInfo != null && shareInfo.isPinned()) {
            EventBus.getDefault().post(2006);
        }
    }

    /**
     * Measures the JPEG size at quality 100 in whole KB. Above 32, it scales each side by
     * 1/sqrt(size/32), so the area drops by about that ratio: 128 KB gives ratio 4, and a 400x300
     * bitmap becomes 200x150. Integer division means anything under 33 KB is returned unchanged.
     */
    public Bitmap handleImageCompress(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int size = baos.toByteArray().length / 1024;

        if (size > 32) {
            double scale = size / 32.0;
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(scale),
                    bitmap.getHeight() / Math.sqrt(scale));
        }

        return bitmap;
    }

    /**
     * 图片缩放
     *
     * @param bgimage     原始图片的bitmap
     * @param newWidth    新的宽度
     * @param newHeight   新的高度
     * @return 新的图片bitmap
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return resizedBitmap;
    }

    /**
     * 通过逐步降低质量压缩，尽量使bitmap文件大小不超过32KB
     *
     * @return byte[]文件
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        int i = 100;// 当前压缩质量
        ByteArrayOutputStream compressbaos = new ByteArrayOutputStream();//初始化存储bmp的byteoutputStream
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, compressbaos);//压缩图片到compressbaos
        while (compressbaos.toByteArray().length > IMAGE_SIZE && i != 10) {//图片过大且质量未降到10时继续压缩
            //重置一下
            compressbaos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, i, compressbaos);
            i -= 10;//递减
        }

        // The input bitmap is recycled here, so callers must not draw or reuse it afterwards.
        bmp.recycle();
        byte[] byteArray = compressbaos.toByteArray();//返回byte[]
        try {
            compressbaos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Returns the bitmap given at construction, which is null for the invite-code constructor.
     */
    public Bitmap getShareBmp(){
        return shareBitmap;
    }

    @Override
    protected int getContentView() {
        return R.layout.ez;
    }
}
