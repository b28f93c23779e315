/*
 * Lets the user bind an Alipay account, or view the one already bound. initData reads the cached
 * account from App.myAccount. If one exists, the fields show it read-only, the commit button is
 * hidden and the support button shown. Otherwise commitBinding checks both fields and sends them
 * with the session id. On success it stores the account in App.myAccount, returns it to the caller
 * in the "ali" extra and finishes.
 */
package com.talrera.module.cash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import java.io.Serializable;

public class BindAlipayActivity extends BaseActivity {

    @BindView(R.id.c3)
    View     bnCommit;
    @BindView(R.id.cd)
    TextView bnKefu;
    @BindView(R.id.j8)
    EditText etAcount;
    @BindView(R.id.jh)
    EditText etName;

    /**
     * Filled only on commit; this same object is stored globally and returned to the caller after
     * a successful bind.
     */
    private AlipayAccount account=new AlipayAccount();

    @Override
    protected int getContentView() {
        return R.layout.b5;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        boolean isLight = false;
        setStatusBarWordColor(isLight);
        final AlipayAccount alipayAccount = App.myAccount.data.alipayAccount;
        // The support button shows only when an account is bound; with none bound, only the commit
        // path is offered.
        bnKefu.setVisibility(alipayAccount==null?View.GONE:View.VISIBLE);
        if(alipayAccount!=null){
            bnCommit.setVisibility(View.GONE);
            etAcount.setText(alipayAccount.getAlipay());
            etName.setText(alipayAccount.getName());
            etAcount.setEnabled(false);
            etName.setEnabled(false);
        }
    }

    @OnClick({R.id.c3, R.id.cd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c3:
                commitBinding();
                break;
            case R.id.cd:
                KefuChatLauncher.create(this).open(null);
                break;
        }
    }

    private void commitBinding() {
        final String account = etAcount.getText().toString();
        final String name = etName.getText().toString();
        // The account is checked before the name, so with both empty only the account prompt shows
        // and focus goes to the account field.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, "请输入支付宝账号");
            this.etAcount.requestFocus();
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入支付宝账号姓名");
            this.etName.requestFocus();
        } else {
            showLoadingProgress();
            this.account.setAlipay(account);
            this.account.setName(name);
            // The fields are locked while the request runs and unlocked in the callback whatever
            // the result.
            etAcount.setEnabled(false);
            etName.setEnabled(false);
            getApi().bindAlipay(App.myAccount.data.sessionId, account, name).enqueue(new Tcallback() {
                @Override
                public void onCallback(Object jsonObject, int code) {
                    dismissLoadingProgress();
                    etAcount.setEnabled(true);
                    etName.setEnabled(true);
                    // Only a positive code counts as success; on zero or a negative code the
                    // activity stays open with the fields editable again.
                    if(code>0){
                        App.myAccount.data.alipayAccount=BindAlipayActivity.this.account;
                        final Intent intent = new Intent();
                        intent.putExtra("ali", (Serializable) BindAlipayActivity.this.account);
                        // -1 equals Activity.RESULT_OK, and the cast picks putExtra's Serializable
                        // overload so the caller can read the account from "ali".
                        BindAlipayActivity.this.setResult(-1,intent);
                        // App.mContext is used for the toast because the activity finishes right
                        // after.
                        ToastUtil.showToast(App.mContext, "绑定成功");
                        finish();
                    }
                }
            }.acceptNullData(true));
        }
    }
}
