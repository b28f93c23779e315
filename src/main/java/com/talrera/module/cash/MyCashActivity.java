/*
 * Shows the cash balance and a list of fixed amounts that can be withdrawn as Alipay red packets.
 * initData starts the balance and Alipay-status requests, builds the adapter and requests the
 * withdrawal amounts; a row is enabled only when the shared account's cash covers its amount.
 * Tapping a row opens BindAlipayActivity when no Alipay account is known, and otherwise a confirm
 * dialog that leads to withdraw. lastCash records the balance at the moment the list loaded, so a
 * later balance reply can refresh the rows' enabled state.
 */
package com.talrera.module.cash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.cash.bean.Cash;
import com.talrera.module.cash.bean.CashItem;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import java.util.List;

/**
 * <pre>
 * 描述 我的余额界面
 * 包含：余额、提现明细、可以提现的金额
 * </pre>
 */

public class MyCashActivity extends BaseActivity {
    @BindView(R.id.ac6)
    TextView tvAmount;
    @BindView(R.id.aij)
    TextView tvNote;
    @BindView(R.id.a7j)
    RecyclerView rvGold;
    private RecyclerAdapter<CashItem> adapter;
    private AlipayAccount alipayAccount;
    private boolean alipayBound;// 支付宝状态请求成功

    /**
     * Stays null until the withdrawal list loads, which keeps loadCash from refreshing the adapter
     * before there is data to refresh.
     */
    private Double lastCash = null;

    @Override
    protected void initData() {
        // Both requests start before the adapter exists; loadCash only touches the adapter after
        // lastCash is set, which happens after the adapter is built.
        loadCash();
        loadAlipayStatus();

        rvGold.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<CashItem>(this, R.layout.ks) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CashItem item) {
                bindItem(baseViewHolder, item);
            }

            @SuppressLint("SetTextI18n")
            protected void bindItem(BaseViewHolder helper, final CashItem item) {
                helper.setGone(R.id.ii, getItemIndex(item) < getItemCount() - 1);
                helper.setText2(R.id.ajg, "" + item.getRmb());
                // For example, an item with rmb 10 reads "支付宝红包10元".
                helper.setText2(R.id.an2, String.format("支付宝红包%d元", item.getRmb()));
                helper.setOnClickListener2(R.id.co, (v) -> onItemClick(item, v));
                // With cash 15.5, a 10 row is enabled and a 20 row is disabled.
                helper.setEnabled2(R.id.co, App.myAccount.data.cash >= item.getRmb());//余额不足时不可用
            }

            /**
             * 选中要兑换的项
             * @param item 兑换的项(限额)
             * @param view 点击的view
             */
            private void onItemClick(final CashItem item, View view) {
                showWithdrawDialog(item);
            }
        };
        rvGold.setAdapter(adapter);

        //请求可提现的数额
        getApi().reqWithdrawList(App.myAccount.data.sessionId)
                .enqueue(new Tcallback<BaseEntity<List<CashItem>>>() {
                    @Override
                    public void onCallback(final BaseEntity<List<CashItem>> response, int code) {
                        handleWithdrawList(response, code);
                    }

                    void handleWithdrawList(final BaseEntity<List<CashItem>> response, int code) {
                        if (code > 0) {
                            // Snapshot of the balance the rows were first bound against.
                            lastCash = App.myAccount.data.cash;
                            adapter.onLoadSuccess(response.data, false);
                        }
                    }
                });
    }

    private void loadAlipayStatus() {
        getApi().reqAlipayStatus(App.myAccount.data.sessionId).enqueue(new Tcallback<BaseEntity<AlipayAccount>>() {
            @Override
            public void onCallback(BaseEntity<AlipayAccount> response, int code) {
                handleAlipayStatus(response, code);
            }

            void handleAlipayStatus(BaseEntity<AlipayAccount> response, int code) {
                dismissLoadingProgress();
                if (code > 0) {
                    // The account is kept both here and on the shared account; on failure the
                    // previous value stays.
                    alipayAccount = response.data;
                    App.myAccount.data.alipayAccount=alipayAccount;
                }
                if (response != null && response.code > 0) {// 数据请求成功
                    alipayBound = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示余额
        tvAmount.setText("" + App.myAccount.data.cash);
    }

    /**
     * 显示余额提现
     *
     * @param item 提现的设置项
     */
    private void showWithdrawDialog(final CashItem item) {
        // Without a known account the user is sent to bind one, and must tap the row again after
        // returning.
        if (alipayAccount == null) {// 没有绑定支付宝账号
            Intent intent = new Intent(this, BindAlipayActivity.class);
            // Request code 2001 is matched in onActivityResult to pick up the bound account.
            startActivityForResult(intent, 2001);
            return;
        }
        MessageDialog.newInstanceWithLayout(R.layout.e5)
                .setMessage(item.getRmb() + "元支付宝红包?")
                .setPositiveListener((v) -> onWithdrawConfirmed(item, v))
                .showAllowingLoss(getSupportFragmentManager(), null);
    }

    /**
     * 确认提现
     *
     * @param item 要提现的项
     * @param v    确定按钮
     */
    private void onWithdrawConfirmed(final CashItem item, View v) {
        withdraw(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2001) {// 请求绑定支付宝的账号
                // 绑定成功
                alipayAccount = data.getParcelableExtra("ali");
                App.myAccount.data.alipayAccount=alipayAccount;
            }
        }
    }

    /**
     * Needs alipayAccount to be non-null; it is only reached from the dialog, which
     * showWithdrawDialog opens only after that check.
     */
    private void withdraw(final CashItem item) {
        showLoadingProgress();
        App.economicRetrofit.create(DollService.class).reqWithdraw(App.myAccount.data.sessionId,
                item.getRmb(), alipayAccount.getAlipay(), alipayAccount.getName())
                .enqueue(new Tcallback<BaseEntity<Cash>>() {
                    @Override
                    public void onCallback(BaseEntity<Cash> response, int code) {
                        handleWithdraw(response, code);
                    }

                    void handleWithdraw(BaseEntity<Cash> response, int code) {
                        dismissLoadingProgress();
                        if (code > 0) {
                            // The remaining balance from the reply updates the shared account and
                            // the label, then the detail screen opens.
                            App.myAccount.data.cash = response.data.getRmb();
                            tvAmount.setText("" + response.data.getRmb());
                            ToastUtil.showToast(MyCashActivity.this, "兑换成功");
                            startActivity(new Intent(MyCashActivity.this, CashDetailActivity.class));
                        }
                    }
                }.acceptNullData(true));
    }

    private void loadCash() {
        //获取余额
        App.economicRetrofit.create(DollService.class).reqCash(App.myAccount.data.sessionId).enqueue(new Tcallback<BaseEntity<Cash>>() {
            @Override
            public void onCallback(BaseEntity<Cash> response, int code) {
                handleCash(response, code);
            }

            void handleCash(BaseEntity<Cash> response, int code) {
                if (code > 0) {
                    App.myAccount.data.cash = response.data.getRmb();
                    tvAmount.setText("" + App.myAccount.data.cash);
                    // When the balance differs from the one the list was loaded with, say 5 then
                    // 30, the rows rebind so the enabled states follow the new balance.
                    if (lastCash != null && App.myAccount.data.cash != lastCash)
                        adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.bm;
    }

    @OnClick({R.id.c6, R.id.c7})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.c6:// 查看提现明细
                startActivity(new Intent(this, CashDetailActivity.class));
                break;
            case R.id.c7:// 兑换乐币
                startActivity(new Intent(this, ConvertCoinActivity.class));
                break;
        }
    }
}
