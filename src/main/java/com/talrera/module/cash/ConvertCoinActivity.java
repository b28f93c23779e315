/*
 * Converts the cash balance into coins, either by picking a preset package from a horizontal list
 * or by typing an amount. initData builds the list adapter, requests the packages (only when
 * account data is present) and the balance, and wires the amount field. The selection is stored
 * twice, as an index in the adapter's checked set and as each ConvertItem's checked flag, and
 * selectItem and clearChecked keep both in step. onViewClicked sends the chosen package's rmb, or
 * the typed number when nothing is checked, and the reply updates the shared account's coin amount
 * and cash.
 */
package com.talrera.module.cash;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.bean.Cash;
import com.talrera.module.cash.bean.ConvertItem;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.List;

/**
 * <pre>
 * 描述 兑换币的界面
 * 包含：选择兑换的币
 * </pre>
 */

public class ConvertCoinActivity extends BaseActivity {
    @BindView(R.id.a7j)
    RecyclerView rvGold;
    @BindView(R.id.j_)
    EditText etAmount;
    @BindView(R.id.ac6)
    TextView tvAmount;
    @BindView(R.id.am3)
    TextView tvTips;

    private RecyclerAdapter<ConvertItem> adapter;
    /**
     * Previews the coins for the typed amount at a rate of ten coins per unit and writes the
     * result into tvTips.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                tvTips.setText("");
            } else {
                // For example, typing "25" gives 250 and shows "可得250乐币"; the typed number itself
                // is what onViewClicked sends.
                long gold = Long.parseLong(s.toString()) * 10;//根据汇率计算乐币数量
                // Input such as "0" or "000" parses to zero, so the tip is cleared rather than
                // showing zero coins.
                if (gold == 0) {
                    tvTips.setText("");
                } else {
                    tvTips.setText(String.format("可得%d乐币", gold));
                }
            }
        }
    };

    @Override
    protected void initData() {
        //兑换的乐币数量
        adapter = new RecyclerAdapter<ConvertItem>(this, R.layout.kv) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ConvertItem item) {
                bindItem(baseViewHolder, item);
            }

            /**
             * 绑定兑换项信息
             * @param item 乐币选择的item
             */
            @SuppressLint("SetTextI18n")
            protected void bindItem(final BaseViewHolder helper, final ConvertItem item) {
                APPUtils.setPercentSize(helper.itemView, 0, 28.5F);

                // The activated state follows the item's own flag, so a change of selection only
                // appears after that flag is updated and the list is refreshed.
                helper.getView(R.id.cb).setActivated(item.isChecked());
                helper.getView(R.id.ac6).setActivated(item.isChecked());

                //设置图片
                helper.setImageResource2(R.id.r3, item.getAmount() >= 1000 ?
                        R.drawable.w9 : item.getAmount() >= 500 ? R.drawable.w8 : R.drawable.w7);
                //设置乐币数量
                helper.setText2(R.id.ac6, item.getAmount() + "乐币");
                //设置人民币数量
                helper.setText2(R.id.adq, Html.fromHtml(String.format(ConvertCoinActivity.this.getString(R.string.eo), "" + item.getRmb())));
                // Tapping the item's cb view routes through onItemClick into selectItem.
                helper.setOnClickListener2(R.id.cb, (v) -> onItemClick(item, v));
            }

