package com.talrera.module.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.myinfo.settings.InputCodeActivity;
import com.talrera.util.MiscUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

/**
 * The first step of the phone login: the number, checked here, goes on to the SMS-code screen.
 */
public class InputPhoneActivity extends BaseActivity {

    NewTitleBar titleBar;
    EditText ediPhone;
    LinearLayout llPhone;
    TextView tvNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_phone;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("手机号登录");
    }

    public void onClick(View view) {
        String phone = ediPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
        } else if (!MiscUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
        } else {
            InputCodeActivity.start(this, phone);
        }
    }
}
