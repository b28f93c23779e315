package com.talrera.module.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MyCenterAdEntity;
import com.talrera.bean.MyInfoData;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.coin.BuyGoldCoinActivity;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.module.inviteqrcode.InviteFriendActivity2;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.order.OrderActivity;
import com.talrera.module.record.GameRecordActivity;
import com.talrera.module.vip.VipActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ObservableScrollView;

import de.greenrobot.event.EventBus;

/**
 * The Me tab: the player's avatar, nickname, id and counts (coins, prizes, points, coupons), and
 * the rows that open the settings, profile, shop, prizes, orders, addresses, game records,
 * activities, invitations, customer service and help. It reloads whenever it is shown.
 */
public class MyInfoFragmentNew extends CompatFragment {

    ImageView iv_setting;
    RelativeLayout rlTitle;
    ImageView ivTopBg;
    ImageView ivHead;
    TextView tvNick;
    ImageView ivEdit;
    TextView tvId;
    TextView tvGoldNum;
    LinearLayout llMyGold;
    TextView tvAwardNum;
    LinearLayout llMyAward;
    TextView tvJifenNum;
    LinearLayout llJifen;
    TextView tvCouponNum;
    TextView tvEggCouponNum;
    LinearLayout llCoupon;
    View line1;
    RelativeLayout rlOrder;
    View line2;
    RelativeLayout rlActivity;
    RelativeLayout rlInviteFriend;
    View line4;
    RelativeLayout rlGameRecord;
    View line5;
    RelativeLayout rlAddress;
    View line6;
    RelativeLayout rlKefu;
    View line7;
    RelativeLayout rlHelp;
    RelativeLayout rl_invite_code;
    TextView tv_invite_code_award;
    ObservableScrollView sc;
    View v_personal;
    TextView kefu_count;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void refresh() {
        showAccount();
        showKefuCount((Integer) SPUtils.get(getContext(), MyConstants.KefuMsg, 0));
        App.retrofit.create(MyInfoApi.class).getMyPersonalCenter().enqueue(new NetCallback<>(new BaseCallBack<MyInfoData>() {
            @Override
            public void onResult(MyInfoData result, int code) {
                if (tvNick == null || result == null || result.code != 200 || result.data == null) {
                    return;
                }
                showInfo(result.data);
            }
        }));
        getApi().reqAdList(App.myAccount.data.sessionId, App.platForm).enqueue(new Tcallback<BaseEntity<MyCenterAdEntity>>() {
            @Override
            public void onCallback(BaseEntity<MyCenterAdEntity> entity, int code) {
                if (ivTopBg == null || code < 0 || entity.data.getList() == null || entity.data.getList().isEmpty()) {
                    return;
                }
                ImageUtil.loadImg(ivTopBg, entity.data.getList().get(0).getFile_id());
            }
        }.showToast(false));
    }

    /** What the saved account already knows, until the server's answer is in. */
    private void showAccount() {
        tvNick.setText(App.myAccount.data.nickName);
        tvId.setText("ID:" + App.myAccount.data.username);
        tvGoldNum.setText(TextUtils.isEmpty(App.myAccount.data.amount) ? "0" : App.myAccount.data.amount);
        ImageUtil.loadImg(ivHead, App.myAccount.data.avatar);
    }

    private void showInfo(MyInfoData.Data data) {
        App.myAccount.data.nickName = data.nickName;
        App.myAccount.data.avatar = data.avatar;
        App.myAccount.data.amount = data.amount;
        App.myAccount.data.isvip = data.isvip;
        showAccount();
        tvAwardNum.setText(String.valueOf(data.dollNum));
        tvJifenNum.setText(String.valueOf(data.integral));
        tvCouponNum.setText(String.valueOf(data.couponNum));
        tvEggCouponNum.setText(String.valueOf(data.eggCouponNum));
        tv_invite_code_award.setText(data.inviteCodeAward);
    }

    private void showKefuCount(int count) {
        if (count > 0) {
            kefu_count.setVisibility(View.VISIBLE);
            kefu_count.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            kefu_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        if (event.what == MyConstants.EVENT_KEFU_MSG && kefu_count != null) {
            showKefuCount((Integer) SPUtils.get(getContext(), MyConstants.KefuMsg, 0));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.te:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
            case R.id.ao_:
                startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                break;
            case R.id.xd:
                startActivity(new Intent(getContext(), BuyGoldCoinActivity.class));
                break;
            case R.id.xc:
                MyDollActivity.start(getContext());
                break;
            case R.id.x4:
                WebViewActivity.toWebView(getContext(), AppConfig.POINTS_MALL_H5);
                break;
            case R.id.wh:
                startActivity(new Intent(getContext(), CouponActivity.class));
                break;
            case R.id.wn:
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            case R.id.a5m:
                OrderActivity.start(getContext());
                break;
            case R.id.a4_:
                OrderAddrManagementActivity.start(getContext(), OrderAddrManagementActivity.ENTER_INFO);
                break;
            case R.id.a4x:
                GameRecordActivity.start(getContext());
                break;
            case R.id.a49:
                startActivity(new Intent(getContext(), ActCenterActivity.class));
                break;
            case R.id.a59:
                InviteFriendActivity2.start(getContext());
                break;
            case R.id.a58:
                InputInvitationCodeActivity.start(getContext());
                break;
            case R.id.a5d:
                SPUtils.put(getContext(), MyConstants.KefuMsg, 0);
                showKefuCount(0);
                KefuChatLauncher.create((BaseActivity) getActivity()).open(null);
                break;
            case R.id.a52:
                WebViewActivity.toWebView(getContext(), AppConfig.QUESTION_URL);
                break;
        }
    }
}
