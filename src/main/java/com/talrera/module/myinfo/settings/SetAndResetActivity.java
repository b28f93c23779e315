/*
 * Collects a six-digit pay password and submits it to BusinessPayPasswordService. It is sent
 * either as a new password ("addPayPass") or, when opened with from="reset", as a reset authorised
 * by the SMS code from InputCodeActivity ("codePayPass"). initData picks the mode and wires
 * PasswordView, which enables Submit at six digits and hands over the finished password.
 * submitPassword sends it with the session id, and the reply updates the cached account's
 * pay-password flag.
 */
package com.talrera.module.myinfo.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.PayPassword;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.BusinessPayPasswordService;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.PasswordView;

public class SetAndResetActivity extends BaseActivity {

    @BindView(R.id.ab6)
    NewTitleBar titlebar;
    @BindView(R.id.alt)
    TextView tvText;
    @BindView(R.id.a0r)
    PasswordView passwordView;
    @BindView(R.id.alh)
    TextView tvSubmit;

    /**
     * Overwritten in initData by the "from" extra; "reset" selects reset mode, and any other value
     * selects set mode.
     */
    private String fromAction = "";
    /**
     * Read only in reset mode; in set mode it stays null and is sent as null.
     */
    private String code;
    private String password;
    /**
     * Chosen in initData and sent unchanged as the request's type.
     */
    private String payType;

    @Override
    protected int getContentView() {
        return R.layout.ci;
    }

    @Override
    protected void initData() {
        fromAction = getIntent().getStringExtra("from");
        tvSubmit.setEnabled(false);
        passwordView.setPayPwdType(5002);
        titlebar.setCenterTextBold(true);
        // Reset mode shows the digits as typed and takes the SMS code that InputCodeActivity put
        // in the intent.
        if (fromAction.equals("reset")) {
            titlebar.setTitle("重置支付密码");
            tvText.setText("请输入6位纯数字的支付密码");
            payType = "codePayPass";
            passwordView.setVisiblePwd(true);
            code = getIntent().getStringExtra("code");
        } else {
            titlebar.setTitle("设置支付密码");
            tvText.setText("为了保障你的账户资金安全，请先设置支付密码");
            payType = "addPayPass";
        }

        passwordView.setOnFinishInput(new PasswordView.OnFinishInputListener() {
            @Override
            public void onInputChanged(int length) {
                // Submit is enabled only at six or more digits, so five digits keep it off.
                if (length < 6) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void onFinishInput() {
                // This is the only place password is set, so Submit sends a value only after the
                // view has reported finished input.
                password = passwordView.getStrPassword();
                tvSubmit.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.alh)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alh) {
            submitPassword();
        }
    }

    private void submitPassword() {
        // Covers both a null and an empty password, either of which stops the submit before any
        // request.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "设置的密码为空");
            return;
        }
        // The session id comes from App.myAccount, so this screen relies on a logged-in account
        // being loaded.
        App.retrofit.create(BusinessPayPasswordService.class).updatePayPassword(App.myAccount.data.sessionId, password, code, payType).enqueue(new NetCallback<>(new BaseCallBack() {
            @Override
            public void onResult(Object o, int ext) {
                handlePayPasswordResult((BaseEntity) o, ext);
            }

            public void handlePayPasswordResult(BaseEntity<PayPassword> root, int ext) {
                // A null result is treated as having no network.
                if (root == null) {
                    ToastUtil.showToast(SetAndResetActivity.this, "未连接网络~~");
                    return;
                }
                if (root.code == 200) {
                    LogService.writeLog(SetAndResetActivity.this, "设置密码成功后，密码状态：" + root.data);
                    // With code 200 and data, a non-empty isPayPassword is copied into the
                    // account, re-cached and reported as success; an empty one re-caches the
                    // unchanged account and reports failure.
                    if (root.data != null) {
                        if (!TextUtils.isEmpty(root.data.isPayPassword)) {
                            App.myAccount.data.isPayPassword = root.data.isPayPassword;
                            ACache.get(SetAndResetActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                            ToastUtil.showToast(SetAndResetActivity.this, "设置成功");
                            // After a reset the app returns to HomeActivity with pos 3, and the
                            // return skips the finish below.
                            if (fromAction.equals("reset")) {
                                Intent intent = new Intent(SetAndResetActivity.this, HomeActivity.class);
                                intent.putExtra("pos", 3);
                                startActivity(intent);
                                return;
                            }
                        } else {
                            ACache.get(SetAndResetActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                            ToastUtil.showToast(SetAndResetActivity.this, "设置失败");
                        }
                    }
                    // Reached for success in set mode, for an empty flag, and for code 200 with no
                    // data.
                    finish();
                } else {
                    // Any non-200 code is logged with its message and shown to the user, and the
                    // screen stays open.
                    LogService.writeLog(SetAndResetActivity.this, "code:" + root.code + ",mag:" + root.msg);
                    ToastUtil.showToast(SetAndResetActivity.this, root.msg);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing popup before the activity's window goes away keeps it from
        // leaking that window.
        if (passwordView != null && passwordView.popupWindow != null && passwordView.popupWindow.isShowing()) {
            passwordView.popupWindow.dismiss();
        }
    }
}
