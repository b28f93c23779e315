/*
 * Shows the details of one prize order, fetched by its order number: receiver, address, fee,
 * times, current state, logistics or code, and the product list. initData reads the order number
 * and the caller type from the intent and calls requestData. On success, requestData stores the
 * result in the shared order field and then calls updateView (which calls showContentText and
 * showLogisticsContent) and setupDollList. The click handlers, the copy buttons and the resubmit
 * link all read that same order field or the texts these methods filled in. The back button and
 * the back key both finish the screen, first telling the caller in a way that depends on the
 * caller type.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentFrameLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.order.OrderDetailsInfo;
import com.talrera.module.order.OrderInfo;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.MarqueeText;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckDollsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {

    /**
     * Values of the TYPE extra. Each one selects how leaving the screen is reported: as an
     * activity result, or as an EventBus post.
     */
    public static final int NOTICE_ACTIVITY = 1;
    public static final int USERDOLLS_ACTIVITY = 2;
    /**
     * Result-intent key. Leaving from a notice caller always sends false under it.
     */
    public static final String IS_FINISH = "isFinish";
    public static final String TYPE = "type";
    // 快递信息
    @BindView(R.id.aiv)
    TextView tvOrderNo;
    @BindView(R.id.aju)
    TextView tvRealName;
    @BindView(R.id.ajb)
    TextView tvPhoneNumber;
    @BindView(R.id.ajv)
    TextView tvReceiveAddr;
    @BindView(R.id.acc)
    TextView tvArrivalTime;
    @BindView(R.id.afn)
    TextView tvExpressFee;
    @BindView(R.id.ad6)
    TextView tvCatchTime;
    @BindView(R.id.akw)
    TextView tvSendTime;
    @BindView(R.id.ob)
    ImageView ivAddreTip;
    @BindView(R.id.an0)
    ImageView tvWuliTip;
    @BindView(R.id.aed)
    TextView tvCurState;
    @BindView(R.id.j2)
    TextView emsNo;
    @BindView(R.id.a3h)
    TextView resubmitTag;
    @BindView(R.id.a3f)
    TextView resubmit;

    @BindView(R.id.jv)
    LinearLayout express;
    @BindView(R.id.a3g)
    ConstraintLayout resubmitLayout;
    @BindView(R.id.a6g)
    RelativeLayout rlTitle;
    @BindView(R.id.ov)
    ImageButton ivBack;
    @BindView(R.id.a7f)
    RecyclerView rvDoll;
    @BindView(R.id.jj)
    TextView etNote;


    @BindView(R.id.cf)
    TextView bnLogistics;

    @BindView(R.id.ac)
    TextView addressContent;
    @BindView(R.id.lo)
    ImageView gotoLogistics;
    @BindView(R.id.a94)
    LinearLayout sendLayout;
    @BindView(R.id.a88)
    RelativeLayout saLayout;
    @BindView(R.id.a_a)
    ImageView stateCoin;
    @BindView(R.id.a_b)
    TextView stateContent;
    @BindView(R.id.h6)
    LinearLayout creditsLayout;
    @BindView(R.id.aec)
    TextView tvCredits;
    @BindView(R.id.gx)
    TextView copyEmsNo;
    @BindView(R.id.gy)
    TextView copyOrderNo;
    @BindView(R.id.abg)
    LinearLayout trackingNumber;
    @BindView(R.id.gz)
    TextView copyResubmitNo;
    @BindView(R.id.ad)
    RelativeLayout addressLayout;

    @BindView(R.id.ae)
    TextView addressTime;
    @BindView(R.id.a4g)
    RelativeLayout rlBottom;
    @BindView(R.id.aho)
    TextView tvLookOrder;
    @BindView(R.id.xw)
    LinearLayout llRewardInfo;
    @BindView(R.id.yi)
    LinearLayout llWuli;
    @BindView(R.id.ac8)
    MarqueeText tvAnnounce;
    @BindView(R.id.ant)
    PercentFrameLayout vAnnounce;
    @BindView(R.id.ro)
    ImageButton ivKefu;
    @BindView(R.id.ah3)
    TextView tvKefu;
    @BindView(org.litepal.R.id.content)
    LinearLayout content;
    @BindView(org.litepal.R.id.title)
    TextView title;
    private String orderNo;
    private int type;
    private RecyclerAdapter<OrderDetailsInfo.Data.OrderProductVo> mDollAdp;
    /**
     * The order last loaded by requestData. Each successful response replaces it, and the views,
     * the adapter and the click handlers all read from it.
     */
    public OrderDetailsInfo.Data order;


    /**
     * Puts only the order number in the intent. The TYPE extra is not set, so type reads as 0 and
     * leaving the screen just finishes it.
     */
    public static void start(Context context,String orderNo) {
        Intent intent = new Intent(context, CheckDollsActivity.class);
        intent.putExtra("orderNo",orderNo);
        context.startActivity(intent);

    }


    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.hn));
        }

        // The order number kept here is the one that a flush event reloads later. Loading a
        // resubmitted order through the look-order button does not change it.
        orderNo = getIntent().getStringExtra("orderNo");
        type = getIntent().getIntExtra(TYPE, 0);
        requestData(orderNo);



        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NOTICE_ACTIVITY returns RESULT_OK with IS_FINISH=false, and USERDOLLS_ACTIVITY
                // posts a refresh event. Any other type only finishes.
                if (type == NOTICE_ACTIVITY) {
                    Intent intent = new Intent();
                    intent.putExtra(IS_FINISH,false);
                    setResult(RESULT_OK,intent);
                    finish();
                } else if (type == USERDOLLS_ACTIVITY) {
                    EventBus.getDefault().post(MyConstants.EVENT_CHECK_NOTIFITY_MYDOLLS);
                    finish();
                }
                finish();
            }
        });
    }

    /**
     * Runs after every successful load and builds a new adapter over the current order's product
     * list. Loading another order therefore replaces the rows instead of appending to them.
     */
    private void setupDollList() {
        mDollAdp = new RecyclerAdapter<OrderDetailsInfo.Data.OrderProductVo>(this, R.layout.it, order.getProductList()) {
            @Override
            protected void convert(BaseViewHolder holder, OrderDetailsInfo.Data.OrderProductVo orderProductVo) {

                // An empty image URL falls back to a local drawable, so rows never keep a stale
                // image.
                if (!TextUtils.isEmpty(orderProductVo.getImage())) {
                    holder.loadImage(R.id.q1, orderProductVo.getImage());
                } else {
                    holder.setImageDrawable2(R.id.q1, ContextCompat.getDrawable(CheckDollsActivity.this, R.drawable.s9));
                }
                holder.setText2(R.id.aer, orderProductVo.getProductName());
                // The count is prefixed with "x", so a count of 2 shows as "x2".
                holder.setText2(R.id.adz, "x" + orderProductVo.getCount());
            }
        };
        rvDoll.setAdapter(mDollAdp);
        rvDoll.setNestedScrollingEnabled(false);
        rvDoll.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fills the order views. The order of steps matters: showLogisticsContent runs after the name,
     * phone and address rows are set, because for orderType 2 it overwrites those same rows.
     */
    private void updateView() {
        if (order == null) {
            return;
        }

        showContentText();
        tvRealName.setText(order.getToName());
        tvPhoneNumber.setText(order.getPhone());
        // Only orderType 0 with a known current position shows the logistics button. Every other
        // case hides it.
        if (order.getOrderType() == 0) {
            if (order.getCurrentPosition() != null) {
                bnLogistics.setVisibility(View.VISIBLE);
            } else {
                bnLogistics.setVisibility(View.GONE);
            }
        } else {
            bnLogistics.setVisibility(View.GONE);
        }
        if (order.getOrderType() == 1) {
            bnLogistics.setVisibility(View.GONE);
        }
        if (order.getOrderType() == 2) {
            tvReceiveAddr.setVisibility(View.GONE);
        } else {
            tvReceiveAddr.setVisibility(View.VISIBLE);
            tvReceiveAddr.setText(order.getAddress());
        }
        tvOrderNo.setText(order.getOrderNo());
        showLogisticsContent();
        //pay_type 2为积分支付
        if (order.getPayType() == 2) {
            tvExpressFee.setText("免运费");
            creditsLayout.setVisibility(View.VISIBLE);
            tvCredits.setText(APPUtils.splitPointString(order.getMoney() + "") + "积分");

        } else {
            creditsLayout.setVisibility(View.GONE);
            if (order.getMoney() / 100.0 == 0) {
                tvExpressFee.setText("免运费");
            } else {
                tvExpressFee.setText(order.getMoney() / 100.0 + "元");
            }

        }
        tvCatchTime.setText(order.getSubmitTime());
        tvSendTime.setText(order.getDeliveryTime());
        // Status 4 means this order was resent, so reOrderNo is labelled as the new order number.
        // In other statuses, a non-empty reOrderNo is labelled as the original order number. In
        // both cases the look-order button loads that number.
        if (order.getStatus() == 4) {
            resubmitLayout.setVisibility(View.VISIBLE);
            resubmitTag.setText("重发订单号:");
            resubmit.setText(order.getReOrderNo());
            tvLookOrder.setVisibility(View.VISIBLE);
            tvLookOrder.setText("查看新订单");

        } else {
            if (!TextUtils.isEmpty(order.getReOrderNo())) {
                resubmitLayout.setVisibility(View.VISIBLE);
                resubmit.setText(order.getReOrderNo());
                tvLookOrder.setVisibility(View.VISIBLE);
                resubmitTag.setText("原订单号:");
                tvLookOrder.setText("查看原订单");
            } else {
                resubmitLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the logistics block by orderType. An unlisted type leaves these views unchanged.
     */
    private void showLogisticsContent() {
        switch (order.getOrderType()) {
            // Type 0 shows the latest tracking position and time, with an arrow that opens the
            // logistics screen. Without a position, the block is hidden.
            case 0:

                if (order.getCurrentPosition() != null) {
                    addressLayout.setVisibility(View.VISIBLE);
                    addressContent.setText(order.getCurrentPosition().getPosition());
                    addressTime.setText(order.getCurrentPosition().getTime());
                    addressTime.setVisibility(View.VISIBLE);
                    trackingNumber.setVisibility(View.GONE);
                    gotoLogistics.setVisibility(View.VISIBLE);
                } else {
                    addressLayout.setVisibility(View.GONE);
                }
                break;
            // Type 1 shows the courier name and tracking number, but only once status is above 0
            // (no longer pending). emsNo gets a label prefix, which the copy button copies too.
            case 1:
                if (order.getStatus() > 0) {
                    addressLayout.setVisibility(View.VISIBLE);
                } else {
                    addressLayout.setVisibility(View.GONE);
                }
                addressContent.setText("快递公司：" + order.getSendName());
                addressTime.setVisibility(View.GONE);
                trackingNumber.setVisibility(View.VISIBLE);
                gotoLogistics.setVisibility(View.GONE);
                emsNo.setText("快递单号：" + order.getSendId());
                break;
            // Type 2 reuses the contact rows: the name row becomes a label, toName goes into the
            // phone row, and the phone value is shown as the top-up account.
            case 2:
                addressLayout.setVisibility(View.GONE);
                tvRealName.setText("收货人 ");
                tvPhoneNumber.setText(order.getToName());
                tvReceiveAddr.setVisibility(View.VISIBLE);
                tvReceiveAddr.setText("充值账号：" + order.getPhone());
                break;
            // Type 3 shows a redemption code in emsNo, so the tracking copy button copies the
            // code.
            case 3:
                addressLayout.setVisibility(View.VISIBLE);
                tvWuliTip.setBackgroundResource(R.drawable.x0);
                addressContent.setText("兑换码：");
                addressTime.setVisibility(View.GONE);
                trackingNumber.setVisibility(View.VISIBLE);
                emsNo.setText(order.getSendId());
                gotoLogistics.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets the status title and the explanation line. This local type is the order type, not the
     * caller type field.
     */
    private void showContentText() {
        int type = order.getOrderType();

        // Hidden by default. Only statuses 1 and 2 without a reOrderNo, and status 4, make it
        // visible again.
        sendLayout.setVisibility(View.GONE);
        String curState = "";
        String stateCon = "";
        switch (order.getStatus()) {
            case 0:
                // A non-empty reOrderNo adds the resent-order suffix to the state text. Statuses 0
                // to 3 all follow this rule.
                curState = TextUtils.isEmpty(order.getReOrderNo()) ? "订单待发货" : "订单待发货|重发订单";


                if (type == 0) {
                    stateCon = "订单已收到，系统正在准备奖品";
                } else if (type == 1) {
                    stateCon = "订单已收到，系统正在准备奖品";
                } else if (type == 2) {
                    stateCon = "订单已收到，系统将在24小时后充值完成，\n请留意系统消息";
                } else if (type == 3) {
                    stateCon = "兑换码已发放，请至第三方平台使用";
                }
                break;
            case 1:
                if (TextUtils.isEmpty(order.getReOrderNo())) {
                    curState = "订单待收货";
                    sendLayout.setVisibility(View.VISIBLE);
                } else {
                    curState = "订单待收货|重发订单";
                }

                if (type == 0) {
                    stateCon = "订单已发货，请保持电话畅通";
                } else if (type == 1) {
                    stateCon = "订单已发货，请保持电话畅通";
                } else if (type == 2) {
                    stateCon = "订单已发货，请保持电话畅通";
                } else if (type == 3) {
                    stateCon = "订单已发货，请保持电话畅通";
                }
                break;
            case 2:
                if (TextUtils.isEmpty(order.getReOrderNo())) {
                    curState = "订单已完成";
                    sendLayout.setVisibility(View.VISIBLE);
                } else {
                    curState = "订单已完成|重发订单";

                }

                if (type == 0) {
                    stateCon = "奖品已送达，感谢您的信任，期待再次为您服务！";

                } else if (type == 1) {
                    stateCon = "第三方物流已发货，期待再次为您服务";
                } else if (type == 2) {
                    stateCon = "订单已收到，系统将在24小时后充值完成，\n请留意系统消息";
                } else if (type == 3) {
                    stateCon = "兑换码已发放，请至第三方平台使用";
                }
                break;
            // Statuses 3 and 4 set no explanation, so stateContent is cleared. An unknown status
            // clears both texts.
            case 3:
                curState = TextUtils.isEmpty(order.getReOrderNo()) ? "已作废" : "已作废|重发订单";

                break;
            case 4:
                curState = "订单已重发";
                sendLayout.setVisibility(View.VISIBLE);
                break;
        }
        tvCurState.setText(curState);
        stateContent.setText(stateCon);

    }

    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> entities) {
    }

    @OnClick({R.id.ro, R.id.cf, R.id.gy, R.id.gx, R.id.aho, R.id.ad, R.id.gz, R.id.ah3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies the text currently shown in emsNo, including any prefix set by
            // showLogisticsContent. An empty field shows the failure toast instead.
            case R.id.gx:
                if (!TextUtils.isEmpty(emsNo.getText())) {
                    APPUtils.copyText(this,emsNo.getText().toString());
                    ToastUtil.showToast(this,"复制成功");
                } else {
                    ToastUtil.showToast(this,"复制异常");
                }
                break;
            // The address block acts as a logistics link only for type 0 orders with a position.
            // In every other case it returns here; otherwise it falls through to the logistics
            // case.
            case R.id.ad:
                if (order == null || order.getOrderType() != 0 || order.getCurrentPosition() == null) {
                    return;
                }
                // 有物流位置时与查看物流相同
            case R.id.cf:
                // Passes the courier code, tracking id, courier name and order type to
                // LogisticsActivity inside a BoxMainInfoBean.
                BoxMainInfoBean dolls = new BoxMainInfoBean();
                dolls.sendCode = order.getSendCode();
                dolls.sendId = order.getSendId();
                dolls.sendName = order.getSendName();
                dolls.goodsType = order.getOrderType();
                Intent intent = new Intent(this,LogisticsActivity.class);
                intent.putExtra("doll",dolls);
                startActivity(intent);
                break;
            case R.id.gy:
                if (!TextUtils.isEmpty(tvOrderNo.getText())) {
                    APPUtils.copyText(this,tvOrderNo.getText().toString());
                    ToastUtil.showToast(this,"复制成功");
                } else {
                    ToastUtil.showToast(this,"复制异常");
                }
                break;
            case R.id.gz:
                if (!TextUtils.isEmpty(resubmit.getText())) {
                    APPUtils.copyText(this,resubmit.getText().toString());
                    ToastUtil.showToast(this,"复制成功");
                } else {
                    ToastUtil.showToast(this,"复制异常");
                }
                break;
            case R.id.ro:
                // Opens the record screen for the logged-in username, with 0 as the last argument.
                DollsRecordActivity.startDollsSelectorActivity(this, App.myAccount.data.username, 0);
                break;
            case R.id.aho:
                // Reloads this screen in place with the linked order. The orderNo field keeps the
                // first number.
                requestData(order.getReOrderNo());
                break;
            case R.id.ah3:
                Bundle args = new Bundle();
                // Builds an order summary for the customer-service chat. The product number is the
                // first product's count, so at least one product is expected.
                OrderInfo.OrderInfoData orderInfoData = new OrderInfo.OrderInfoData();
                orderInfoData.setSubmitTime(order.getSubmitTime());
                orderInfoData.setStatus(order.getStatus());
                orderInfoData.setOrderType(order.getOrderType());
                orderInfoData.setOrderNo(order.getOrderNo());
                orderInfoData.setPayType(order.getPayType());
                orderInfoData.setOrderProductNumber(order.getProductList().get(0).getCount());
                args.putSerializable("order", orderInfoData);
                KefuChatLauncher.create(this).open(args);
                break;
            default:
        }
    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }


    private void setAnnounceView() {
        // Shows the first bulletin whose URL targets the order-info page, as content and title
        // with marquee scrolling. Later matches are ignored.
        if (APPUtils.isListEmpty(MyContext.announcement)) {
            return;
        }

        for (Announcement.Bulletin bulletin : MyContext.announcement) {
            if ("app://orderInfoPage".equals(bulletin.getUrl())) {
                vAnnounce.setVisibility(View.VISIBLE);
                tvAnnounce.setText(bulletin.getContent() + "：" + bulletin.getTitle());
                tvAnnounce.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                return;
            }
        }
    }

    /**
     * EventBus delivers this handler on the main thread. Only the flush event reloads the order
     * that the screen was opened with.
     */
    public void onEventMainThread(Integer type) {
        if (type == MyConstants.EVENT_FLUSH_ORDER_DETAIL) {
            requestData(orderNo);
        }
    }

    /**
     * mModel comes from BaseActivity. The request is asynchronous, so order stays at its previous
     * value until a response arrives.
     */
    private void requestData(String orderNo) {
        (mModel).getOrderInfo(orderNo).enqueue(new Callback<OrderDetailsInfo>() {
            @Override
            public void onResponse(Call<OrderDetailsInfo> call, Response<OrderDetailsInfo> response) {
                // A null body is ignored: no view update, no toast and no finish.
                if (response.body()!=null) {
                    if (response.body().getCode()==200) {
                        order = response.body().getData();
                        updateView();
                        setupDollList();
                        // The content container is made visible only after the views are filled.
                        findViewById(org.litepal.R.id.content).setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(CheckDollsActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderDetailsInfo> call, Throwable t) {
                Toast.makeText(CheckDollsActivity.this,"请重新进入",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button's handling. Returning true consumes the key, so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == NOTICE_ACTIVITY) {
                Intent intent = new Intent();
                intent.putExtra(IS_FINISH,false);
                setResult(RESULT_OK,intent);
                finish();
            } else if (type == USERDOLLS_ACTIVITY) {
                EventBus.getDefault().post(MyConstants.EVENT_CHECK_NOTIFITY_MYDOLLS);

                finish();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick bindings from this activity's view
        // hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        // Layout resource that BaseActivity uses for this screen.
        return R.layout.b_;
    }
}
