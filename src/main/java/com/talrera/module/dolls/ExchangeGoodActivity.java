/*
 * Lets the user choose one exchange plan for a caught doll passed in the intent, then submits it.
 * initData reads the doll and the onlyOne flag and fills the header with the image, the name and
 * the days until expiry. It then calls loadExchangePlans, which stores settingId, loads the plans
 * and preselects the first. Tapping a row moves the selection. The commit button sends the chosen
 * plan, the doll's order and settingId as a JSON list to exchangeGoods. On success it sets
 * RESULT_OK, posts an order refresh and finishes. Back asks for confirmation first.
 */
package com.talrera.module.dolls;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ConvertGoods;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExchangeGoodActivity extends BaseActivity {

    @BindView(R.id.q1)
    ImageView ivDoll;
    @BindView(R.id.aer)
    TextView tvDoll;
    @BindView(R.id.afd)
    TextView tvExpire;
    @BindView(R.id.a7q)
    RecyclerView rvList;
    @BindView(R.id.c3)
    TextView bnCommit;
    /**
     * Read from the "doll" extra; initData dereferences it at once, so the extra must be present.
     */
    private UserDollsEntity.Dolls doll;
    private RecyclerAdapter<ExchangePlan.Bean> planAdapter;
    /**
     * Comes from the plan response and stays 0 until loadExchangePlans succeeds.
     */
    private int settingId;
    /**
     * When true and the chosen plan has no exchange doll id, a successful exchange also opens
     * MyDollActivity.
     */
    private boolean onlyOne;

    /**
     * Fallback icons used when a plan has no icon URL, picked by its imgShowIndex.
     */
    private int[] iconResIds = new int[]{R.drawable.ae1, R.drawable.ae0, R.drawable.adv, R.drawable.adw, R.drawable.adz, R.drawable.ae2};

    @Override
    protected void initData() {
        doll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        onlyOne = getIntent().getBooleanExtra("onlyOne", false);
        planAdapter = new RecyclerAdapter<ExchangePlan.Bean>(this, R.layout.l6) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangePlan.Bean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, ExchangePlan.Bean data) {
                // outer is true when the doll name or the extra text is missing; then the
                // single-line view ad7 shows and the two-line pair ai6/aen is hidden. With name
                // "A" and an empty extra, ad7 shows "A". With both set, ai6 shows the name and aen
                // shows "+" before the extra text.
                boolean outer = TextUtils.isEmpty(data.getExcDollName()) || TextUtils.isEmpty(data.getExtraComStr());
                holder.setGone(R.id.ai6, !outer);
                holder.setGone(R.id.aen, !outer);
                holder.setGone(R.id.ad7, outer);

                //第一行显示娃娃名称，第二行显示积分或者优惠券名称
                if (!TextUtils.isEmpty(data.getExtraComStr())) {
                    if (outer) {
                        holder.setText2(R.id.ad7, data.getExtraComStr());
                    } else {
                        holder.setText2(R.id.aen, "+" + data.getExtraComStr());
                    }
                }
                if (!TextUtils.isEmpty(data.getExcDollName())) {
                    if (outer) {
                        holder.setText2(R.id.ad7, data.getExcDollName());
                    } else {
                        holder.setText2(R.id.ai6, data.getExcDollName());
                    }
                }

                holder.setActivated2(R.id.any, data.isSelected());
                // The index is clamped to the last icon: an empty icon with index 8 gives min(5,
                // 8) = 5. A negative index with an empty icon falls through to loadImage with that
                // empty value.
                if (TextUtils.isEmpty(data.getExcDollIcon()) && data.getImgShowIndex() >= 0) {
                    int showIndex = Math.min(iconResIds.length - 1, data.getImgShowIndex());
                    holder.setImageResource2(R.id.q1, iconResIds[showIndex]);
                } else {
                    holder.loadImage(R.id.q1, data.getExcDollIcon());
                }
                holder.setItemOnClickListener(v -> {
                    selectBean(data, v);
                });
            }

            private void selectBean(ExchangePlan.Bean data, View v) {
                // Tapping the already selected row does nothing; otherwise the selection moves and
                // the whole list redraws to refresh the activated state.
                if (data.isSelected()) {
                    return;
                }
                setSelectItem(data);
                notifyDataSetChanged();
            }

        };
        ImageUtil.loadInto(this, doll.dollImage, ivDoll);
        tvDoll.setText(doll.dollName);
        // A result of 0 shows the "expires tomorrow" text; any other value n shows "expires in n
        // days".
        int day = TransitionTime.getDaysEnd(doll.catchTime);
        tvExpire.setText(day == 0 ? "明天过期" : day + "天后过期");
        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.setAdapter(planAdapter);

        loadExchangePlans();
    }


    @OnClick(R.id.c3)
    public void onViewClicked() {
        ExchangePlan.Bean selectItem = planAdapter.getSelectItem();
        // With nothing selected, such as before the plans load, the tap is ignored and no request
        // is made.
        if (selectItem == null) {
            return;
        }
        showLoadingProgress();
        // The request body is a JSON array holding this one ConvertGoods entry.
        List<ConvertGoods> list = new ArrayList<>();
        ConvertGoods goods = new ConvertGoods();
        goods.setDoll_id(selectItem.getExcDollId());
        goods.setOrder_id(doll.orderId);
        goods.setPlan_id(selectItem.getPlanId());
        goods.setSetting_id(settingId);
        // Computed before the asynchronous call, so the callback uses the plan chosen at submit
        // time.
        boolean isDollIdEmpty = TextUtils.isEmpty(selectItem.getExcDollId());
        list.add(goods);
        getApi().exchangeGoods(App.myAccount.data.sessionId, "", JSON.toJSONString(list)).enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {

            @Override
            public void onCallback(BaseEntity<DollsExchangeInfo> entity, int what) {
                dismissProgress();
                // The progress is dismissed on both outcomes; a non-positive what is treated as
                // failure and leaves the screen open.
                if (what <= 0) return;
                ToastUtil.showToast(ExchangeGoodActivity.this, entity.msg);
                setResult(RESULT_OK);
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                // Only for a single-doll exchange whose plan has no exchange doll id: it opens the
                // doll list and posts event 1022 before finishing.
                if (onlyOne && isDollIdEmpty) {
                    MyDollActivity.start(ExchangeGoodActivity.this);
                    EventBus.getDefault().post(MsgEvent.obtain(1022));
                }
                finish();
            }
        }.acceptNullData(true));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; only the dialog's negative button, wired to
        // onCancelExchange, closes the screen.
        MessageDialog.newInstance().setTitle("取消换货").setMessage("您还未完成换货申请，确认取消？")
                .setButtonTexts("取消换货", "继续换货").setNegativeListener(this::onCancelExchange)
                .show(getSupportFragmentManager(), null);
    }

    private void onCancelExchange(View view) {
        finish();
    }

    private void loadExchangePlans() {
        showLoadingProgress();
        // Plans are requested by the account username, the doll id and the doll's order id.
        getApi().reqExchangePlan(App.myAccount.data.username, doll.dollId, doll.orderId)
                .enqueue(new Tcallback<BaseEntity<ExchangePlan>>() {
                    @Override
                    public void onCallback(BaseEntity<ExchangePlan> entity, int what) {
                        if (what > 0) {
                            settingId = entity.data.getSettingId();
                            planAdapter.onLoadSuccess(entity.data.getPlans(), false);
                            // Preselects the first plan so commit works without a tap; the redraw
                            // shows it as activated.
                            planAdapter.setSelectItem(0);
                            planAdapter.notifyDataSetChanged();
                        }
                        // Runs on both outcomes so the loading indicator never stays up.
                        dismissProgress();
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.bb;
    }
}
