/*
 * Shows a dialog that lists the exchange plans fetched for one doll and order, lets the user
 * select at most one, and on confirm either submits the exchange to the server or hands the chosen
 * plan to other screens over EventBus. newInstance stores the arguments, and onViewCreated reads
 * them, builds the adapter over the shared plans list and requests the plans. The response fills
 * that same list in place and records settingId. Item taps keep selectedPlan current, and the
 * confirm button reads it together with form, orderId and settingId. Bound views exist only
 * between the bind in onCreateView and the unbind in onDestroyView.
 */
package com.talrera.module.dolls;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ConvertGoods;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.dolls.dollsorder.ChangeDollsDialogAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChangeDollsDialog extends ExposedDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.anu)
    View vBg;
    @BindView(R.id.akp)
    TextView tvSelectDolls;
    @BindView(R.id.ao9)
    View vLine;
    @BindView(R.id.a38)
    RecyclerView recycleView;

    private String dollId;
    private String orderId;
    private ChangeDollsDialogAdapter adapter;
    Unbinder unbinder;

    /**
     * The adapter is built on this list in onViewCreated, and the response callback adds to it in
     * place before notifying the adapter.
     */
    private List<ExchangePlan.Bean> plans = new ArrayList<>();
    /**
     * Id of the plan to show as selected when the list arrives; -1 when the argument is absent.
     */
    private int planId;
    /**
     * 0 sends the exchange request on confirm; any other value, including the -1 default, posts
     * the plan over EventBus instead.
     */
    private int form;
    /**
     * Taken from the plan response; sent with the exchange request and copied onto each tapped
     * plan.
     */
    private int settingId;
    /**
     * Null while nothing is selected; the confirm button returns early in that case.
     */
    ExchangePlan.Bean selectedPlan;

    /**
     * The values travel in the fragment arguments Bundle, so they are still available when the
     * framework re-creates the fragment.
     */
    public static ChangeDollsDialog newInstance(String dollId, String orderId, int id, int form) {

        Bundle args = new Bundle();
        args.putString("dollId", dollId);
        args.putString("orderId", orderId);
        args.putInt("planId", id);
        args.putInt("form", form);
        ChangeDollsDialog fragment = new ChangeDollsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than in a view callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.f1);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing keys fall back to an empty string for the ids and -1 for planId and form.
        dollId = getArguments().getString("dollId", "");
        orderId = getArguments().getString("orderId", "");
        planId = getArguments().getInt("planId", -1);
        form = getArguments().getInt("form", -1);
        adapter = new ChangeDollsDialogAdapter(R.layout.da, plans);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The request is asynchronous; plans stays empty until onCallback runs.
        DollService dollService = App.retrofit.create(DollService.class);
        dollService.reqExchangePlan(App.myAccount.data.username, dollId, orderId)
            .enqueue(new Tcallback<BaseEntity<ExchangePlan>>() {
                @Override
                public void onCallback(BaseEntity<ExchangePlan> o, int id) {
                    // A failed call or a response without data leaves the list empty, with no
                    // message to the user.
                    if (id <= 0 || o.data == null) return;
                    settingId = o.data.getSettingId();
                    List<ExchangePlan.Bean> plans = o.data.getPlans();
                    if (plans != null) {
                        for (ExchangePlan.Bean bean : plans) {
                            // Only plans that name an exchange doll and carry extra text get the
                            // prefix, so "5" is shown as "+5".
                            if (!TextUtils.isEmpty(bean.getExcDollId()) && !TextUtils.isEmpty(bean.getExtraComStr())) {
                                bean.setExtraComStr("+" + bean.getExtraComStr());
                            }
                            // This sets only the flag the list draws; selectedPlan is assigned in
                            // onItemClick.
                            if (planId == bean.getPlanId()) {
                                bean.selected = true;
                            }
                        }
                        // The loop variable list shadows the field, so the qualified name is
                        // needed to reach the list the adapter shows.
                        ChangeDollsDialog.this.plans.addAll(plans);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as a DialogFragment requires; the Unbinder is kept so
        // onDestroyView can release the bound views and listeners.
        View view = inflater.inflate(R.layout.e1, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Each tap flips the item's selected flag and clears the others. selectedPlan follows the
        // tapped item while it is selected, and settingId from the response is copied onto it for
        // whoever receives the plan.
        ExchangePlan.Bean plan = plans.get(i);
        // With plan A selected, tapping A leaves nothing selected and selectedPlan null; tapping B
        // then selects only B.
        boolean select = !plan.selected;
        for (ExchangePlan.Bean bean : plans) {
            bean.selected = false;
        }
        plan.selected = select;
        plan.settingId = settingId;
        selectedPlan = select ? plan : null;
        baseQuickAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ft, R.id.a04})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ft:
                dismissAllowingStateLoss();
                break;
            case R.id.a04:
                // Confirm with no selected plan does nothing and keeps the dialog open.
                if (selectedPlan == null) return;
                if (form == 0) {
                    // The server takes a JSON array of goods, here holding a single entry built
                    // from the selected plan, orderId and settingId.
                    List<ConvertGoods> goods = new ArrayList<>();
                    ConvertGoods convertGoods = new ConvertGoods();
                    convertGoods.setDoll_id(selectedPlan.getExcDollId());
                    convertGoods.setOrder_id(orderId);
                    convertGoods.setPlan_id(selectedPlan.getPlanId());
                    convertGoods.setSetting_id(settingId);
                    TextUtils.isEmpty(selectedPlan.getExcDollId());
                    goods.add(convertGoods);
                    DollService dollService = App.retrofit.create(DollService.class);
                    // This request is keyed by sessionId, while the plan request used the
                    // username.
                    dollService.exchangeGoods(App.myAccount.data.sessionId, "", JSON.toJSONString(goods))
                        .enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {
                            @Override
                            public void onCallback(BaseEntity<DollsExchangeInfo> o, int id) {

                                // On success the server message is shown, an order refresh event
                                // is posted and the dialog closes; on failure it stays open so the
                                // user can retry.
                                if (id > 0) {
                                    ToastUtil.showToast(App.mContext, o.msg);
                                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                                    dismissAllowingStateLoss();
                                }
                            }
                        }.acceptNullData(true));
                } else {
                    // The bean itself is posted, with the flag set and settingId copied onto it
                    // during the tap.
                    selectedPlan.isSelectedScheme = true;
                    EventBus.getDefault().post(selectedPlan);
                    dismissAllowingStateLoss();
                }
                break;
        }
    }
}
