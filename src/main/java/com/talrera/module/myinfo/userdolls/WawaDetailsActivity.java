/*
 * Shows the details of one prize won by the user, fetched by its catch id, and lets the user
 * submit it as an order or trade it for points. initData reads the id from the launching intent
 * and starts loadOrderInfo. The response fills awardInfo, which showAwardInfo turns into labels
 * and visibility. A successful points exchange reloads the same record so the screen redraws in
 * its new state, and finishOnExchange decides whether an incoming event 1014 closes the screen.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.AwardDetailInfoBean;
import com.talrera.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.dolls.dollsorder.IDollsOrderMVP;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.DialogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class WawaDetailsActivity extends BaseActivity {

    @BindView(R.id.zt)
    NewTitleBar titlebar;
    @BindView(R.id.u9)
    ImageView ivWawa;
    @BindView(R.id.ace)
    TextView tvAwardFrom;
    @BindView(R.id.ag5)
    TextView tvFromName;

    @BindView(R.id.ai9)
    TextView tvNameText;

    @BindView(R.id.amr)
    TextView tvWawaName;
    @BindView(R.id.ams)
    TextView tvWawaNo;

    @BindView(R.id.age)
    TextView tvGrabTime;

    //领取补充时间
    @BindView(R.id.alm)
    TextView tvSupplement;

    @BindView(R.id.aly)
    TextView tvTimeShow;
    @BindView(R.id.alx)
    TextView tvTimeEnd;

    @BindView(R.id.a4k)
    RelativeLayout rlCatchtimeFrame;

    @BindView(R.id.ah1)
    TextView tvJifenShow;
    @BindView(R.id.ah0)
    TextView tvJifenNum;

    @BindView(R.id.a5c)
    RelativeLayout rlJifen;

    @BindView(R.id.amu)
    TextView tvWawaState;

    @BindView(R.id.akk)
    TextView tvScrapDescText;
    @BindView(R.id.akj)
    TextView tvScrapDesc;
    @BindView(R.id.a65)
    RelativeLayout rlScrapDesc;

    @BindView(R.id.y9)
    LinearLayout llSubmit;

    @BindView(R.id.an5)
    TextView tvYujiTip;

    @BindView(R.id.a8m)
    ScrollView scv;

    //底部布局
    @BindView(R.id.acp)
    TextView tvBottomCommit;
    @BindView(R.id.acq)
    TextView tvBottomExchange;

    @BindView(R.id.w4)
    LinearLayout llBottomLayout;
    @BindView(R.id.ap7)
    View view_line_desc;

    /**
     * Set once in initData from the intent extra and used by each loadOrderInfo call.
     */
    private String catchId;
    /**
     * Stays true until an exchange succeeds here; after that, event 1014 no longer closes this
     * screen.
     */
    private boolean finishOnExchange = true;
    /**
     * Null until the first successful load; the submit branch of onClick checks for that and shows
     * a toast instead.
     */
    private AwardDetailInfoBean awardInfo;

    /**
     * Writes the same "catchId" extra key that initData reads back.
     */
    public static void start(Context context, String catchId) {
        Intent intent = new Intent(context, WawaDetailsActivity.class);
        intent.putExtra("catchId", catchId);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.cp;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.hn));
        setStatusBarWordColor(false);
        titlebar.setTitle(R.string.tx);
        catchId = getIntent().getStringExtra("catchId");
        // The indicator is dismissed inside handleOrderInfo, so it stays up until the response
        // arrives.
        showLoadingProgress();
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        App.retrofit.create(IDollsOrderMVP.Model.class).queryOrderInfo(catchId).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object data, int id) {
                handleOrderInfo((BaseEntity<AwardDetailInfoBean>) data, id);
            }

            // A positive id means success and replaces awardInfo; otherwise the server message is
            // toasted and the screen closes. A null entity only removes the progress indicator and
            // leaves the current content.
            public void handleOrderInfo(BaseEntity<AwardDetailInfoBean> entity, int id) {
                dismissLoadingProgress();
                if (entity != null) {
                    if (id > 0) {
                        awardInfo = entity.data;
                        showAwardInfo();
                    } else {
                        ToastUtil.showToast(WawaDetailsActivity.this, entity.getMsg());
                        finish();
                    }
                }

            }
        });
    }

    @OnClick({R.id.y9, R.id.acp, R.id.acq})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // No break, so the submit row and the bottom submit button share one branch.
            case R.id.y9: //3 提交订单
            case R.id.acp://提交订单||领取
                if (awardInfo != null) {
                    MobclickAgent.onEvent(this, "box_details_submit");
                    Intent intent = new Intent(this, DollsOrderActivity.class);
                    intent.putExtra("from_box_detail", awardInfo);
                    // The whole record goes as the from_box_detail extra, and type is fixed at 3
                    // for this screen.
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "没有找到对象");
                }
                break;
            case R.id.acq://兑换积分
                // The confirm message is formatted with the points this prize is worth; only
                // choice 1 starts the exchange, and both choices close the dialog.
                DialogUtils.showTwoBtnSimpleDialog(this, null, getString(R.string.oz, awardInfo.getExchangeIntegral()), getString(R.string.ds), getString(R.string.sl), new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which) {
                        if (which == 1) {
                            exchangeCredit(awardInfo.getCatchId());
                            dialog.toggleDialog();
                        } else {
                            dialog.toggleDialog();
                        }
                    }
                });
                break;

        }
    }

    /**
     * Converts the prize to points on the server. On a positive id it marks the credit balance for
     * refresh through MyContext.needUpdateCredit and reloads the record so the screen shows the
     * new status. The callback is built with acceptNullData(true), and the handler reads only id,
     * never the entity.
     */
    private void exchangeCredit(String catchId) {
        getApi().reqConvertCredit(catchId).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object data, int id) {
                handleExchangeResult((BaseEntity<JSONObject>) data, id);
            }

            public void handleExchangeResult(BaseEntity<JSONObject> entity, int id) {
                dismissLoadingProgress();
                if (id > 0) {
                    // Cleared before posting, so that if the posted event reaches
                    // onEventMainThread as 1014, this screen stays open to show the reloaded
                    // record.
                    finishOnExchange = false;
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    MyContext.needUpdateCredit = true;
                    ToastUtil.showToast(WawaDetailsActivity.this, "兑换成功");
                    loadOrderInfo();
                }
            }
        }.acceptNullData(true));
    }

    private void showAwardInfo() {
        if (awardInfo == null) return;

        //奖品来源
        switch (awardInfo.getSource()) {
            case 0:
                tvFromName.setText("后台赠送");
                break;
            case 1:
                tvFromName.setText("福袋机");
                break;
            case 2:
                tvFromName.setText("扭蛋机");
                break;
            case 3:
                tvFromName.setText("挑战10秒");
                break;
            case 4:
                tvFromName.setText("积分兑换");
                break;
            case 5:
                tvFromName.setText("充值赠送");
                break;
            case 6:
                tvFromName.setText("活动赠送");
                break;
            case 7:
                tvFromName.setText("系统赠送");
                break;
            default:
                break;
        }
        tvWawaName.setText(awardInfo.getProductName());
        tvWawaNo.setText(awardInfo.getProductNo());
        // createTime is in seconds; the L suffix keeps the multiplication in long arithmetic, so
        // 1,600,000,000 s becomes 1,600,000,000,000 ms instead of overflowing int.
        tvGrabTime.setText(MiscUtils.formatDateTime(awardInfo.getCreateTime() * 1000L));


        // Defaults for every status: submit row and bottom bar hidden, points row shown. They are
        // reset on each call because loadOrderInfo runs this again after an exchange.
        llSubmit.setVisibility(View.GONE);
        rlJifen.setVisibility(View.VISIBLE);
        llBottomLayout.setVisibility(View.GONE);
        tvJifenNum.setText(awardInfo.getExchangeIntegral());

        // Unsubmitted prize: if isExchange is 1 the bottom bar with submit and exchange buttons is
        // shown under an exchange-time label; otherwise only the submit row shows, with the
        // estimate tip only when the points parse above 0, e.g. "5" shows it and "0" hides it.
        if (awardInfo.getStatus() == 1) { //"status":1  未提交状态（需要显示预计最晚发货时间）
            //哪个按钮隐藏 是否显示预计
            if (awardInfo.getIsExchange() == 1) {//需要兑换积分
                tvTimeShow.setText("兑换时间");
                llSubmit.setVisibility(View.GONE);
                tvYujiTip.setVisibility(View.GONE);
                llBottomLayout.setVisibility(View.VISIBLE);

            } else {
                tvTimeShow.setText("过期时间");
                llSubmit.setVisibility(View.VISIBLE);
                // The points value is a string here, so it must hold a plain decimal integer for
                // parseInt.
                if (Integer.parseInt(awardInfo.getExchangeIntegral()) > 0) {
                    tvYujiTip.setVisibility(View.VISIBLE);
                } else {
                    tvYujiTip.setVisibility(View.GONE);
                }

                llBottomLayout.setVisibility(View.GONE);
            }


        }

        if (awardInfo.getStatus() == 3) {
            tvTimeShow.setText("作废时间");
        }

        if (awardInfo.getStatus() == 4) {
            tvJifenShow.setText("已换积分");

        }
        tvTimeEnd.setText(MiscUtils.formatDateTime(awardInfo.getExpireTime() * 1000L));
        // The points row is hidden for status 2 or 3, or when the points string equals "0"
        // exactly; this is a string comparison, so "00" would still leave the row shown.
        if (awardInfo.getStatus() == 2 || awardInfo.getStatus() == 3 || TextUtils.equals("0", awardInfo.getExchangeIntegral())) {  //过期、作废或积分为0时，不需要显示积分
            rlJifen.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(awardInfo.getImage())) {
            ImageUtil.loadImg(ivWawa, awardInfo.getImage());
        } else {
            ImageUtil.loadImg(ivWawa, R.drawable.s9);
        }
        // Tapping the image opens the full-size view; the listener is set again on every refresh.
        ivWawa.setOnClickListener(this::openBigPicture);

        //1:未提交 2:过期 3:作废 4:已兑换
        switch (awardInfo.getStatus()) {
            case 1:
                tvWawaState.setText("未提交");
                break;
            case 2:
                tvWawaState.setText("已过期");
                break;
            case 3:
                tvWawaState.setText("已作废");
                showView(rlScrapDesc);
                showView(view_line_desc);
                tvScrapDesc.setText(awardInfo.getDesc());
                break;
            case 4:
                tvWawaState.setText("已兑换|" + awardInfo.getDesc());
                break;
        }

    }

    private void openBigPicture(View view) {
        // The image view is shared with the next screen under the transition name from
        // R.string.rl, so the picture animates into BigPictureShowActivity.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, ivWawa, getString(R.string.rl));
        Intent intent = new Intent();
        intent.setClass(this, BigPictureShowActivity.class);
        intent.putExtra("picture_url", awardInfo.getImage());
        intent.putExtra("show_type", 1);
        ActivityCompat.startActivity(this, intent, activityOptionsCompat.toBundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        // Event 1014 closes this screen unless an exchange succeeded here first.
        if (msgEvent.what == 1014 && finishOnExchange) {
            finish();
        }
    }
}
