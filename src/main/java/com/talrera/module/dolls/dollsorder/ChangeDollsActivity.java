/*
 * Shows one row per order unit of a doll entry and lets the user pick an exchange plan for each
 * row before submitting them together. start passes the entry and a submit id as extras, and
 * initData splits the entry into rows by order id. It also fills sendChangeList with one empty
 * slot per row, so index k in dollsList and sendChangeList always refers to the same order.
 * Tapping a row stores its index and opens ChangeDollsDialog; the chosen ExchangePlan.Bean comes
 * back through onEventMainThread and replaces that row and its send slot. Submitting drops the
 * slots that never got a plan, sends the rest as JSON to exchangeGoods, broadcasts refresh events
 * on success and closes.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.bean.OrderInfo;
import com.talrera.bean.SendChangeGoodsInfo;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.ChangeDollsDialog;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class ChangeDollsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.a6y)
    RecyclerView rv;
    @BindView(R.id.aks)
    TextView tvSend;
    @BindView(R.id.ab6)
    TitleBar titlebar;
    private ChangeDollsAdapter changeDollsAdapter;
    private ArrayList<OrderInfo.Data.Order.OrderDolls> dollsList;
    private String submitId;
    private int position;
    private boolean hasChange;
    private ArrayList<SendChangeGoodsInfo> sendChangeList = new ArrayList<>();


    /**
     * The entry travels as a Serializable extra and comes back through getSerializableExtra;
     * submitId is stored unchanged and passed to the exchange API on submit.
     */
    public static void start(Context context, OrderInfo.Data.Order.OrderDolls orderDolls, String submitId) {
        Intent intent = new Intent(context, ChangeDollsActivity.class);
        intent.putExtra("dolls", orderDolls);
        intent.putExtra("submitId", submitId);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.ab;
    }

    @Override
    protected void initData() {
        // Must run before the adapter is built, because it assigns dollsList and the adapter keeps
        // that same list, so later set() calls show up after notifyItemChanged.
        getAllDollsOrder();
        changeDollsAdapter = new ChangeDollsAdapter(this, R.layout.ac, dollsList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(changeDollsAdapter);
        changeDollsAdapter.setOnItemChildClickListener(this);
        titlebar.setTitle("换货");
        titlebar.setLeftClickListener(v -> onBackPressed());
    }

    /**
     * 将orderDolls拆分成每条order
     */
    private void getAllDollsOrder() {
        // Example: an entry whose order_ids holds three ids yields three rows, each with dollnum 1
        // and its own orderId, plus three empty send slots.
        OrderInfo.Data.Order.OrderDolls dolls = (OrderInfo.Data.Order.OrderDolls) getIntent().getSerializableExtra("dolls");
        submitId = getIntent().getStringExtra("submitId");
        if (dolls == null) {
            return;
        }
        dollsList = new ArrayList<>();

        if (dolls.order_ids == null || dolls.order_ids.isEmpty()) {
            return;
        }

        for (String orderId : dolls.order_ids) {
            OrderInfo.Data.Order.OrderDolls orderDolls = new OrderInfo.Data.Order.OrderDolls();
            orderDolls.doll_id = dolls.doll_id;
            // original_doll_id keeps the doll being exchanged, because doll_id is replaced by the
            // chosen plan's doll and the dialog still needs the original.
            orderDolls.original_doll_id = dolls.doll_id;
            orderDolls.goods_score = dolls.goods_score;
            orderDolls.storage_status = dolls.storage_status;
            orderDolls.exchange_button = dolls.exchange_button;
            orderDolls.dollname = dolls.dollname;
            orderDolls.dollnum = 1;
            orderDolls.orderId = orderId;
            orderDolls.image1 = dolls.image1;
            orderDolls.send_time = dolls.send_time;

            dollsList.add(orderDolls);

            // The placeholder keeps both lists the same length, so set(position, ...) in
            // onEventMainThread replaces the matching slot. Its order_id stays empty until a plan
            // is chosen, and sendData drops it on that basis.
            SendChangeGoodsInfo sendChangeGoodsInfo = new SendChangeGoodsInfo();
            sendChangeList.add(sendChangeGoodsInfo);
        }


    }

    @OnClick(R.id.aks)
    public void onViewClicked() {
        // hasChange is set only by the first plan event; until then the dialog just offers to
        // continue and nothing is sent.
        if (!hasChange) {
            DialogUtils.showTwoBtnSimpleDialog(this, null, "您还未选择换货方案，无法提交换货", "", "继续换货", new DialogUtils.DialogCallback() {
                @Override
                public void onSelected(EasyDialog dialog, int position) {
                    dialog.dismissDialog();
                }
            });
            return;
        }
        //有商品尚未选择换货方案时，先让用户确认
        boolean noSelected = false;
        for (OrderInfo.Data.Order.OrderDolls dolls : dollsList) {
            // A row whose planId is -1 has no plan yet; one such row is enough to ask the user
            // whether to submit the others anyway.
            if (dolls.planId == -1) {
                noSelected = true;
                break;
            }
        }
        if (noSelected) {
            DialogUtils.showTwoBtnSimpleDialog(this, null, "部分缺货商品还未换货，是否继续？", "其余商品不换货，继续等待", "继续换货", new DialogUtils.DialogCallback() {
                @Override
                public void onSelected(EasyDialog dialog, int position) {
                    // Button 0 submits only the rows with chosen plans; button 1 closes the dialog
                    // and keeps the user on this screen.
                    switch (position) {
                        case 0:
                            sendData();
                            break;
                        case 1:
                            dialog.dismissDialog();
                            break;
                    }
                }
            });
        } else {
            sendData();
        }
    }

    private void sendData() {
        if (APPUtils.isFastClick()) return;
        // ArrayList.clone is a shallow copy, so removing the unfilled placeholders here leaves
        // sendChangeList aligned with dollsList if the user comes back to pick more plans.
        ArrayList<SendChangeGoodsInfo> sendList = (ArrayList<SendChangeGoodsInfo>) sendChangeList.clone();
        //将list中的非法数据剔除，一条order，一条数据
        Iterator<SendChangeGoodsInfo> iterator = sendList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().order_id)) {
                iterator.remove();
            }
        }
        String jsonStr = JSON.toJSONString(sendList);

        getApi().exchangeGoods(App.myAccount.data.sessionId, submitId, jsonStr)
                .enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<DollsExchangeInfo> response, int index) {
                        // The next steps run only when index is positive and data is present; in
                        // any other case the screen stays open with nothing shown.
                        if (index > 0 && response.data != null) {
                            int count = response.data.count;
                            ToastUtil.showToast(ChangeDollsActivity.this, response.msg);
                            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                            // A positive count posts the order-detail refresh constant; otherwise
                            // the user is sent to MyDollActivity. Both paths then finish this
                            // screen.
                            if (count > 0) {
                                EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_DETAIL);
                            } else {
                                MyDollActivity.start(ChangeDollsActivity.this);
                            }
                            finish();
                        }

                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The plan result arrives later as an event that carries no row index, so the last tapped
        // index is kept here and the event is applied to that row.
        this.position = position;
        ChangeDollsDialog.newInstance(dollsList.get(position).original_doll_id, dollsList.get(position).orderId, dollsList.get(position).planId, 1)
                .showAllowingLoss(getSupportFragmentManager(), "change");
    }

    @Override
    public void onBackPressed() {
        //取消申请确认弹窗
        DialogUtils.showTwoBtnSimpleDialog(this, null, "确认取消换货申请？", "取消换货", "继续换货", new DialogUtils.DialogCallback() {
            @Override
            public void onSelected(EasyDialog dialog, int position) {
                switch (position) {
                    case 0:
                        ChangeDollsActivity.super.onBackPressed();
                        break;
                    case 1:
                        dialog.dismissDialog();
                        break;
                }
            }
        });
    }

    public void onEventMainThread(ExchangePlan.Bean excBean) {
        // A new row object replaces the old one and takes only original_doll_id and orderId from
        // it. All other shown fields come from the chosen plan, so the adapter renders the plan's
        // doll, image index and extra text.
        hasChange = true;
        //接收到选择换货方案的消息，更新adapter
        OrderInfo.Data.Order.OrderDolls orderDolls = dollsList.get(position);
        OrderInfo.Data.Order.OrderDolls orderDolls1 = new OrderInfo.Data.Order.OrderDolls();
        orderDolls1.original_doll_id = orderDolls.original_doll_id;
        orderDolls1.doll_id = excBean.getExcDollId();
        orderDolls1.dollname = excBean.getExcDollName();
        orderDolls1.image1 = excBean.getExcDollIcon();
        orderDolls1.extraComStr = excBean.getExtraComStr();
        orderDolls1.orderId = orderDolls.orderId;
        orderDolls1.planId = excBean.getPlanId();
        orderDolls1.imgShowIndex = excBean.getImgShowIndex();
        orderDolls1.isSelectedScheme = excBean.isSelectedScheme;

        dollsList.set(position, orderDolls1);
        changeDollsAdapter.notifyItemChanged(position);

        //动态添加要发送的数据
        SendChangeGoodsInfo sendChangeGoodsInfo = new SendChangeGoodsInfo();
        sendChangeGoodsInfo.doll_id = orderDolls1.doll_id;
        sendChangeGoodsInfo.order_id = orderDolls.orderId;
        sendChangeGoodsInfo.plan_id = excBean.getPlanId();
        sendChangeGoodsInfo.setting_id = excBean.settingId;
        sendChangeList.set(position, sendChangeGoodsInfo);

    }
}
