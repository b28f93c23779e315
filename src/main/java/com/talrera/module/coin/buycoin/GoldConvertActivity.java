/*
 * Converts gold: it loads the current gold total, reads an amount typed into etGold, shows a tenth
 * of that amount in tvLebi, and submits the conversion. initData styles the tip text and calls
 * loadBalance. The text callback keeps amount in step with the field and caps it at 99990. The
 * change button checks amount against a minimum of 10 and the loaded balance, and lets only one
 * request be in flight at a time. Both responses update balance and tvTotal from the returned
 * total, and leaving the screen returns RESULT_OK.
 */
package com.talrera.module.coin.buycoin;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

import retrofit2.Call;

public class GoldConvertActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ama)
    TextView tvTotal;
    @BindView(R.id.ad9)
    TextView tvChangeTip;
    @BindView(R.id.je)
    EditText etGold;
    @BindView(R.id.aha)
    TextView tvLebi;
    @BindView(R.id.ad8)
    TextView tvChange;
    @BindView(R.id.aaz)
    TitleBar titleBar;

    /**
     * While true, further change clicks send nothing. handleConvertResult clears it.
     */
    private boolean converting;
    /**
     * balance starts at "0", so before the balance loads every amount fails the balance check; for
     * example, 50 > 0 is rejected. amount stays null until the first text change.
     */
    private String balance = "0", amount;


    @Override
    protected int getContentView() {
        return R.layout.ah;
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getString(R.string.h9));
        titleBar.setLeftClickListener(this);
        String str = getString(R.string.hy);
        SpannableString s = new SpannableString(str);
        // The text from the first "(" to the end is coloured black.
        int index = str.indexOf("(");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvChangeTip.setText(s);

        loadBalance();
    }

    private void loadBalance() {
        GoldApi goldApi = App.economicRetrofit.create(GoldApi.class);
        Call<BaseEntity<ConvertInfo>> call = goldApi.getMyGold(App.myAccount.data.sessionId);
        call.enqueue(new NetCallback<BaseEntity<ConvertInfo>>(new BaseCallBack<BaseEntity<ConvertInfo>>() {
            @Override
            public void onResult(BaseEntity<ConvertInfo> obj, int id) {
                handleBalanceResult(obj, id);
            }
        }));
    }

    /**
     * Code 200 means success and anything else shows the server message; a null response is
     * ignored.
     */
    public void handleBalanceResult(BaseEntity<ConvertInfo> obj, int id) {
        if (obj != null) {
            if (obj.code != 200) {
                ToastUtil.showToast(GoldConvertActivity.this, obj.msg);
            } else {
                ConvertInfo info = obj.data;
                if (info != null) {
                    balance = info.getTotal();
                    tvTotal.setText(getString(R.string.hd, balance));
                }
            }
        }
    }

    @OnClick(R.id.ad8)
    public void onViewClicked() {

        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast(this, getString(R.string.h_));
            return;
        }
        int num = Integer.parseInt(amount);

        // An amount of "5" is rejected here, while "10" passes.
        if (num < 10) {
            ToastUtil.showToast(this, getString(R.string.ha));
            return;
        }

        // balance is parsed as an int, so the check compares whole numbers.
        if (num > Integer.parseInt(balance)) {
            ToastUtil.showToast(this, getString(R.string.hb));
            return;
        }

        // The validation above runs on every click, but a request is sent only when none is
        // pending.
        if(!converting){

            converting = true;
            GoldApi goldApi = App.economicRetrofit.create(GoldApi.class);
            Call<BaseEntity<ConvertInfo>> call = goldApi.changeGoldToAmount(App.myAccount.data.sessionId, amount);
            call.enqueue(new NetCallback<BaseEntity<ConvertInfo>>(new BaseCallBack<BaseEntity<ConvertInfo>>() {
                @Override
                public void onResult(BaseEntity<ConvertInfo> obj, int id) {
                    handleConvertResult(obj, id);
                }
            }));
        }


    }

    public void handleConvertResult(BaseEntity<ConvertInfo> obj, int id) {
        // The flag is cleared before any check, so a null or failed response also allows another
        // attempt.
        converting = false;
        if (obj != null) {
            if (obj.code != 200) {
                ToastUtil.showToast(GoldConvertActivity.this, obj.msg);
            } else {
                ConvertInfo info = obj.data;
                if (info != null) {
                    balance = info.getTotal();
                    tvTotal.setText(getString(R.string.hd, balance));
                    ToastUtil.showToast(this, getString(R.string.hc));

                    // Clearing the field fires the text callback with an empty amount, which
                    // resets tvLebi to 0.
                    amount = "";
                    etGold.setText(amount);
                }
            }
        }
    }

    @OnTextChanged(R.id.je)
    void afterTextChanged(Editable s) {
        amount = s.toString().trim();

        int input;
        if(!TextUtils.isEmpty(amount)) {
            input = Integer.parseInt(amount);
            // Typing 100000 becomes "99990". The setText call runs this method again with 99990,
            // which is within the cap, so it does not recurse further.
            if (input > 99990) {
                amount = String.valueOf(99990);
                etGold.setText(amount);
            }
            // This keeps the cursor at the end after the text is replaced.
            etGold.setSelection(amount.length());
        }

        updateLebi();
    }

    private void updateLebi() {
        String amount = this.amount;

        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        // Integer division drops the remainder: 25 shows 2 and 9 shows 0.
        int num = Integer.parseInt(amount) / 10;
        tvLebi.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned whether or not a conversion happened.
        setResult(RESULT_OK);
        finish();
    }
}