            private void onItemClick(final ConvertItem item, View view) {
                selectItem(item);
            }
        };

        // Packages scroll sideways, and LinearDivider puts a width-based gap between them.
        rvGold.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGold.addItemDecoration(new LinearDivider(APPUtils.getWidth(this, 3.62F)));
        rvGold.setAdapter(adapter);

        //请求数据
        if (App.myAccount.data != null) {
            getApi().reqConvertList(App.myAccount.data.sessionId).enqueue(new Tcallback<BaseEntity<List<ConvertItem>>>() {
                @Override
                public void onCallback(final BaseEntity<List<ConvertItem>> response, int code) {
                    handleConvertList(response, code);
                }

                void handleConvertList(final BaseEntity<List<ConvertItem>> response, int code) {
                    // A positive code counts as success; on failure the list stays empty and only
                    // typed input can be converted.
                    if (code > 0) {
                        // The flag is set before the list reaches the adapter, and the adapter's
                        // index is set after, so both records mark item 0. An empty list leaves
                        // nothing selected.
                        if (!response.data.isEmpty()) {
                            response.data.get(0).setChecked(true);//选中第一项
                        }
                        adapter.onLoadSuccess(response.data, false);
                        if (!response.data.isEmpty())
                            adapter.setChecked(0, true);//选中第一个
                    }
                }
            });
        }
        // Any focus change on the field clears the package selection, so a typed amount is never
        // sent while a package still looks chosen.
        etAmount.setOnFocusChangeListener(this::onFocusChanged);//手动输入时，需要取消选中item的状态，恢复到默认
        etAmount.addTextChangedListener(amountWatcher);

        //获取余额
        App.economicRetrofit.create(DollService.class).reqCash(App.myAccount.data.sessionId).enqueue(new Tcallback<BaseEntity<Cash>>() {
            @Override
            public void onCallback(BaseEntity<Cash> response, int code) {
                handleCash(response, code);
            }

            void handleCash(BaseEntity<Cash> response, int code) {
                if (code > 0) {
                    // The balance goes into the shared account before it is shown, so other
                    // screens read the same value.
                    App.myAccount.data.cash = response.data.getRmb();
                    tvAmount.setText("" + App.myAccount.data.cash);
                }
            }
        });
    }

    /**
     * 输入框焦点变化回调
     *
     * @param view     输入框
     * @param hasFocus 是否有焦点
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        // hasFocus is not read: gaining focus and losing focus both clear the selection.
        clearChecked();
    }

    /**
     * 清除选中的item
     */
    private void clearChecked() {
        // Only the first checked index is taken, which relies on at most one item being checked at
        // a time.
        if (!adapter.getChecked().isEmpty()) {
            int checked = adapter.getChecked().iterator().next();
            adapter.setChecked(checked, false);
            adapter.getItem(checked).setChecked(false);
        }
        // The list is refreshed even when nothing was checked, so every row rebinds from its flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中其中一个条目
     *
     * @param item 被选中的条目
     */
    private void selectItem(ConvertItem item) {
        // Tapping the item that is already selected changes nothing and keeps the keyboard as it
        // is.
        if (item.isChecked())
            return;//已经选中
        // Focus is cleared before the new item is marked, so the focus callback's clearChecked
        // runs first and cannot wipe the new choice.
        etAmount.clearFocus();
        APPUtils.hideInputMethod(this, etAmount);

        // The old selection is removed from both the adapter index and the item flag, keeping the
        // single-selection rule.
        if (!adapter.getChecked().isEmpty()) {
            int checked = adapter.getChecked().iterator().next();
            adapter.setChecked(checked, false);
            adapter.getItem(checked).setChecked(false);
        }

        adapter.setChecked(adapter.getItemIndex(item), true);
        item.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Without a selection the typed number is used and must be non-empty and above zero; with a
     * selection the package's rmb is used.
     */
    @OnClick(R.id.c3)
    public void onViewClicked() {
        long gold;
        if (adapter.getChecked().isEmpty()) {
            String num = etAmount.getText().toString();
            if (TextUtils.isEmpty(num)) {
                ToastUtil.showToast(this, "请输入要兑换的乐币数量");
                return;
            }
            gold = Long.parseLong(num);
            if (gold <= 0) {
                ToastUtil.showToast(this, "请输入大于0的金额");
                return;
            }
        } else {
            int checked = adapter.getChecked().iterator().next();
            ConvertItem item = adapter.getItem(checked);
            // The package's rmb value is sent, not its coin amount, matching the typed path where
            // the typed number is sent unchanged.
            gold = item.getRmb();
        }
        showLoadingProgress();
        App.economicRetrofit.create(DollService.class).reqConvertCoin(App.myAccount.data.sessionId, gold)
                .enqueue(new Tcallback<BaseEntity<Cash>>() {

                    @Override
                    public void onCallback(BaseEntity<Cash> response, int code) {
                        handleConvert(response, code);
                    }

                    void handleConvert(BaseEntity<Cash> response, int code) {
                            // The spinner is dismissed before the code is checked, so it closes
                            // whatever the result.
                            dismissLoadingProgress();
                        if (code > 0) {
                            ToastUtil.showToast(ConvertCoinActivity.this, "兑换成功");
                            // The new coin total is stored as a string, and the new cash balance
                            // is stored in the shared account and shown.
                            App.myAccount.data.amount = "" + response.data.getAcount();
                            App.myAccount.data.cash = response.data.getRmb();
                            tvAmount.setText("" + response.data.getRmb());
                        }
                    }
                }.acceptNullData(true));
    }

    @Override
    protected int getContentView() {
        return R.layout.ba;
    }
}
