/*
 * Shows the user's invited friends and phone contacts, sends SMS invites, and prepares a share
 * poster. initData sets up two lists: the contact list, which is filled from the device once
 * READ_CONTACTS is granted, and a horizontal row of invited friends' avatar URLs loaded from the
 * server. Server invite info marks each contact as invited or registered and supplies the reward
 * data the poster shows. After the title bar's first layout, a background thread builds the poster
 * view. Main-thread callbacks on the shared handler then fill it, draw it into posterBitmap and
 * build the share dialog, and each later change to invite data or the avatar redraws it the same
 * way.
 */
package com.talrera.module.inviteqrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ContactsInfoBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.constant.MyConstants;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.DollService;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.PhoneUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareParams2;
import com.talrera.util.ShareQrHelper;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFriendCountActivity extends BaseActivity {

    /**
     * Reward text passed to the phone-invite dialog after an SMS invite succeeds.
     */
    public static String reward = "10.00";
    /**
     * Avatar URLs of invited friends. The avatar adapter is created on this list and is given the
     * server's list only when that list is non-empty.
     */
    private List<String> inviteFriends = new ArrayList<>();

    @BindView(R.id.ab6)
    NewTitleBar titlebar;
    @BindView(R.id.agt)
    TextView tvInviteNum;
    @BindView(R.id.ag6)
    TextView tvGetContacts;
    @BindView(R.id.alj)
    TextView tvSum;
    @BindView(R.id.wd)
    LinearLayout llContactsFenlei;
    @BindView(R.id.a7a)
    RecyclerView rvComBook;
    @BindView(R.id.aep)
    TextView tvDisFriend;
    @BindView(R.id.fc)
    ConstraintLayout cl_get_more_friend;
    @BindView(R.id.g8)
    ConstraintLayout consComBook;
    @BindView(R.id.a7m)
    RecyclerView rvInviteNum;

    /**
     * Binds each URL in inviteFriends to one image cell of the horizontal row.
     */
    private BaseQuickAdapter adapter;
    private GetContactsAdapter contactsAdapter;
    /**
     * Device contacts, indexed by adapter position. State 1 means invited and 2 means registered,
     * set by server data or an invite reply; any other state leaves the row invitable.
     */
    private List<ContactsInfoBean> contacts = new ArrayList<>();
    /**
     * Null until loadInviteInfo succeeds. fillPosterView and the marking step in refreshContacts
     * both wait for it.
     */
    private InviteFriendInfoBean.Data inviteData;
    private ShareDialogForInviteNew shareDialog;
    /**
     * Cached render of posterView. Code that changes the poster content sets this to null so
     * showShareDialog draws it again.
     */
    private Bitmap posterBitmap;
    /**
     * Built on a background thread by posterRunnable and null until then; loadInviteInfo checks it
     * before redrawing.
     */
    private View posterView;
    /**
     * True only while showShareDialog runs.
     */
    private boolean isGenerating;

    @Override
    protected int getContentView() {
        return R.layout.c4;
    }

    public static void start(Context context, InviteFriendInfoBean.Data inviteData) {
        Intent intent = new Intent(context, InviteFriendCountActivity.class);
        intent.putExtra("invitedata", inviteData);

        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        titlebar.setTitle("我的好友");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvComBook.setLayoutManager(linearLayoutManager);
        rvComBook.setHasFixedSize(true);
        contactsAdapter = new GetContactsAdapter(this, R.layout.j5, contacts);
        rvComBook.setAdapter(contactsAdapter);
        // This runs before invite info is loaded, so contacts are listed unmarked here and are
        // marked when loadInviteInfo's reply arrives.
        refreshContacts();

        // The title bar's first layout starts poster building; see layoutChangeListener.
        titlebar.addOnLayoutChangeListener(layoutChangeListener);


        rvInviteNum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Raw BaseQuickAdapter: each item is cast to String and loaded as an image into view
        // R.id.on.
        adapter = new BaseQuickAdapter(R.layout.j8, inviteFriends) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindIcon(helper, ((String) item));

            }

            protected void bindIcon(BaseViewHolder helper, String url) {
                ImageView imageView = helper.getView(R.id.on);
                ImageUtil.loadImg(imageView, url);
            }
        };
        rvInviteNum.setAdapter(adapter);
        // The adapter shows this view while its list is empty: one centred line of text in colour
        // R.color.b3.
        LinearLayout linearLayout = new LinearLayout(this);

        TextView textView = new TextView(this);
        textView.setText(R.string.ih);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this, R.color.b3));
        linearLayout.addView(textView);
        // getLayoutParams returns the LinearLayout.LayoutParams that addView assigned, so this
        // cast works only after the addView call above.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);


        adapter.setEmptyView(linearLayout);
        // Started after both adapters exist, because its reply writes to contacts, contactsAdapter
        // and adapter.
        loadInviteInfo();


        // Only taps on child R.id.alc act. Contacts in state 1 or 2 are left alone; any other
        // state sends an SMS invite for that row.
        contactsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.alc) {
                if (contacts.get(position).state == 1) {
                    // already invited
                } else if (contacts.get(position).state == 2) {
                    // already registered
                } else {
                    sendInvite(position);
                }
            }
        });
    }

    /**
     * Fetches invite info behind a loading indicator that every outcome dismisses. On code 200 it
     * stores the data, marks contacts, refreshes an already built poster, and fills the invite
     * count and avatar row. Other codes toast the server message, and a null body or a network
     * failure toasts a generic error.
     */
    private void loadInviteInfo() {
        showLoadingProgress();
        DollService service = App.retrofit.create(DollService.class);

        service.getInviteInfo().enqueue(new Callback<InviteFriendInfoBean>() {
            @Override
            public void onResponse(Call<InviteFriendInfoBean> call, Response<InviteFriendInfoBean> response) {
                dismissLoadingProgress();
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, InviteFriendCountActivity.this.getResources().getString(R.string.rn));
                    return;
                }
                if (response.body().getCode() == 200) {
                    InviteFriendInfoBean.Data data = response.body().getData();
                    inviteData = data;
                    markFriendStates(data);
                    // If the poster and dialog already exist, the bitmap is cleared so
                    // showShareDialog redraws it with the new reward info.
                    if (posterView != null && shareDialog != null) {
                        fillPosterView();
                        posterBitmap = null;
                        showShareDialog();
                    }

                    inviteFriends = data.getInviteFriends();
                    // A null or empty list shows 0 and returns before setNewData, so the adapter
                    // keeps its initial empty list and its empty view stays visible.
                    if (inviteFriends == null || inviteFriends.isEmpty()) {
                        tvInviteNum.setText(getString(R.string.ii, String.valueOf("0")));
                        return;
                    }
                    // For example, 3 URLs show 3 through string ii and three avatars in the row.
                    tvInviteNum.setText(getString(R.string.ii, String.valueOf(inviteFriends.size())));
                    adapter.setNewData(inviteFriends);
                } else {
                    ToastUtil.showToast(App.mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<InviteFriendInfoBean> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(App.mContext, InviteFriendCountActivity.this.getResources().getString(R.string.rn));
            }
        });
    }

    /**
     * Receives the path and share type of a generated share image and passes both to shareImage.
     */
    public void onEventMainThread(EventTypes.ShareGetPath event) {//分享回调
        shareImage(this, event.path, event.shareType);

    }

    /**
     * Uploads the image first and shares the resulting URL; only share type 500 leads to a QQ
     * share, and an upload failure is logged and shown to the user.
     */
    private static void shareImage(final Activity activity, final String imgPath, final int fixType) {
        if (imgPath == null) return;

        final File file = new File(imgPath);

        if (!file.exists()) {
            ToastUtil.showToast(activity, "图片不存在，上传失败");
            return;
        }
        Type type = new Type("PhotoServlet", "jpg", "imeach");
        TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, type).upload(null, file.getAbsolutePath(), new IUploadCallback() {
            @Override
            public void onUploadFail(int i) {
                LogUtils.logError("----onUploadFail----");
                ToastUtil.showToast(activity, activity.getString(R.string.rn));
            }

            @Override
            public void onComplete(String url) {
                // The upload result is appended to LOADIMAGE_URL to form the image URL that is
                // shared.
                String shareUrl = App.LOADIMAGE_URL + url;
                if (fixType == 500) {
                    ShareParams params = new ShareParams();
                    params.setImageUrl(shareUrl);
                    ShareManager.getInstance().share(ShareManager.SharePlatform.qq, activity, params);
                }
            }
        });
    }


    /**
     * Compares each contact's phone, normalized by handlePhone, with every server phone, which
     * takes contacts × phones comparisons. A match with state "1" or "2" sets the contact's state,
     * and other server states leave it unchanged. When several entries match, the last "1" or "2"
     * wins; for example, a contact matching {P, "2"} becomes state 2. The method returns without a
     * refresh when either list is null or empty.
     */
    private void markFriendStates(InviteFriendInfoBean.Data inviteData) {
        List<InviteFriendInfoBean.Data.FriendPhones> phones = inviteData.getFriendPhones();

        if (phones == null || contacts == null || phones.size() <= 0 || contacts.size() <= 0) {
            return;
        }

        for (int i = 0; i < contacts.size(); i++) {
            String localPhone = PhoneUtil.handlePhone(contacts.get(i).phone);
            for (int j = 0; j < phones.size(); j++) {
                InviteFriendInfoBean.Data.FriendPhones item = phones.get(j);
                if (TextUtils.equals(localPhone, item.getPhone())) {
                    if (TextUtils.equals("1", item.getState())) contacts.get(i).state = 1;
                    else if (TextUtils.equals("2", item.getState())) contacts.get(i).state = 2;
                }
            }
        }
        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Only view R.id.aep is handled; it reaches this method through the binding's debounced
     * listener.
     */
    @OnClick({R.id.aep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aep:
                requestContactsPermission();
                break;
        }
    }

    /**
     * The result arrives in onContactsPermissionGranted or onContactsPermissionDenied.
     */
    private void requestContactsPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(this::onContactsPermissionGranted)
                .onDenied(this::onContactsPermissionDenied)
                .start();
    }

    /**
     * Reloading contacts here switches the screen from the prompt block to the contacts block,
     * then stores the preference flag.
     */
    private void onContactsPermissionGranted(List list) {
        MobclickAgent.onEvent(this, "invitation_morefriend");
        refreshContacts();
        SPUtils.put(App.mContext, MyConstants.NEW_FIRST_USE_GET_CONTACTS, true);
    }

    private void onContactsPermissionDenied(List list) {
        // hasAlwaysDeniedPermission singles out a denial the system will no longer prompt for;
        // that dialog explains the manual settings path, while the other dialog only asks again.
        // In both dialogs, index 1 opens settings and index 0 only closes.
        if (AndPermission.hasAlwaysDeniedPermission(this, list)) {
            DialogUtils.showTwoBtnSimpleDialog(this, "", "您关闭了通讯录访问。若想继续访问通讯录，请按下面步骤去打开。（设置－隐私－通讯录－" + this.getString(R.string.app_name) + "）",
                    "忽略", "去打开", new DialogUtils.DialogCallback() {
                        @Override
                        public void onSelected(EasyDialog dialog, int which) {
                            dialog.dismissDialog();
                            if (which == 0) {
                                // ignored
                            } else if (which == 1) {
                                openAppSettings();
                            }
                        }
                    });
        } else {
            DialogUtils.showTwoBtnSimpleDialog(this, "", "请允许我们访问你的通讯录，才能找到你的更多好友哦", "取消", "去设置", new DialogUtils.DialogCallback() {
                @Override
                public void onSelected(EasyDialog dialog, int which) {
                    dialog.dismissDialog();
                    if (which == 0) {
                        // cancelled
                    } else if (which == 1) {
                        openAppSettings();
                    }
                }
            });

        }
    }

    private void openAppSettings() {
        // Request code 156 is matched in onActivityResult to detect the return from the settings
        // screen.
        AndPermission.with(this).runtime().setting().start(156);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is asked again when settings returns and it has been granted there.
        if (requestCode == 156 && AndPermission.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            requestContactsPermission();
        }
    }

    /**
     * Switches between the permission prompt block and the contacts block based on READ_CONTACTS.
     * With permission, it replaces contacts with a fresh device read. A null or empty read shows
     * text R.string.ro and leaves the adapter's previous list in place.
     */
    private void refreshContacts() {
        boolean hasPermission = AndPermission.hasPermissions(this, Manifest.permission.READ_CONTACTS);
        if (hasPermission) {
            cl_get_more_friend.setVisibility(View.GONE);
            consComBook.setVisibility(View.VISIBLE);
            // This is a new list object: the adapter sees it only through setNewData below, and
            // later code indexes it by adapter position.
            contacts = new PhoneUtil(this).getPhone();
            if (contacts == null || contacts.size() <= 0) {
                llContactsFenlei.setVisibility(View.GONE);
                tvGetContacts.setText(getString(R.string.ro));
            } else {
                contactsAdapter.setNewData(contacts);
                tvGetContacts.setText(getString(R.string.ri, "" + contacts.size()));

                // The invite bonus total is 10 per contact. For example, 7 contacts give 70, a
                // two-digit number, so end = start + 2.
                int sum = 10 * contacts.size();
                String testStr = getString(R.string.rg, String.valueOf(sum));
                SpannableString str = new SpannableString(testStr);
                // The highlighted number starts right after the character 得 in the formatted text.
                // If that character is absent, indexOf returns -1 and the spans start at 0.
                int start = testStr.indexOf("得") + 1;
                int end = start + String.valueOf(sum).length();
                //大小
                str.setSpan(new AbsoluteSizeSpan(App.dip2px(15)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //加粗
                StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                str.setSpan(styleSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //颜色
                str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.g6)),
                        start, testStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Size and bold cover only the digits, while the colour span runs from the digits
                // to the end of the text.
                tvSum.setText(str);


                // The classification bar is hidden in both branches.
                llContactsFenlei.setVisibility(View.GONE);
                // Rows are marked only when invite info has already arrived; otherwise
                // loadInviteInfo marks them later.
                if (inviteData != null) markFriendStates(inviteData);
            }
        } else {
            // Without permission, only the prompt block with the R.id.aep button shows.
            cl_get_more_friend.setVisibility(View.VISIBLE);
            consComBook.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an SMS invite to the contact at pos. The trimmed phone is normalized with handlePhone
     * both for validation and for the request, and an invalid number stops before any network
     * call.
     */
    private void sendInvite(final int pos) {
        final String phone = contacts.get(pos).phone.trim();
        if (!MiscUtils.isPhoneNumber(PhoneUtil.handlePhone(phone))) {
            ToastUtil.showToast(this, "手机号不正确哦");
            return;
        }
        DollService service = App.retrofit.create(DollService.class);
        service.sendSMS(PhoneUtil.handlePhone(phone)).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, InviteFriendCountActivity.this.getResources().getString(R.string.rn));
                    return;
                }
                // Code 200 logs analytics and writes the raw and processed numbers to the local
                // log. It then shows the phone dialog with the current posterBitmap, which is null
                // if not yet drawn, and the reward, and marks the row invited. Code 7505 marks it
                // registered, 7506 marks it invited, and other codes toast the server message.
                if (response.body().code == 200) {
                    MobclickAgent.onEvent(InviteFriendCountActivity.this, "invite_phone_open");
                    String afterPhone = APPUtils.dealPhoneNumber(PhoneUtil.handlePhone(phone));

                    LogService.writeLog(InviteFriendCountActivity.this, "src:" + phone + " after:" + afterPhone);
                    DialogUtils.showPhoneDialog(InviteFriendCountActivity.this, afterPhone, posterBitmap, reward);
                    ToastUtil.showToast(App.mContext, "邀请成功");
                    // pos is the position captured when the request was sent. Setting the state
                    // and calling notifyItemChanged makes later taps on this row do nothing.
                    contacts.get(pos).state = 1;
                    contactsAdapter.notifyItemChanged(pos);
                } else if (response.body().code == 7505) {
                    ToastUtil.showToast(App.mContext, "该好友已经注册过");
                    contacts.get(pos).state = 2;
                    contactsAdapter.notifyItemChanged(pos);
                } else if (response.body().code == 7506) {
                    ToastUtil.showToast(App.mContext, "该好友已经邀请过");
                    contacts.get(pos).state = 1;
                    contactsAdapter.notifyItemChanged(pos);
                } else ToastUtil.showToast(App.mContext, response.body().msg);
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                ToastUtil.showToast(App.mContext, InviteFriendCountActivity.this.getResources().getString(R.string.rn));
            }
        });
    }

    /**
     * Fires on the title bar's first layout change and then removes itself, so the poster is built
     * once per activity, on a new thread.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Thread thread = new Thread(posterRunnable);
            thread.start();
            v.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Created along with the activity on the main thread, so everything posted to it runs on the
     * main thread; onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * Creates the poster view from layout R.layout.aj on the background thread, then passes the
     * remaining steps to the main thread through handler.
     */
    private Runnable posterRunnable = new Runnable() {
        @Override
        public void run() {
            int[] imgResIds = {R.layout.aj};
            posterView = ShareQrHelper.getInstance().createShareView(InviteFriendCountActivity.this, "invite", imgResIds, null);

            // Waits 500 ms, then fills and draws the poster on the main thread and builds the
            // share dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fillPosterView();
                    showShareDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            }, 500);

        }
    };


    /**
     * Runs 500 ms after the poster is built, when invite info arrives later, and 300 ms after the
     * avatar loads.
     * The flag blocks nested calls.
     */
    private void showShareDialog() {
        if (isGenerating) {
            return;
        }
        isGenerating = true;
        //createPoster
        if (posterBitmap == null) {
            // If the background thread has not produced posterView yet, posterBitmap stays null
            // and the dialog receives no image.
            if (posterView != null) {
                int width = posterView.getMeasuredWidth();
                int height = posterView.getMeasuredHeight();
                // Caps the bitmap width at 750 px and keeps the aspect ratio. For example, a
                // 1080×1920 view gives 750×1333 (750*1920/1080 with integer division) and a scale
                // of 750/1080 ≈ 0.694, so the whole view fits the smaller bitmap. A view at most
                // 750 wide keeps scale 1.
                int finalWidth = Math.min(width, 750);
                int finalHeight = finalWidth * height / width;
                // RGB_565 stores 2 bytes per pixel and has no alpha channel.
                posterBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(posterBitmap);
                float scale = 1.0f;
                if (finalWidth != width) {
                    scale = (float) finalWidth / (float) width;
                }
                canvas.scale(scale, scale);

                posterView.draw(canvas);
            }
        }
        // The four platform keys in the list match the comma-separated source id below.
        List<String> list = new ArrayList<>();
        list.add("weixin_friend");
        list.add("weixin");
        list.add("qq");
        list.add("sina");
        ShareParams2 params = new ShareParams2();
        params.setSourceId("weixin_friend,weixin,qq,sina");
        // The link is built from string R.string.tm and the reward value stored per username under
        // "InviteReward_", or an empty string when none is stored. App.myAccount.data must be set.
        String shareLink = getString(R.string.tm, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.username, ""));
        params.setLink(shareLink);
        // Each call replaces the stored dialog with a new object; onDestroy dismisses the one
        // stored last.
        shareDialog = new ShareDialogForInviteNew(this, inviteData, posterBitmap, list, params, "others");
        isGenerating = false;
    }

    private void fillPosterView() {

        // This runs after the first layout and again when the invite info response arrives
        // later; without invite data the poster stays unfilled until then.
        if (inviteData == null) return;
        // Stores the invite code in preferences under "ivt_cd_" plus the username before filling
        // the poster views.
        SPUtils.put(InviteFriendCountActivity.this, "ivt_cd_" + App.myAccount.data.username, inviteData.getInviteCode());

        TextView tv_amount = posterView.findViewById(R.id.aht);
        TextView tv_type = posterView.findViewById(R.id.am4);
        TextView tv_baomai_hint = posterView.findViewById(R.id.aen);
        TextView tvExprei = posterView.findViewById(R.id.aei);

        // rewardInfo is dereferenced without a check. Its extra becomes the amount text, and type
        // "express" selects one voucher label while any other type selects the other.
        InviteFriendInfoBean.Data.RewardInfo info = inviteData.getRewardInfo();
        tv_amount.setText(info.getExtra());
        if (TextUtils.equals("express", info.getType()))
            tv_type.setText("包邮券");
        else tv_type.setText("现金抵用券");

        tv_baomai_hint.setText("扫码即送，1秒到账");
        tvExprei.setText("只剩最后10张");

        // The avatar view is optional in the poster layout; without R.id.a9b, nothing here
        // schedules a redraw.
        ImageView avatarView = posterView.findViewById(R.id.a9b);
        if (avatarView != null) {
            String dealUrl = App.myAccount.data.avatar;
            // A null or non-http avatar value is prefixed with LOADIMAGE_URL, while a value
            // starting with http is used as it is.
            if (dealUrl == null || !dealUrl.startsWith("http")) {
                dealUrl = App.LOADIMAGE_URL + App.myAccount.data.avatar;
            } else {
                dealUrl = App.myAccount.data.avatar;
            }
            ImageLoader.getInstance().loadImage(dealUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // A failed or cancelled load leaves the image unchanged and schedules no
                    // redraw.
                    avatarView.setImageBitmap(bitmap);
                    // After the avatar loads, waits 300 ms, measures and lays out the poster
                    // again, then redraws it and rebuilds the share dialog.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-measures at the current size with EXACTLY specs, so the poster
                            // keeps its size while children such as the new avatar are laid out
                            // again before the redraw.
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(posterView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(posterView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
                            posterView.measure(widthSpec, heightSpec);
                            posterView.layout(0, 0, posterView.getMeasuredWidth(), posterView.getMeasuredHeight());
                            posterBitmap = null;
                            showShareDialog();
                        }
                    }, 300);

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback on handler, including delayed poster redraws, so none of
        // them runs after destroy.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (shareDialog != null) shareDialog.dismiss();
    }
}
