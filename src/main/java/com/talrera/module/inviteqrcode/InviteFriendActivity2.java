/*
 * Shows the invite-a-friend screen: a contacts list whose header carries the user's invite code,
 * invite count, friend avatars and reward coupon, plus a shareable poster. initData sets up the
 * list and header, then requestInviteInfo fetches invite data. On success, bindInviteInfo fills
 * the header, builds the invite link and starts posterRunnable, which inflates the poster layout;
 * fillPosterView then copies the same data into it. Once the user's avatar image loads, a delayed
 * main-thread task calls showShareDialog, which draws the poster into a bitmap and opens the share
 * dialog that the share button later reuses. Contacts are read only when the READ_CONTACTS
 * permission is held, and the sync link requests it when it is not.
 */
package com.talrera.module.inviteqrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.ContactsInfoBean;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.PhoneUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ShareQrHelper;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFriendActivity2 extends BaseActivity {

    @BindView(R.id.oz)
    ImageView ivBg;
    @BindView(R.id.ov)
    ImageView ivBack;
    @BindView(R.id.am7)
    TextView tvTitleAward;
    @BindView(R.id.a6g)
    RelativeLayout rlTitle;
    @BindView(R.id.a7b)
    RecyclerView rvContacts;
    @BindView(R.id.we)
    LinearLayout ll_contacts_type;
    @BindView(R.id.aoy)
    View view_bottom;
    public static String lebi = "30";
    TextView tvInviteCode;
    TextView tvInviteNum;
    TextView tvInviteTip;
    ImageView ivInviteBadge;
    TextView tvSyncContacts;
    private RecyclerView rvInviteFriends;
    private TextView tvCouponType;
    private TextView tvRewardAmount;
    private TextView tvCouponName;
    private TextView tvEffectiveTime;
    private ImageView ivShare;

    /**
     * Grid adapter over friendAvatars; bindInviteInfo refills that same list object and then hands
     * it back through setNewData.
     */
    private BaseQuickAdapter friendsAdapter;
    private GetContactsAdapter contactsAdapter;
    /**
     * Replaced wholesale by loadContacts with whatever PhoneUtil returns, which may be null.
     */
    private List<ContactsInfoBean> contacts = new ArrayList<>();
    private List<String> friendAvatars = new ArrayList<>();

    /**
     * Payload from the last response with code 200; it stays null until then. fillPosterView does
     * nothing while it is null, and it is passed as-is to the friend-count screen and the share
     * dialog.
     */
    private InviteFriendInfoBean.Data inviteInfo;
    private String qrUrl;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteFriendActivity2.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.c3;
    }

    @Override
    protected void initData() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.hn));
        }
        setStatusBarWordColor(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContacts.setLayoutManager(manager);
        rvContacts.setHasFixedSize(true);
        // The adapter starts empty and the header is attached right after, so the invite header
        // sits above any contact rows.
        contactsAdapter = new GetContactsAdapter(this, R.layout.j5, new ArrayList<ContactsInfoBean>());
        rvContacts.setAdapter(contactsAdapter);

        contactsAdapter.setHeaderView(createHeaderView());

        // Runs after the header exists, because bindInviteInfo writes into the header's views.
        requestInviteInfo();

        //是否加载过通讯录
        if (AndPermission.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            loadContacts();
        }
    }

    private View createHeaderView() {
        // Inflated with no parent; its child views are kept in fields so bindInviteInfo and
        // loadContacts can update them later.
        View view = LayoutInflater.from(App.mContext).inflate(R.layout.kf, null);
        tvInviteCode = view.findViewById(R.id.agq);
        tvInviteNum = view.findViewById(R.id.agt);
        tvInviteTip = view.findViewById(R.id.ags);
        ivInviteBadge = view.findViewById(R.id.a7l);
        tvSyncContacts = view.findViewById(R.id.ag6);
        tvSyncContacts.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSyncContacts.getPaint().setAntiAlias(true);
        rvInviteFriends = view.findViewById(R.id.a7m);

        tvCouponType = view.findViewById(R.id.ak_);
        tvRewardAmount = view.findViewById(R.id.ak6);
        tvCouponName = view.findViewById(R.id.ak9);
        tvEffectiveTime = view.findViewById(R.id.ak8);
        ivShare = view.findViewById(R.id.qj);
        // Does nothing until showShareDialog has created shareDialog.
        ivShare.setOnClickListener(view1 -> onShareClick(view1));
        // Passes inviteInfo as it stands, which is still null if the invite request has not
        // succeeded yet.
        view.findViewById(R.id.ap3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(InviteFriendActivity2.this, "invitation_myfriend");
                InviteFriendCountActivity.start(InviteFriendActivity2.this, inviteInfo);
            }
        });
        // Tapping the code copies it; tapping the sync link either opens the friend list or asks
        // for contacts permission.
        tvInviteCode.setOnClickListener(view1 -> onCopyClick(view1));
        tvSyncContacts.setOnClickListener(view1 -> onContactsClick(view1));

        // Five columns, matching the five-slot padding done in bindInviteInfo.
        rvInviteFriends.setLayoutManager(new GridLayoutManager(this, 5));
        rvInviteFriends.setAdapter(friendsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.j8, friendAvatars) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                bindAvatar(baseViewHolder, s);
            }

            // Empty strings are padding slots and are passed to loadImg like real avatar values.
            protected void bindAvatar(BaseViewHolder holder, String avatar) {
                ImageUtil.loadImg((ImageView) holder.getView(R.id.on), avatar);
            }
        });
        return view;
    }

    private void onShareClick(View view) {
        if (shareDialog != null) {
            MobclickAgent.onEvent(this, "invitation_receive");
            shareDialog.shareWXFriend();
        }
    }

    private void onCopyClick(View view) {
        // Copies whatever the code view shows, so before invite info arrives it copies the
        // layout's initial text.
        APPUtils.copyText(this, tvInviteCode.getText().toString());
        ToastUtil.showToast(this, "已复制邀请码");
    }

    /**
     * With permission already granted, opens the friend-count screen without passing invite info;
     * without it, starts the runtime permission request.
     */
    private void onContactsClick(View view) {
        //是否加载过通讯录
        if (AndPermission.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            startActivity(new Intent(this, InviteFriendCountActivity.class));
            MobclickAgent.onEvent(this, "invitation_myfriend");
        } else {
            requestContactsPermission();
        }
    }

    private void requestInviteInfo() {
        App.retrofit.create(DollService.class).getInviteInfo().enqueue(new Callback<InviteFriendInfoBean>() {
            @Override
            public void onResponse(Call<InviteFriendInfoBean> call, Response<InviteFriendInfoBean> response) {
                // A missing response or body shows the generic error string. Only code 200 counts
                // as success; any other code shows the server's own message.
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, getResources().getString(R.string.rn));
                    return;
                }
                if (response.body().getCode() == 200) {
                    inviteInfo = response.body().getData();
                    bindInviteInfo(inviteInfo);
                } else {
                    ToastUtil.showToast(App.mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<InviteFriendInfoBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, getResources().getString(R.string.rn));
            }
        });
    }

    /**
     * Fills the header from a successful payload. Any reward type other than "express" is labelled
     * as a cash coupon.
     */
    private void bindInviteInfo(InviteFriendInfoBean.Data info) {
        InviteFriendInfoBean.Data.RewardInfo rewardInfo = info.getRewardInfo();
        tvRewardAmount.setText(APPUtils.splitPointString(rewardInfo.getExtra()));
        if (TextUtils.equals("express", rewardInfo.getType())) {
            tvCouponType.setText("包邮券");
        } else {
            tvCouponType.setText("现金抵用券");
        }
        tvCouponName.setText(rewardInfo.getCouponName());
        tvEffectiveTime.setText("有效期" + rewardInfo.getEffectiveTime() + "天");

        tvInviteCode.setText(info.getInviteCode());
        tvInviteCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInviteCode.getPaint().setAntiAlias(true);

        // A null count is shown as "0". The badge is hidden when the count is empty or exactly
        // "0".
        if (info.getInviteNum() == null) {
            tvInviteNum.setText(getString(R.string.ii, "0"));
        } else {
            tvInviteNum.setText(getString(R.string.ii, info.getInviteNum()));
        }
        if (TextUtils.isEmpty(info.getInviteNum()) || TextUtils.equals("0", info.getInviteNum())) {
            ivInviteBadge.setVisibility(View.GONE);
        } else {
            ivInviteBadge.setVisibility(View.VISIBLE);
        }

        // An empty server URL falls back to a fixed address. Otherwise the inviter's username,
        // invite code, app tag, download URL and platform are appended as query parameters. The
        // result is saved in preferences under "ivt_qrcd".
        qrUrl = "";
        if (TextUtils.isEmpty(info.getUrl())) {
            qrUrl = "http://www.invite.example";
        } else {
            qrUrl = info.getUrl() + "?invite_user=" + App.myAccount.data.username + "&invite_code=" + info.getInviteCode() + "&app=ddbp&downfrom=" + App.downLoadUrl+ "&from_type=android";
        }

        SPUtils.put(this, "ivt_qrcd", qrUrl);

        // Pads the avatar list to one full row of five. For example, 2 avatars get 3 empty slots,
        // and 0 avatars become 5 empty slots. Lists of 5 or more are left as they are.
        friendAvatars.clear();
        friendAvatars.addAll(info.getInviteFriends());
        if (!friendAvatars.isEmpty()) {
            int size = friendAvatars.size();
            if (friendAvatars.size() < 5) {
                for (int i = 0; i < 5 - size; i++) {
                    friendAvatars.add("");
                }
            }
        } else {
            friendAvatars.add("");
            friendAvatars.add("");
            friendAvatars.add("");
            friendAvatars.add("");
            friendAvatars.add("");
        }
        if (friendAvatars != null && !friendAvatars.isEmpty()) {
            friendsAdapter.setNewData(friendAvatars);
        }

        // Each call starts a new thread, so a refresh event builds the poster again.
        new Thread(posterRunnable).start();

        List<InviteFriendInfoBean.Data.InviteAwardInfos> awardInfos = info.getInviteAwardInfos();
        // Builds one line of award entries in the form nick, " 刚刚获得 ", desc, "奖励" and three
        // spaces. The colour span starts 6 characters after the nick, which skips the 6-character
        // " 刚刚获得 " part, and runs to the end of that entry. For example, with nick "Amy" as the
        // first entry, colouring starts at index 9.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (awardInfos != null && awardInfos.size() > 0) {
            int startIndex = 0;
            for (int i = 0; i < awardInfos.size(); i++) {
                InviteFriendInfoBean.Data.InviteAwardInfos awardInfo = awardInfos.get(i);
                builder.append(awardInfo.getNick() + " 刚刚获得 " + awardInfo.getDesc() + "奖励" + "   ");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.eq));
                if (i == 0) {
                    builder.setSpan(colorSpan, awardInfo.getNick().length() + 6, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(colorSpan, startIndex + awardInfo.getNick().length() + 6, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Marks where the next entry begins. For i == 0 it is still 0, so both branches
                // compute the same offset.
                startIndex = builder.length();
            }
            // Only set when at least one award entry exists; otherwise the title keeps its
            // previous text.
            tvTitleAward.setText(builder);
            setTextMarquee(tvTitleAward);
        }
    }

    // 实现文本滚动
    public static void setTextMarquee(TextView tv) {
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }

    /**
     * The outcome is routed to the granted or denied handler below.
     */
    private void requestContactsPermission() {
        AndPermission.with(this).runtime().permission(Manifest.permission.READ_CONTACTS)
                .onGranted(list -> onContactsPermissionGranted(list))
                .onDenied(list -> onContactsPermissionDenied(list))
                .start();
    }

    private void onContactsPermissionGranted(List list) {
        MobclickAgent.onEvent(this, "invitation_morefriend");
        loadContacts();
        // The first-use flag is saved only after contacts have been loaded.
        SPUtils.put(App.mContext, MyConstants.NEW_FIRST_USE_GET_CONTACTS, true);
    }

    /**
     * The two dialogs differ only in their text. After a permanent denial, the user is told how to
     * enable access manually; otherwise they are simply asked again. Button 1 opens system
     * settings and button 0 only dismisses.
     */
    private void onContactsPermissionDenied(List list) {
        //判断是否勾选，禁止后不再询问，给出提示
        if (AndPermission.hasAlwaysDeniedPermission(this, list)) {
            DialogUtils.showTwoBtnSimpleDialog(this, "", "您关闭了通讯录访问。若想继续访问通讯录，请按下面步骤去打开。（设置－隐私－通讯录－" + getString(org.litepal.R.string.app_name) + "）", "忽略", "去打开", new DialogUtils.DialogCallback() {
                @Override
                public void onSelected(EasyDialog dialog, int i) {
                    dialog.dismissDialog();
                    switch (i) {
                        case 0:
                            //忽略
                            break;
                        case 1:
                            openAppSettings();
                            break;
                    }
                }
            });
        } else {
            DialogUtils.showTwoBtnSimpleDialog(this, "", "请允许我们访问你的通讯录，才能找到你的更多好友哦", "取消", "去设置", new DialogUtils.DialogCallback() {
                @Override
                public void onSelected(EasyDialog dialog, int i) {
                    dialog.dismissDialog();
                    switch (i) {
                        case 0:
                            //忽略
                            break;
                        case 1:
                            openAppSettings();
                            break;
                    }
                }
            });
        }
    }

    private void openAppSettings() {
        // Request code 156 is what onActivityResult matches to ask for the permission again.
        AndPermission.with(this).runtime().setting().start(156);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is asked again for request 156, whatever result the settings screen
        // returns.
        if (requestCode == 156 || (resultCode == RESULT_OK && data != null)) {
            // Only code 156 is handled, so other requests do nothing even when they return
            // RESULT_OK with data.
            switch (requestCode) {
                case 156:
                    requestContactsPermission();
                    break;
            }
        }
    }

    /**
     * With no contacts, or a null list, the link shows R.string.ro; otherwise the contact count is
     * formatted into R.string.rh.
     */
    private void loadContacts() {
        PhoneUtil phoneUtil = new PhoneUtil(this);
        contacts = phoneUtil.getPhone();
        if (contacts == null || contacts.size() <= 0) {
            tvSyncContacts.setText(getString(R.string.ro));
        } else {
            tvSyncContacts.setText(getString(R.string.rh, "" + contacts.size()));
        }
    }


    /**
     * Back finishes the screen; the other button opens the screen for entering an invite code.
     */
    @OnClick({R.id.ov, R.id.r9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ov:
                finish();
                break;
            case R.id.r9:
                startActivity(new Intent(this, InputInvitationCodeActivity.class));
                MobclickAgent.onEvent(this, "invitation_invitation_code");
                break;
        }
    }

    /**
     * Only EVENT_REFRESH_invite triggers a refetch; other integers are ignored.
     */
    public void onEventMainThread(Integer cmd) {
        if (cmd == MyConstants.EVENT_REFRESH_invite) {
            requestInviteInfo();
        }
    }

    /**
     * Removes itself on the first layout change it receives, so it reacts at most once per
     * registration.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            v.removeOnLayoutChangeListener(this);
        }
    };


    /**
     * posterView is built off-screen from the poster layout. shareDialog stays null until
     * showShareDialog runs.
     */
    private View posterView;
    private ShareDialogForInviteNew shareDialog;

    /**
     * Created during activity construction, so it posts to the main thread's looper; the delayed
     * poster work therefore runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Written in onDestroy on the main thread and read in the image-loading callback, hence
     * volatile.
     */
    private volatile boolean screenDestroyed;

    /**
     * Runs on the thread started by bindInviteInfo. It inflates the single poster layout through
     * ShareQrHelper under the "invite" tag and then fills it.
     */
    private Runnable posterRunnable = new Runnable() {
        @Override
        public void run() {
            int[] layouts = new int[]{R.layout.aj};
            posterView = ShareQrHelper.getInstance().createShareView(InviteFriendActivity2.this,
                    "invite", layouts, null);
            fillPosterView();
            Log.i("TAG_run", posterView.getWidth() + " - " + posterView.getHeight());
        }
    };


    private void fillPosterView() {
        // Without invite data there is nothing to draw, and the share dialog is not triggered from
        // this path.
        if (inviteInfo == null) return;

        // The invite code is cached per user under a key built from the username.
        SPUtils.put(InviteFriendActivity2.this, "ivt_cd_" + App.myAccount.data.username, inviteInfo.getInviteCode());

        TextView tvRewardAmount = posterView.findViewById(R.id.aht);
        TextView tvCouponType = posterView.findViewById(R.id.am4);

        TextView tvSlogan = posterView.findViewById(R.id.aen);
        TextView tvRemaining = posterView.findViewById(R.id.aei);
        TextView invite_code = posterView.findViewById(R.id.ajm);

        // The poster's code line is set only when a code exists; otherwise it keeps its layout
        // text.
        if (!TextUtils.isEmpty(inviteInfo.getInviteCode())) {
            invite_code.setText(App.mContext.getString(R.string.ie, inviteInfo.getInviteCode()));
        }

        InviteFriendInfoBean.Data.RewardInfo rewardInfo = inviteInfo.getRewardInfo();
        tvRewardAmount.setText(APPUtils.splitPointString(rewardInfo.getExtra()));
        if (TextUtils.equals("express", rewardInfo.getType())) {
            tvCouponType.setText("包邮券");
        } else {
            tvCouponType.setText("现金抵用券");
        }
        tvSlogan.setText("扫码即送，1秒到账");
        tvRemaining.setText("只剩最后10张");

        ImageView avatarView = posterView.findViewById(R.id.a9b);
        if (avatarView != null) {
            String avatarUrl;
            // Absolute URLs are used as they are; anything else is treated as a path under
            // LOADIMAGE_URL. For example, "a/1.png" becomes LOADIMAGE_URL + "a/1.png".
            if (App.myAccount.data.avatar != null && App.myAccount.data.avatar.startsWith("http")) {
                avatarUrl = App.myAccount.data.avatar;
            } else {
                avatarUrl = App.LOADIMAGE_URL + App.myAccount.data.avatar;
            }
            // Only the completion callback acts. If loading fails or is cancelled, the share
            // dialog does not open automatically.
            ImageLoader.getInstance().loadImage(avatarUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    avatarView.setImageBitmap(bitmap);
                    // Runs 300 ms after the avatar is set. It is not posted once onDestroy has run,
                    // and onDestroy removes pending callbacks, so this does not run after the
                    // screen is gone.
                    if (screenDestroyed) return;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showShareDialog();
                            // Gives the contacts list an 80 dp bottom margin once the dialog has
                            // been shown.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContacts.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, App.dip2px(80));
                            rvContacts.setLayoutParams(layoutParams);

                            // Runs after showShareDialog, so the bitmap drawn there uses the sizes
                            // the poster already had. This pass re-applies those sizes exactly and
                            // lays the view out at the origin.
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(posterView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(posterView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
                            posterView.measure(widthSpec, heightSpec);
                            posterView.layout(0, 0, posterView.getMeasuredWidth(), posterView.getMeasuredHeight());
                        }
                    }, 300);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Drawn once and reused by every later dialog; it is never redrawn while it is non-null.
     */
    private Bitmap shareBitmap;
    private boolean isGeneratingPoster;

    private void showShareDialog() {
        // Blocks a nested call while a dialog is being built; the flag is cleared once the dialog
        // is shown.
        if (isGeneratingPoster) {
            return;
        }
        isGeneratingPoster = true;
        if (shareBitmap == null &&  posterView != null) {
            int width = posterView.getMeasuredWidth();
            int height = posterView.getMeasuredHeight();
            final int maxWidth = 750;
            width = Math.min(width, maxWidth);
            // The width is capped at 750 px and the height keeps the aspect ratio. For example, a
            // 1080 x 1920 poster gives width 750, scale about 0.694 and height 1920 * 750 / 1080 =
            // 1333 in integer math.
            float scale = width == posterView.getMeasuredWidth() ? 1f : width / (float) posterView.getMeasuredWidth();
            height = (int) (height * width / posterView.getMeasuredWidth());

            // RGB_565 has no alpha channel and uses 2 bytes per pixel.
            shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(shareBitmap);
            canvas.scale(scale, scale);
            posterView.draw(canvas);
        }
        List<String> typeList = new ArrayList<>();
        typeList.add("weixin_friend");
        typeList.add("weixin");

        ShareParams2 params = new ShareParams2();
        params.setSourceId("weixin_friend,weixin,qq");
        // The link text is R.string.tm filled with the per-user "InviteReward_" preference value,
        // or an empty string if none is stored.
        params.setLink(getString(R.string.tm, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.username, "")));
        // Each call creates a new dialog and replaces the field, so the share button always uses
        // the latest one.
        shareDialog = new ShareDialogForInviteNew(InviteFriendActivity2.this, inviteInfo, shareBitmap, typeList,
                params, "others");
        shareDialog.show();
        isGeneratingPoster = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before clearing the queue so that an image callback arriving later posts nothing.
        screenDestroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Toasts the outcome of a share: 1 success, 2 cancelled, 3 failed, 4 or 5 error; any other
     * code is ignored.
     */
    public void onEventMainThread(ShareRespond shareRespond) {
        if (shareRespond != null) {
            switch (shareRespond.code) {
                case 1:
                    ToastUtil.showToast(this, "分享成功");
                    break;
                case 3:
                    ToastUtil.showToast(this, "分享失败");
                    break;
                case 2:
                    ToastUtil.showToast(this, "分享取消");
                    break;
                case 4:
                case 5:
                    ToastUtil.showToast(this, "分享出现错误");
                    break;
            }
        }
    }
}
