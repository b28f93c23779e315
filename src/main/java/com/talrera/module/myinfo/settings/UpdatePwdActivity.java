/*
 * Lets the user change the payment password. Two fields take the current and the new password, and
 * each has an eye icon that toggles masking. The submit button is enabled or disabled as text
 * changes. On submit, both inputs are checked for emptiness, then salted and MD5-hashed, and an
 * update request is queued with the session id. The response closes the screen on code 200, offers
 * a route to the reset flow for four listed codes, or logs the code and shows the server message.
 */
package com.talrera.module.myinfo.settings;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.PayPassword;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.myinfo.BusinessPayPasswordService;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.ab6)
    TitleBar mTitlebar;
    @BindView(R.id.tn)
    ImageView mIvSrcSelect;
    @BindView(R.id.s1)
    ImageView mIvNewSelect;
    @BindView(R.id.ir)
    EditText mEdiSrcPwd;
    @BindView(R.id.ip)
    EditText mEdiNewPwd;
    @BindView(R.id.alh)
    TextView tvSubmit;

    /**
     * Both flags start false, meaning masked; the first click on an eye icon switches that field
     * to plain text.
     */
    private boolean srcPwdVisible = false;
    private boolean newPwdVisible = false;


    @Override
    protected int getContentView() {
        return R.layout.cn;
    }

    @Override
    protected void initData() {
        // The button starts disabled until one of the fields receives text.
        tvSubmit.setEnabled(false);
        mTitlebar.setTitle("修改支付密码");
        // Focus and the soft keyboard go to the current-password field first.
        mEdiSrcPwd.requestFocus();
        APPUtils.showSoftInput(mEdiSrcPwd);

        mEdiNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher looks only at its own field, so the button follows whichever field
                // changed last. For example, typing in the new field enables it even while the old
                // field is empty, which is why validateInputs checks both fields again.
                if (s.length() == 0) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdiSrcPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.s1, R.id.tn, R.id.alh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.s1:
                newPwdVisible = !newPwdVisible;
                mIvNewSelect.setSelected(newPwdVisible);
                if (newPwdVisible) {
                    // HideReturnsTransformationMethod shows the characters;
                    // PasswordTransformationMethod masks them.
                    mEdiNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdiNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tn:
                srcPwdVisible = !srcPwdVisible;
                mIvSrcSelect.setSelected(srcPwdVisible);
                if (srcPwdVisible) {
                    mEdiSrcPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdiSrcPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.alh:
                // Nothing is sent unless both fields are non-empty; validateInputs shows a toast
                // for the first empty one.
                if (validateInputs()) {
                    String salt = "YOUR_PAY_PASSWORD_SALT";
                    // Each password is hashed as MD5 of the typed text with the salt appended; for
                    // example, input 123456 becomes Md5.encode("123456" + salt).
                    final String oldPayPwd = Md5.encode(mEdiSrcPwd.getText().toString() + salt);
                    String newPayPwd = Md5.encode(mEdiNewPwd.getText().toString() + salt);
                    // The progress indicator is dismissed first thing in handlePayResult, before
                    // the null check, so it closes on every result delivered.
                    showLoadingProgress();
                    BusinessPayPasswordService payPasswordService = App.retrofit.create(BusinessPayPasswordService.class);
                    String methodType = "updatePayPass";
                    // Arguments go in this order: session id, new hash, old hash, then the method
                    // type.
                    payPasswordService.updatePayPassword(App.myAccount.data.sessionId, newPayPwd, oldPayPwd, methodType)
                            .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<PayPassword>>() {
                                @Override
                                public void onResult(BaseEntity<PayPassword> result, int id) {
                                    handlePayResult(result, id);
                                }

                                public void handlePayResult(BaseEntity<PayPassword> result, int id) {
                                    dismissLoadingProgress();
                                    // A null result ends quietly with nothing shown.
                                    if (result == null) {
                                        return;
                                    }
                                    if (result.code == 200) {
                                        ToastUtil.showToast(UpdatePwdActivity.this, "支付密码修改成功");
                                        finish();
                                    } else if (result.code == 90014 || result.code == 90013
                                            || result.code == 90020 || result.code == 90021) {
                                        DialogUtils.showFangIosPop(UpdatePwdActivity.this, result.msg, "返回", "忘记密码", new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onSelected(EasyDialog dialog, int which) {
                                                if (which == 1) {
                                                    startActivity(new Intent(UpdatePwdActivity.this, InputCodeActivity.class).putExtra("phone", App.myAccount.data.phone).putExtra("from", "reset"));
                                                }
                                            }
                                        });
                                    } else {
                                        // Any other code is written to the log service and shown
                                        // as a toast.
                                        LogService.writeLog(UpdatePwdActivity.this, "code:" + result.code + ",mag:" + result.msg);
                                        ToastUtil.showToast(UpdatePwdActivity.this, result.msg);
                                    }
                                }
                            }));
                }
                break;
        }
    }

    /**
     * Only emptiness is checked; no length or matching rules are applied here.
     */
    private boolean validateInputs() {
        if (mEdiSrcPwd.getText().length() == 0) {
            ToastUtil.showToast(this, "原密码不能为空~~");
            return false;
        }

        if (mEdiNewPwd.getText().length() == 0) {
            ToastUtil.showToast(this, "新密码不能为空~~");
            return false;
        }
        return true;
    }
}
