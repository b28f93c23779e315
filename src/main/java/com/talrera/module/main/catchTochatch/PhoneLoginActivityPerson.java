/*
 * Logs in with a phone number and SMS code, or binds a phone to the current account when started
 * with the "bind" extra. The send-code button starts a 60-second countdown on a Timer whose ticks
 * run on the UI thread, and then requests the SMS. The countdown is cut short when that request
 * fails. The login button checks the phone and code, then either calls the bind endpoint or posts
 * the full login request. On success it stores the returned account, caches it as JSON and opens
 * the home screen, with separate handling for ban codes and a wrong code. onDestroy cancels the
 * timer and task so no tick runs afterward.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.BaseEntity;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.BanDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.LoginApi;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.DeviceInfo;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivityPerson extends BaseActivity {

    @BindView(R.id.jk)
    EditText mEtPhone;
    @BindView(R.id.jb)
    EditText mEtCode;
    @BindView(R.id.adg)
    TextView mTvCode;
    @BindView(R.id.wz)
    LinearLayout mLlInput;
    @BindView(R.id.ahk)
    TextView mTvLogin;
    @BindView(org.litepal.R.id.title)
    TextView title;
    /**
     * inviteCode is passed unchanged in the login call; in this class it keeps its empty initial
     * value.
     */
    private String tempToken = "", inviteCode = "";
    private String thirdPartyId = "";
    private String channel = "";

    private String ticket = "";

    /**
     * The timer, remaining seconds and current task are shared by sendVerifyCode, the tick
     * runnable, the failure callback and onDestroy. A Timer that has been cancelled cannot take
     * new tasks, so the countdown end sets codeTimer to null and sendVerifyCode builds a new one.
     */
    Timer codeTimer = new Timer();
    int countdownSeconds = 60;
    TimerTask countdownTask = null;
    private boolean bindMode; // 是否处于绑定手机模式
    private boolean personMode;// 是否是个人模式

    @Override
    protected int getContentView() {
        return R.layout.at;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.mv));
        setStatusBarWordColor(false);
        Intent intent = getIntent();
        // Bind mode defaults to false and person mode to true when the extras are absent.
        bindMode = intent.getBooleanExtra("bind", false);
        personMode = intent.getBooleanExtra("person", true);

        if (bindMode) {
            title.setText("绑定手机");
        }
        // The action button's label depends on the mode: R.string.rw when binding, R.string.tu for
        // login.
        mTvLogin.setText(getString(bindMode ? R.string.rw : R.string.tu));
    }


    @OnClick({R.id.adg, R.id.ahk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adg:
                // No code is requested and no countdown starts unless the phone number passes both
                // checks.
                if (!isPhoneValid()) return;
                showLoadingProgress();
                sendVerifyCode();
                break;
            case R.id.ahk:
                if (!isPhoneValid()) return;
                if (!isCodeValid()) {
                    return;
                }
                // The fast-click check comes after validation, so invalid input still shows its
                // toast on every tap.
                if (APPUtils.isFastClick()) return;
                final String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                if (bindMode) {
                    // 绑定手机
                    showLoadingProgress();
                    getApi().reqBindPhone(phone, code).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> data, int status) {
                            dismissLoadingProgress();
                            // On success, the phone is written into the in-memory account before
                            // the activity closes. A non-positive status only dismisses the
                            // progress, and the screen stays open.
                            if (status > 0) {
                                App.myAccount.data.phone = phone;
                                finishAndNotify();
                            }
                        }
                    }.acceptNullData(true));
                } else {
                    showLoadingProgress();
                    loginWithCode();
                    return;
                }

                break;
        }
    }

    /**
     * The activity is finished first and then event 2024 is posted, so subscribers learn of the
     * bind after this screen has closed.
     */
    private void finishAndNotify() {
        finish();
        EventBus.getDefault().post(MsgEvent.obtain(2024));
    }

    /**
     * Only emptiness is checked; the code's length and format are left to the server.
     */
    private boolean isCodeValid() {
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showShortToast(this, "请输入短信验证码");
            return false;
        }
        return true;
    }

    /**
     * Both checks use the trimmed text, so a number of spaces alone counts as empty.
     */
    private boolean isPhoneValid() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请输入手机号码");
            return false;
        }
        if (!MiscUtils.isPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void loginWithCode() {
        // The stored push token defaults to an empty string when none has been saved. Phone and
        // code are trimmed, and the remaining arguments are passed by position.
        String pushToken = (String) SPUtils.get(this, "push_token", "");
        App.retrofit.create(LoginApi.class).login(mEtPhone.getText().toString().trim(),
                DeviceInfo.getDeviceId(this),
                DeviceInfo.getDeviceName(),
                pushToken,
                "",
                App.downLoadUrl,
                channel,
                "phone",
                inviteCode,
                mEtCode.getText().toString().trim(),
                ticket,
                getString(R.string.ke),
                App.curVersion,
                DeviceInfo.getDeviceSign(this),
                "", "", "", "", null, null, "", "")
                .enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {
                        dismissLoadingProgress();
                        LogUtils.logVerbose(response.toString());
                        if (response != null && response.body() != null) {
                            // Success needs both code 200 and a non-null data. If the nickname is
                            // empty it falls back to the phone, and the account is cached as JSON
                            // under "save_my_account_data" before the log upload.
                            if (response.body().getCode() == 200 && response.body().data != null) { // 账号存在，登录成功
                                App.myAccount = response.body();
                                if (TextUtils.isEmpty(App.myAccount.data.nickName)) {
                                    App.myAccount.data.setNickName(App.myAccount.data.phone);
                                }
                                startActivity(new Intent(PhoneLoginActivityPerson.this, HomeActivity.class));
                                ACache.get(PhoneLoginActivityPerson.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                LogService.uploadLog(PhoneLoginActivityPerson.this);
                                App.cleanBeforeKick();
                            } else {
                                // Codes 1400 and 1401 still store the returned account before
                                // showing the ban dialog; showAllowingLoss lets the dialog appear
                                // even after the state has been saved.
                                if (response.body().code == 1400 || response.body().code == 1401) {
                                    App.myAccount = response.body();
                                    BanDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                                } else if (response.body().getCode() == 5002) {
                                    ToastUtils.showShortToast(PhoneLoginActivityPerson.this,
                                            "请输入正确的短信验证码");
                                } else {
                                    ToastUtils.showShortToast(PhoneLoginActivityPerson.this, response.body().getMsg());
                                }
                            }
                        } else {
                            ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "登录失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "无法连接，请检查网络");
                    }
                });
    }

    private void sendVerifyCode() {
        if (null == codeTimer) {
            codeTimer = new Timer();
        }
        // Each tick hops to the UI thread, because the Timer runs its tasks on its own background
        // thread. The first tick comes one second after scheduling and lowers 60 to 59. When the
        // count falls below 1, the timer is cancelled, the count resets to 60 and the button
        // becomes clickable again.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownSeconds--;
                        mTvCode.setText(countdownSeconds + "S");

                        if (countdownSeconds < 1) {
                            if (null != codeTimer) {
                                codeTimer.cancel();
                                codeTimer.purge();
                                codeTimer = null;
                            }
                            countdownSeconds = 60;
                            mTvCode.setClickable(true);
                            mTvCode.setText("再次获取");
                        }
                    }
                });
            }
        };
        codeTimer.schedule(countdownTask, 1000, 1000);
        // The button is disabled and shows "60S" at once, before the SMS request returns, so
        // repeat taps are ignored during the countdown.
        mTvCode.setClickable(false);
        mTvCode.setText(countdownSeconds + "S");
        // The SMS type follows the mode: "bindphone" when binding, "login" otherwise.
        String smsType = bindMode ? "bindphone" : "login";
        App.retrofit.create(LoginApi.class).sendBindSms(mEtPhone.getText().toString().trim(), smsType)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> data, int status) {
                        dismissLoadingProgress();
                        if (status > 0) {
                            ToastUtil.showToast(PhoneLoginActivityPerson.this, "验证码已发送");
                        } else {
                            // end the countdown right away
                            countdownSeconds = 0;
                            if (countdownTask != null) {
                                countdownTask.run();
                            }
                        }

                    }
                }.acceptNullData(true));
    }


    @Override
    protected void onDestroy() {
        // 停止计时器
        if (null != codeTimer) {
            codeTimer.cancel();
            codeTimer.purge();
            codeTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }

        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and the click handlers are set here, after super.onCreate.
        ButterKnife.bind(this);
    }
}
