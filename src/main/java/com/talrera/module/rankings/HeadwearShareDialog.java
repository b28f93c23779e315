/*
 * Shows a ranking card for the current user with avatar, headwear frame, catch counts, date range,
 * rank in Chinese numerals, doll images and a QR code, then shares it to WeChat friends, WeChat
 * moments, QQ or Weibo. onCreateView binds the views, and onViewCreated runs setup, which starts
 * an asynchronous request and wires the share buttons. When the response arrives the card is
 * filled, and 500 ms later prepareShareBitmap snapshots it into shareBitmap and sets platforms and
 * shareInfo. Each click handler sets platform before calling buildShareParams, because
 * buildShareParams matches against it and leaves useBitmap for the caller to read. The QQ and
 * Weibo bitmap paths save and upload the image, then finish the share from the upload callback
 * through the shareParams field.
 */
package com.talrera.module.rankings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NewExposedDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.talrera.constant.MyConstants;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadwearShareDialog extends NewExposedDialogFragment {
    public static final String RANK = "rank";
    private String shareTitle; //分享标题
    private String shareContent; //分享内容
    private String shareUrl; //分享链接
    private int shareIconRes; //分享图标资源
    /**
     * Channel codes used as the payload of the EVENT_SHARED event, as the shareType that
     * uploadAndShare switches on, and as the key passed to FileUtil.saveBitmap.
     */
    public static final int WECHAT = 100;
    public static final int CIRCLE = 200;
    public static final int QZONE = 300;
    public static final int WEIBO = 400;
    public static final int QQ = 500;
    /**
     * Channel key of the current share: "weixin", "weixin_friend", "qq" or "sina".
     * buildShareParams and fillShareParams compare against it, so each handler assigns it before
     * building parameters.
     */
    public String platform;
    /**
     * 要显示对应分享渠道的分享按钮，仅显示即可，点击触发相应逻辑不改变
     */
    List<String> platforms;
    /**
     * Null until prepareShareBitmap runs. A null shareInfo together with a null shareBitmap sends
     * the click handlers to the plain link-and-icon share.
     */
    ShareParams2 shareInfo;
    /**
     * Shared with the asynchronous upload callback and shareToSina, which add an image URL to
     * whatever buildShareParams last stored here. Several handlers declare a local of the same
     * name that hides this field.
     */
    private ShareParams shareParams; //分享参数
    @BindView(R.id.m_)
    ImageView headwearshareImg;
    @BindView(R.id.y6)
    ConstraintLayout llSinaWeibo;
    @BindView(R.id.xr)
    ConstraintLayout llQq;
    @BindView(R.id.yb)
    LinearLayout llTwo;
    @BindView(R.id.yl)
    ConstraintLayout llWxHaoyou;
    @BindView(R.id.yn)
    ConstraintLayout llWxPengyouquan;
    @BindView(R.id.a2m)
    TextView rankShareName;
    @BindView(R.id.a2h)
    ImageView rankShareAvatar;
    @BindView(R.id.a2p)
    RelativeLayout rankShareRoot;
    @BindView(R.id.a2f)
    ImageView rankOneImg;
    @BindView(R.id.a2c)
    ImageView rankImgTwo1;
    @BindView(R.id.a2d)
    ImageView rankImgTwo2;
    @BindView(R.id.a2g)
    RecyclerView rankRcyc;
    @BindView(R.id.a2k)
    TextView rankShareCatchOne;
    @BindView(R.id.a2l)
    TextView rankShareCatchWeek;
    @BindView(R.id.a2r)
    TextView rankTimeDown;
    @BindView(R.id.a2s)
    TextView rankTimeUp;
    @BindView(R.id.a2o)
    TextView rankShareRank;
    @BindView(R.id.a2i)
    ImageView rankShareAvatarBorder;
    @BindView(R.id.a2e)
    ImageView ivCode;
    @BindView(R.id.a2j)
    ImageView rankShareBackBtn;
    /**
     * Created with the looper of the thread that constructs the fragment. It carries the QR
     * drawing and the delayed dismissals, and onDestroy clears everything pending on it.
     */
    private Handler handler = new Handler();
    /**
     * Written by buildShareParams and fillShareParams, then read right away by onViewClicked to
     * pick between uploading the snapshot and sharing directly.
     */
    private boolean useBitmap = true; //是否使用bitmap作为分享图片
    private String inviteCode;
    /**
     * Snapshot of rankShareRoot. It is drawn at most once, because prepareShareBitmap only draws
     * while this is null.
     */
    private Bitmap shareBitmap;

    //获取实例的方法
    public static HeadwearShareDialog newInstance() {
        // The Bundle stays empty, and no argument is read back in the code shown.
        Bundle args = new Bundle();
        HeadwearShareDialog fragment = new HeadwearShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式 无标题
        setStyle(STYLE_NO_TITLE, R.style.f1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the ButterKnife fields, so every view setup touches is
        // already non-null.
        setup();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eb, container, false);
        // Fills every @BindView field and registers the @OnClick method from the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * setup assigns shareIconRes in both branches, so only a value set after setup has run reaches
     * the share calls.
     */
    public void setIcon(int shareIconRes) {
        this.shareIconRes = shareIconRes;
    }

    /**
     * Draws the card as it is currently laid out into a bitmap no wider than 750 px, keeping the
     * aspect ratio. It also fixes the four share channels and the invite link. rankShareRoot must
     * already have a non-zero measured width, because that width is the divisor below.
     */
    private void prepareShareBitmap() {

        /**
         * 长图分享
         */
        if (shareBitmap == null && rankShareRoot != null) {
            int shareWidth = rankShareRoot.getMeasuredWidth();
            int shareHeight = rankShareRoot.getMeasuredHeight();
            int MAX_WIDTH = 750;
            int width = Math.min(shareWidth, MAX_WIDTH);
            // Multiplying before dividing keeps integer precision. For example, 1080x1920 gives
            // width 750 and height 750*1920/1080 = 1333, while 720x1280 keeps 720x1280.
            int height = width * shareHeight / shareWidth;
            shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareBitmap);
            float scale = 1;
            if (width != shareWidth) {
                scale = (float) width / shareWidth;
            }
            // Scaling the canvas lets the view draw with its own layout coordinates and still fit
            // the smaller bitmap. With a 1080 px card the factor is 750/1080, about 0.694; with a
            // card of 750 px or less it stays 1.
            canvas.scale(scale, scale);
            rankShareRoot.draw(canvas);
        }
        // The list and the comma-separated sourceId name the same four channels. As a result,
        // buildShareParams finds a match for each of them and chooses the bitmap share.
        List<String> pfs = new ArrayList<>();
        pfs.add("weixin_friend");
        pfs.add("weixin");
        pfs.add("qq");
        pfs.add("sina");
        ShareParams2 sp = new ShareParams2();
        sp.setSourceId("weixin_friend,weixin,qq,sina");
        // The invite link comes from a preference keyed by the account's username, with an empty
        // string when none is stored. It is formatted into a string resource.
        sp.setLink(getString(R.string.tm, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.username, "")));
        platforms = pfs;
        shareInfo = sp;
        // Shows the snapshot as a preview. If the root was absent, shareBitmap may still be null
        // here.
        headwearshareImg.setImageBitmap(shareBitmap);
    }

    protected void setup() {
        // The request completes asynchronously, so the rest of setup runs before any of its
        // results are available.
        requestShareInfo();
        setCanceledOnTouchOutside(true);

        // The back button cancels the dialog instead of dismissing it, so a cancel listener, if
        // one is set, is also notified.
        rankShareBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        //插件和普通娃娃机，分享数据处理
        if (AppConfig.isPlugin) {
            shareTitle = "对面抓娃娃";
            switch (AppConfig.environment) {
                case DEVELOP:
                    shareUrl = "http://plugin-dev.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case TEST:
                    shareUrl = "http://plugin-test.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case OPERATION:
                    shareUrl = "http://plugin.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
            }
            shareIconRes = R.drawable.s9;
        } else {
            shareTitle = App.mContext.getString(org.litepal.R.string.app_name);
            switch (AppConfig.environment) {
                case DEVELOP:
                    shareUrl = "http://app-dev.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case TEST:
                    shareUrl = "http://app-test.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case OPERATION:
                    // In the operation environment the id is chosen by matching the app-name title
                    // against four known names. Any other name keeps id 1.
                    int shareId = 1;// 叮叮: 1    //多多:3  //快手4  //小鸡5
                    if (TextUtils.equals(shareTitle, "叮叮抓娃娃")) {
                        shareId = 1;
                    } else if (TextUtils.equals(shareTitle, "多多夹娃娃")) {
                        shareId = 3;
                    } else if (TextUtils.equals(shareTitle, "快手夹娃娃")) {
                        shareId = 4;
                    } else if (TextUtils.equals(shareTitle, "小鸡抓娃娃")) {
                        shareId = 5;
                    }
                    shareUrl = "https://app.example/share/index?invite_code=" + inviteCode + "&id=" + shareId;
                    break;
            }
            shareIconRes = R.drawable.s9;
        }
        shareContent = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";

        //分享渠道点击监听
        llWxPengyouquan.setOnClickListener(v -> {
            platform = "weixin_friend";
            if (AppConfig.isPlugin) {
                Intent intent = new Intent();
                intent.setAction("from_wawaji_share_pengyouquan");
                intent.putExtra("from_wawaji_share_title", shareTitle);
                intent.putExtra("from_wawaji_share_content", shareContent);
                intent.putExtra("from_wawaji_share_url", shareUrl);
                getActivity().sendBroadcast(intent);
            } else if (shareBitmap == null && shareInfo == null) {
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle("［10000元现金大奖］你的好友再召唤你！快来一起抓娃娃领取吧。");
                shareParams.setText("手机抓娃娃，随时随地想抓就抓");
                shareParams.setSiteUrl(shareUrl);
                shareParams.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(BitmapFactory.decodeResource(getActivity().getResources(), shareIconRes)), true));
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, getActivity(), shareParams);
            } else {
                EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, CIRCLE));
                shareParams = buildShareParams();
                // The snapshot is attached directly only when shareInfo is missing. When shareInfo
                // exists, buildShareParams has already chosen between the bitmap and the filled
                // fields.
                if (shareInfo == null && shareBitmap != null) {
                    shareParams.setBitmap(shareBitmap);
                }
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, getActivity(), shareParams);
            }
            // Every path, including the broadcast, closes the dialog right after starting the
            // share.
            dismiss();
        });

        // Friend button. It follows the moments handler path for path, except for the broadcast
        // action, the WECHAT code and flag 0.
        llWxHaoyou.setOnClickListener(v -> {
            platform = "weixin";
            if (AppConfig.isPlugin) {
                Intent intent = new Intent();
                intent.setAction("from_wawaji_share_haoyou");
                intent.putExtra("from_wawaji_share_title", shareTitle);
                intent.putExtra("from_wawaji_share_content", shareContent);
                intent.putExtra("from_wawaji_share_url", shareUrl);
                getActivity().sendBroadcast(intent);
            } else if (shareBitmap == null && shareInfo == null) {
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle("［10000元现金大奖］你的好友在召唤你！快来一起抓娃娃领取吧。");
                shareParams.setText("手机抓娃娃，随时随地想抓就抓");
                shareParams.setSiteUrl(shareUrl);
                // Only the friend handlers set flag 0. The moments handler leaves the ShareParams
                // default, and that value is the only difference between the two WeChat shares
                // passed to ShareManager.
                shareParams.setFlag(0);
                shareParams.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(BitmapFactory.decodeResource(getActivity().getResources(), shareIconRes)), true));
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, getActivity(), shareParams);
            } else {
                EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WECHAT));
                shareParams = buildShareParams();
                if (shareInfo == null && shareBitmap != null) {
                    shareParams.setBitmap(shareBitmap);
                }
                shareParams.setFlag(0);
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, getActivity(), shareParams);
            }
            dismiss();
        });

        //有指定的分享渠道时先隐藏全部按钮，再按渠道列表显示
        if (platforms != null) {
            llWxHaoyou.setVisibility(View.GONE);
            llWxPengyouquan.setVisibility(View.GONE);
            llSinaWeibo.setVisibility(View.GONE);
            llQq.setVisibility(View.GONE);
        }
        // A list with exactly one entry shares at once and returns, so updatePlatformVisibility is
        // skipped. With more entries each known key just reveals its button, and unknown keys are
        // ignored.
        if (platforms != null) {
            for (String p : platforms) {
                if (p.equals("weixin")) {
                    if (platforms.size() == 1) {
                        platform = "weixin";
                        shareParams = buildShareParams();
                        shareParams.setFlag(0);
                        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, getActivity(), shareParams);
                        return; //最终分享
                    } else {
                        llWxHaoyou.setVisibility(View.VISIBLE);
                    }
                } else if (p.equals("qq")) {
                    if (platforms.size() == 1) {
                        platform = "qq";
                        shareParams = buildShareParams();
                        ShareManager.getInstance().share(ShareManager.SharePlatform.qq, getActivity(), shareParams); //最终分享
                        return;
                    } else {
                        llQq.setVisibility(View.VISIBLE);
                    }
                } else if (p.equals("weixin_friend")) {
                    if (platforms.size() == 1) {
                        platform = "weixin_friend";
                        // Reuses the moments click handler, including its dismiss, instead of
                        // building the parameters again here.
                        llWxPengyouquan.performClick();
                        return; //触发点击事件
                    } else {
                        llWxPengyouquan.setVisibility(View.VISIBLE);
                    }
                } else if (p.equals("sina")) {
                    if (platforms.size() == 1) {
                        platform = "sina";
                        ShareParams shareParams = new ShareParams();
                        // For a single Weibo channel the text joins the user name and thumb URL,
                        // and the page URL becomes the image. This needs shareInfo to be set.
                        shareParams.setText(shareInfo.getUserName() + shareInfo.getThumbUrl());
                        shareParams.setImageUrl(shareInfo.getPageUrl());
                        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, getActivity(), shareParams); //最终分享
                        return;
                    } else {
                        llSinaWeibo.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Adjusts the layout to the number of channels, and runs only when no single-channel
            // share returned early.
            updatePlatformVisibility();
        }
    }

    /**
     * Retrofit delivers these callbacks on the Android main thread, so the views can be updated
     * directly. Only code 200 fills the card. Other codes toast the server message, and an empty
     * response or a network failure toasts a generic string.
     */
    private void requestShareInfo() {
        App.retrofit.create(DollService.class).getInvitedRankShare(App.myAccount.data.sessionId, "android")
                .enqueue(new Callback<RankDialogShareBean>() {
            @Override
            public void onResponse(Call<RankDialogShareBean> call, Response<RankDialogShareBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().code == 200) {
                        RankDialogShareBean.RankDialogShareData bean = response.body().data;
                        // Skips all view work when the bound root is absent. In that case the
                        // snapshot is never scheduled either.
                        if (rankShareRoot != null) {
                            // A non-empty avatar in the response selects the logged-in account's
                            // avatar URL. Otherwise a bundled placeholder drawable is loaded.
                            if (!TextUtils.isEmpty(bean.userInfo.avatar) && bean.userInfo.avatar != null) {
                                ImageUtil.loadRoundImg(rankShareAvatar, App.myAccount.data.avatar);
                            } else {
                                ImageUtil.loadRoundImg(rankShareAvatar, R.drawable.a7a);
                            }
                            ImageUtil.loadImg(rankShareAvatarBorder, bean.userInfo.headWearImage);
                            rankShareCatchWeek.setText(bean.catchDolls + "");
                            rankShareCatchOne.setText(bean.firstCatchDolls + "");
                            rankShareName.setText(bean.userInfo.nickName);
                            rankTimeUp.setText(formatDate(bean.startTime));
                            rankTimeDown.setText(formatDate(bean.endTime));
                            // The rank is turned into Chinese numerals, so 12 becomes "第一十二名" and
                            // 105 becomes "第一百零五名".
                            rankShareRank.setText("第" + toChineseNumber(bean.catchDollRank + "") + "名");
                            final List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> catchDollImgRank = bean.catchDollImgRank;
                            // One image uses the large single view, and two use the paired views.
                            // Any other count, including zero, hides both and shows a three-column
                            // staggered grid backed by HeadwearShareAdapter.
                            if (catchDollImgRank.size() == 1) {
                                rankImgTwo1.setVisibility(View.GONE);
                                rankImgTwo2.setVisibility(View.GONE);
                                rankRcyc.setVisibility(View.GONE);
                                ImageUtil.loadOverShapeImg(rankOneImg, catchDollImgRank.get(0).dollImg);
                            } else if (catchDollImgRank.size() == 2) {
                                rankOneImg.setVisibility(View.GONE);
                                rankRcyc.setVisibility(View.GONE);
                                ImageUtil.loadOverShapeImg(rankImgTwo1, catchDollImgRank.get(0).dollImg);
                                ImageUtil.loadOverShapeImg(rankImgTwo2, catchDollImgRank.get(1).dollImg);
                            } else {
                                rankImgTwo1.setVisibility(View.GONE);
                                rankImgTwo2.setVisibility(View.GONE);
                                rankOneImg.setVisibility(View.GONE);
                                HeadwearShareAdapter rankShareAdpter = new HeadwearShareAdapter(R.layout.jk, catchDollImgRank);
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                rankRcyc.setLayoutManager(staggeredGridLayoutManager);
                                rankRcyc.setAdapter(rankShareAdpter);
                            }
                            loadQrCode(ivCode, bean.shareUrl);
                            // The delay gives the newly bound texts and images time to be measured
                            // and drawn before the snapshot. Since the snapshot is taken only
                            // once, anything that appears after this point is missing from
                            // shareBitmap.
                            rankShareRoot.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    prepareShareBitmap();
                                }
                            }, 500);
                        }
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(App.mContext, App.mContext.getResources().getString(R.string.rn));
                }
            }

            @Override
            public void onFailure(Call<RankDialogShareBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, App.mContext.getResources().getString(R.string.rn));
            }
        });
    }

    /**
     * Draws a QR code for the given URL. When the URL is empty it falls back to a stored
     * preference, and it draws nothing if both are empty. Posting to the handler defers the
     * drawing to a later turn of the main queue, where the image view's measured size is read as
     * the QR size.
     */
    private void loadQrCode(ImageView ivQrcode, String url) {
        String qrContent = url;
        if (TextUtils.isEmpty(qrContent)) {
            qrContent = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }
        if (!TextUtils.isEmpty(qrContent)) {
            final String qrContent2 = qrContent;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        // Avatar paths not starting with "http" are treated as relative and
                        // prefixed with App.LOADIMAGE_URL.
                        String avatar = App.myAccount.data.avatar.startsWith("http") ? App.myAccount.data.avatar : App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        // Only onLoadingComplete is overridden. If the avatar fails to load, no QR
                        // code is set on the view.
                        ImageLoader.getInstance().loadImage(avatar, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Bitmap bitmap = QrCodeUtils.getInstance().getQrCodeBitmap(qrContent2, ivQrcode.getMeasuredWidth(), ivQrcode.getMeasuredHeight(), loadedImage, App.mContext.getResources(), R.drawable.s9);
                                ivQrcode.setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        // With no avatar the QR code is drawn without a centre image.
                        Bitmap bitmap = QrCodeUtils.getInstance().getQrCodeBitmap(qrContent2, ivQrcode.getMeasuredWidth(), ivQrcode.getMeasuredHeight(), null, App.mContext.getResources(), R.drawable.s9);
                        ivQrcode.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Returns empty parameters when there is no channel list, and in that case useBitmap keeps its
     * previous value. Otherwise the current platform is matched against shareInfo's
     * comma-separated sourceId. For example, "weixin_friend,weixin,qq,sina" with platform "qq"
     * matches, so the snapshot is attached and useBitmap becomes true.
     */
    private ShareParams buildShareParams() {
        ShareParams shareParams = new ShareParams();
        if (platforms != null && !platforms.isEmpty()) {
            String sourceId = shareInfo.getSourceId();
            if (!TextUtils.isEmpty(sourceId)) {
                boolean isMatch = false;
                if (sourceId.contains(",")) {
                    List<String> sources = Arrays.asList(sourceId.split(","));
                    for (String id : sources) {
                        if (TextUtils.equals(id, platform)) {
                            isMatch = true; //找到存在的分享
                            break;
                        }
                    }
                    if (isMatch) { //分享组合中包括当前分享渠道时使用bitmap方式
                        useBitmap = true;
                        shareParams.setBitmap(shareBitmap);
                    } else {
                        shareParams = fillShareParams(shareParams);
                    }
                } else { //只有一个分享渠道
                    // A sourceId without a comma must equal the platform exactly. For example,
                    // "qq" matches only "qq" and not "weixin".
                    if (TextUtils.equals(sourceId, platform)) {
                        useBitmap = true;
                        shareParams.setBitmap(shareBitmap);
                    } else {
                        //没找到合适的分享
                        shareParams = fillShareParams(shareParams);
                    }
                }
            } else {//没有sourceId
                shareParams = fillShareParams(shareParams);
            }
        }
        return shareParams;
    }

    /**
     * Builds a link share from shareInfo and resets useBitmap to false first. Weibo gets a single
     * text made of the user name plus the thumb URL, while the other channels get the user name as
     * text and the thumb URL as site URL.
     */
    private ShareParams fillShareParams(ShareParams shareParams) {
        useBitmap = false;
        String title = shareInfo.getTitle();
        String content = shareInfo.getUserName(); //内容
        String siteUrl = shareInfo.getPageUrl();
        String imalgeUrl = shareInfo.getThumbUrl();
        shareParams.setTitle(title);
        if (TextUtils.equals(platform, "sina")) {
            shareParams.setText(content + imalgeUrl);
        } else {
            shareParams.setText(content);
            shareParams.setSiteUrl(imalgeUrl);
        }
        // A non-empty page URL is used as the image for every channel. Without it, WeChat gets an
        // icon thumbnail, QQ gets the app logo URL, and any other channel switches back to the
        // bitmap share.
        if (TextUtils.isEmpty(siteUrl)) {
            //微信
            if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {
                shareParams.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(BitmapFactory.decodeResource(getActivity().getResources(), shareIconRes)), true));
            } else if (TextUtils.equals(platform, "qq")) {//QQ
                shareParams.setImageUrl(AppConfig.APP_LOGO);
            } else {
                //其它渠道使用bitmap分享
                useBitmap = true;
            }
        } else {
            shareParams.setImageUrl(siteUrl);
        }

        return shareParams;
    }

    /**
     * Exactly four channels hide the second button row. Five, six or any other count leave the
     * layout unchanged.
     */
    private void updatePlatformVisibility() {
        if (platforms.size() == 4) {
            llTwo.setVisibility(View.GONE);
        } else if (platforms.size() == 5 || platforms.size() == 6) {

        } else { //其它渠道，未添加

        }
    }

    /**
     * Scales both axes to 99 px independently, so the aspect ratio is not kept. For example,
     * 198x396 is scaled by 0.5 and 0.25 and comes out 99x99. The last argument turns on bilinear
     * filtering, and the result is a new bitmap.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float thumbSize = 99;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(thumbSize / width, thumbSize / height);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * 上传图片，共享分享信息
     */
    private void uploadAndShare(String path, final int shareType) {
        // A null path does nothing, with no toast. A path whose file is missing toasts and returns
        // before any upload starts.
        if (path != null) {
            File uploadFile = new File(path);
            if (!uploadFile.exists()) {
                ToastUtil.showToast(getActivity(), "图片不存在，上传失败");
                return;
            }
            Type type = new Type("PhotoServlet", "jpg", "imeach");
            TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, type)
                    .upload(null, uploadFile.getAbsolutePath(), new IUploadCallback() {
                @Override
                public void onUploadFail(int error) {
                    LogUtils.logError("----onUploadFail----");
                    ToastUtil.showToast(App.mContext, "图片上传失败，分享失败");
                }

                @Override
                public void onComplete(String url) {
                    String imageUrl = App.LOADIMAGE_URL + url;
                    if (shareType == WEIBO) {
                        shareToSina(imageUrl);
                    } else if (shareType == QZONE || shareType == QQ) {
                        shareParams.setImageUrl(imageUrl);
                        ShareManager.getInstance().share(shareType == QQ ? ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, getActivity(), shareParams);
                    }
                    LogUtils.logError("----onComplete----" + url);
                }
            });
        }
    }

    //分享到微博
    private void shareToSina(String url) {
        // Changes the shared field in place, so it must already hold the parameters from
        // buildShareParams.
        shareParams.setImageUrl(url);
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, getActivity(), shareParams); //最终分享
    }

    @OnClick({R.id.xr, R.id.y6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xr:
                platform = "qq";
                shareParams = buildShareParams();
                if (useBitmap) {
                    // The snapshot is saved as PNG and uploaded. The QQ share then starts from the
                    // upload callback rather than from here.
                    String path = FileUtil.saveBitmap(getActivity(), QQ, shareBitmap, Bitmap.CompressFormat.PNG);
                    uploadAndShare(path, QQ);
                } else {
                    ShareManager.getInstance().share(ShareManager.SharePlatform.qq, getActivity(), shareParams);
                }
                break;
            case R.id.y6:
                platform = "sina";
                // The plugin path reuses the WeChat-friend broadcast action with the same three
                // extras.
                if (AppConfig.isPlugin) {
                    Intent intent = new Intent();
                    intent.setAction("from_wawaji_share_haoyou");
                    intent.putExtra("from_wawaji_share_title", shareTitle);
                    intent.putExtra("from_wawaji_share_content", shareContent);
                    intent.putExtra("from_wawaji_share_url", shareUrl);
                    getActivity().sendBroadcast(intent);
                } else if (shareBitmap == null && shareInfo == null) {
                    ShareParams shareParams = new ShareParams();
                    shareParams.setTitle(shareTitle);
                    shareParams.setText(shareContent);
                    shareParams.setSiteUrl(shareUrl);
                    shareParams.setImageData(WechatShare.bmpToByteArray(createBitmapThumbnail(BitmapFactory.decodeResource(getActivity().getResources(), shareIconRes)), true));
                    ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, getActivity(), shareParams);
                } else {
                    EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WEIBO));
                    shareParams = buildShareParams();
                    if (useBitmap) {
                        String path = FileUtil.saveBitmap(getActivity(), WEIBO, shareBitmap, Bitmap.CompressFormat.PNG);
                        uploadAndShare(path, WEIBO);
                    } else {
                        // Passes back the image URL that buildShareParams put into the field, so
                        // shareToSina sets the same value again before sharing.
                        shareToSina(shareParams.getImageUrl());
                    }
                }
                // Dismissal is delayed 2500 ms instead of happening immediately. onDestroy removes
                // it if it is still pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2500);
                break;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2500);
        if (view.getId() == R.id.pn && shareInfo != null && shareInfo.isPinned()) {
            EventBus.getDefault().post(2006);
        }
    }

    /**
     * 图片缩放
     *
     * @param bitmap 对象
     * @param w      要缩放的宽度
     * @param h      要缩放的高度
     * @return newBmp 新 Bitmap对象
     */
    public Bitmap zoomImage(Bitmap bitmap, double w, double h) {
        // Scales to exactly w by h, so both factors may differ. For example, 200x100 to 100x100
        // uses 0.5 and 1.0, and the source bitmap is left as it is.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = (float) w / width;
        float scaleHeight = (float) h / height;
        matrix.postScale(scaleWidht, scaleHeight);// 使用后乘
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return newBmp;
    }

    public Bitmap getShareBmp() {
        // Returns null until prepareShareBitmap has drawn the snapshot.
        return shareBitmap;
    }

    private static String formatDate(String time) {
        // replaceAll takes a regular expression, so the dot is escaped to mean a literal dot. For
        // example, "1.2.3" becomes "1-2-3". A null time throws.
        return time.replaceAll("\\.", "-");
    }

    /**
     * num must contain only ASCII digits and have at most 12 of them, because units has 11 entries
     * indexed by length - 2 - i. A zero run followed by a nonzero digit is written as one 零 with
     * no unit, and trailing zeros are dropped.
     */
    private String toChineseNumber(String num) {
        String[] changeNum = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String chinese = "";

        int length = num.length();
        for (int i = 0; i < length; i++) {
            // Subtracting 48, the code of '0', turns the digit character into its value.
            int number = num.charAt(i) - 48;// 将数字字符转换为Int
            if (i != length - 1 && number != 0) {
                // The unit index counts from the ones place. For "30000" the first digit takes
                // units[3], so the result is "三万".
                chinese += changeNum[number] + units[length - 2 - i];// 从高位开始循环
            } else if (number != 0 || length == 1 || (i != length - 1 && num.charAt(i + 1) != '0')) {
                chinese += changeNum[number];
            }
            System.out.println("  " + chinese);
        }

        System.out.println("----------------");
        System.out.println(chinese);
        return chinese;
    }

    /**
     * Splits spacing across a span so that every column keeps the same width. With spanCount 3 and
     * spacing 30, includeEdge gives left/right insets of 30/10, 20/20 and 10/30 plus top and
     * bottom spacing. Without includeEdge they are 0/20, 10/10 and 20/0, and only rows after the
     * first get top spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
