/*
 * Lets a user sign in with a phone number and SMS code, or, when the "bind" extra is true, attach
 * a phone number to the account already held in App.myAccount. initData reads the intent extras
 * and installs text watchers that enable the buttons by field length. onViewClicked validates the
 * input and then calls requestSmsCode, sends the bind request, or calls requestLogin. Both success
 * paths store the account as JSON under "save_my_account_data" and end in finishLogin. The
 * countdown timer, task and seconds counter are shared by requestSmsCode, its network callback and
 * onDestroy.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DeviceInfo;
import com.talrera.util.LogUtils;
import com.talrera.util.MiscUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Values for the "from" extra; FromLogin hides the back arrow, blocks Back, adds a skip action
     * and makes finishLogin open HomeActivity before closing.
     */
    public static final int FromLogin = 748;
    public static final int FromPerson = 747;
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
    @BindView(R.id.ab6)
    NewTitleBar titlebar;

    /**
     * Stays FromPerson when the intent carries no "from" extra.
     */
    private int fromSource = FromPerson;
    private String pendingToken = "";
    private String inviteCode = "";
    private String pendingSmsToken = "";
    /**
     * inviteCode, channelCode and sourceType are sent unchanged to the login call; nothing in this
     * class assigns them.
     */
    private String channelCode = "";
    private String sourceType = "";
    /**
     * When true, the title, button text, SMS type and login-button path all switch to binding.
     */
    private boolean bindMode;/* 是否是绑定手机模式 */

    /**
     * May be set to null when a countdown ends or on destroy; requestSmsCode creates a new one
     * when it finds null.
     */
    Timer countdownTimer = new Timer();
    /**
     * Counts down once per second from 60 and is reset to 60 once it drops below 1.
     */
    int countdownSeconds = 60;
    TimerTask countdownTask = null;


    @Override
    protected int getContentView() {
        return R.layout.at;
    }


    @Override
    protected void initData() {
        Intent resultIntent = getIntent();
        bindMode = resultIntent.getBooleanExtra("bind", false);
        fromSource = resultIntent.getIntExtra("from", FromPerson);
        titlebar.setCenterTextBold(true);
        titlebar.setTitle(bindMode ? "绑定手机号" : "手机号登录");
        setStatusBarWordColor(false);
        mTvLogin.setText(getString(bindMode ? R.string.ev : R.string.tu));
        mTvCode.setEnabled(false);
        // The back arrow is shown for every source except FromLogin, matching onBackPressed, which
        // also ignores Back for FromLogin.
        titlebar.setLeftVisible(fromSource != FromLogin);
        if (fromSource == FromLogin) {
            titlebar.setActionTextColor(ContextCompat.getColor(this, R.color.b3));
            // Skipping just closes the screen without signing in and records a "phone_skip"
            // analytics event.
            titlebar.addAction(new NewTitleBar.TextAction("跳过") {
                @Override
                public void performAction(View view) {
                    PhoneLoginActivity.this.finish();
                    MobclickAgent.onEvent(PhoneLoginActivity.this, "phone_skip");
                }
            });
        }
        
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果输入的手机号满11位，发送验证码可以点击；否则不能点击
                if (s.length() >= 11) {
                    mTvCode.setEnabled(true);
                } else {
                    mTvCode.setEnabled(false);
                }
                //只要手机号和验证码的输入框有一个不满足位数，登录按钮就不可点击
                if (s.length() >= 11 && mEtCode.getText().length() >= 4) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码，手机号的输入数需要同时满足条件
                if (s.length() >= 4 && mEtPhone.getText().length() >= 11) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting state from the phone field alone, ignoring the code length; the
        // watchers recompute it on the next edit of either field.
        if (mEtPhone.getText().toString().length() > 0) {
            mTvLogin.setEnabled(true);
        } else {
            mTvLogin.setEnabled(false);
        }
        mEtPhone.requestFocus();
    }


    @OnClick({R.id.adg, R.id.ahk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adg:
                // checkPhone shows its own toast on failure, so nothing else is needed here.
                if (checkPhone()) {
                    requestSmsCode();
                }
                break;
            case R.id.ahk:
                if (!checkPhone() || !checkCode())
                    return;/* 校验通不过 */
                if (APPUtils.isFastClick())
                    return;/* 防止连点 */
                // Captured as final locals so the anonymous callback can store the phone; unlike
                // requestLogin, the text is not trimmed here.
                final String phone = mEtPhone.getText().toString(), code = mEtCode.getText().toString();
                if (bindMode) {
                    showLoadingProgress();
                    getApi().reqBindPhone(phone, code).enqueue(new Tcallback(){
                        @Override
                        public void onCallback(Object baseEntity, int what) {
                            handleBindResult((BaseEntity<JSONObject>) baseEntity, what);
                        }
                        public void handleBindResult(BaseEntity<JSONObject> baseEntity, int what) {
                            dismissLoadingProgress();
                            // A positive what is taken as success; otherwise only the spinner is
                            // dismissed and no message is shown here.
                            if(what>0) {
                                App.myAccount.data.phone = phone;
                                // The cache is rewritten after the phone changes so that the
                                // stored account matches the one in memory.
                                ACache.get(PhoneLoginActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                finishLogin();
                                ToastUtil.showToast(PhoneLoginActivity.this, "绑定成功");
                            }
                        }
                    }.acceptNullData(true));
                } else {
                    requestLogin();
                }
                break;
        }
    }

    private void finishLogin() {
        if (fromSource == FromLogin) {
            startActivity(new Intent(PhoneLoginActivity.this, HomeActivity.class));
        }
        // finish() only requests closing, so the EventBus post still runs; the event carries the
        // code 2024.
        finish(); EventBus.getDefault().post(MsgEvent.obtain(2024));
    }

    /**
     * 检查是否已输入验证码
     *
     */
    private boolean checkCode() {
        // Only emptiness is checked; the four-character minimum is enforced by keeping the login
        // button disabled.
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showShortToast(PhoneLoginActivity.this, "请输入短信验证码");
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        if (fromSource == FromLogin)
            return;/* 不允许返回 */
        super.onBackPressed();
    }

    /**
     * 检查手机号码正确性
     *
     */
    private boolean checkPhone() {
        // Trimmed so that surrounding spaces neither fail the empty check nor reach isPhoneNumber.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(PhoneLoginActivity.this, "请输入手机号码");
            return false;
        }

        if (!MiscUtils.isPhoneNumber(phone)) {
            ToastUtils.showShortToast(PhoneLoginActivity.this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /* 手机号验证码登录 */
    private void requestLogin() {
        // Read from SharedPreferences through SPUtils, defaulting to an empty string when no push
        // token has been saved.
        String push_token = (String) SPUtils.get(PhoneLoginActivity.this, "push_token", "");// 准备好推送的token
        showLoadingProgress();
        // Arguments are positional, so their order must match LoginApi.login; the phone and code
        // are trimmed before sending.
        App.retrofit.create(LoginApi.class).login(/* 调用登录接口 */
                mEtPhone.getText().toString().trim(), /* phone */ 
                DeviceInfo.getDeviceId(this),
                DeviceInfo.getUniqueId(),
                push_token, /* push_token */
                "",
                App.downLoadUrl,
                channelCode,
                "phone",
                inviteCode,
                mEtCode.getText().toString().trim(), /* 短信验证码 */
                sourceType,
                getString(R.string.ke),
                App.curVersion,
                DeviceInfo.getMacAddress(this),
                "",
                "",
                "",
                "",
                null,
                null,
                "",
                ""
            ).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                dismissLoadingProgress();
                LogUtils.logVerbose(response.toString());
                // A missing response body falls through to the generic login-failure toast.
                if(response != null && response.body() != null){
                    // Success requires both code 200 and non-null data; a 200 with null data shows
                    // the server message instead.
                    if(response.body().getCode() == 200 && response.body().data != null){
                        //请求成功
                        App.myAccount = response.body();
                        // An empty username is replaced by the phone number so later screens have
                        // a name to show.
                        if (TextUtils.isEmpty(App.myAccount.data.username)) {
                            App.myAccount.data.setUsername(App.myAccount.data.phone);
                        }
                        // The caching and log upload below still run after this call because
                        // finish() does not stop the current callback.
                        finishLogin();
                        //缓存saveMyAccount信息到本地
                        ACache.get(PhoneLoginActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                        LogService.uploadLog(PhoneLoginActivity.this);
                        App.cleanBeforeKick();
                    } else if(response.body().code == 1400 || response.body().code == 1401) {
                        //帐号被封禁
                        App.myAccount = response.body();
                        BanDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                    } else {
                        // Code 5002 gets a fixed wrong-code message; any other code shows the
                        // server's own message.
                        if(response.body().getCode()==5002){
                            ToastUtils.showShortToast(PhoneLoginActivity.this,"请输入正确的短信验证码");
                        }else {
                            ToastUtils.showShortToast(PhoneLoginActivity.this, response.body().getMsg());
                        }
                    }
                } else {
                    //请求失败
                    ToastUtils.showShortToast(PhoneLoginActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable throwable) {
                // Transport failures only dismiss the spinner and show a network toast, leaving
                // the input untouched.
                dismissLoadingProgress();
                ToastUtils.showShortToast(PhoneLoginActivity.this, "无法连接，请检查网络");
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode() {

        // A cancelled java.util.Timer cannot accept new tasks, so a fresh one is needed after a
        // finished countdown.
        if (countdownTimer == null)
            countdownTimer = new Timer();

        // A new task is made for each request; its ticks run on the timer's background thread, so
        // each is posted to the UI thread.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the first tick, 1 s after scheduling, shows "59S"; the sixtieth
                        // reaches 0, which cancels the timer, restores 60 and re-enables the
                        // button.
                        countdownSeconds--;
                        mTvCode.setText(countdownSeconds + "S");
                        if (countdownSeconds < 1) {

                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                            }

                            countdownSeconds = 60;
                            mTvCode.setEnabled(true);
                            mTvCode.setText("重新获取验证码");
                        }
                    }
                });
            }
        };

        // The button is locked and shows "60S" at once, before the server replies, which blocks
        // repeat taps while the request is pending.
        mTvCode.setEnabled(false);
        mTvCode.setText(countdownSeconds + "S");
        /* type: "login" 登录；"bindingPhone" 绑定手机号 */
        String type = bindMode ? "bindingPhone" : "login";
        showLoadingProgress();
        // The same endpoint serves both flows; only the type string differs.
        App.retrofit.create(LoginApi.class).sendBindSms( mEtPhone.getText().toString().trim(), type).enqueue(new Tcallback(){
            @Override
            public void onCallback(Object baseEntity, int what) {
                handleSmsResult((BaseEntity<String>) baseEntity, what);
            }
            public void handleSmsResult(BaseEntity<String> baseEntity, int what) {
                dismissLoadingProgress();
                if(what>0){
                    // Ticks start only after the SMS is confirmed sent, first after 1000 ms and
                    // then every 1000 ms.
                    if (countdownTimer != null && countdownTask != null)
                        countdownTimer.schedule(countdownTask, 1000, 1000);
                    ToastUtil.showToast(PhoneLoginActivity.this, "验证码已发送");
                }else{
                    // 立即结束倒计时，恢复获取验证码按钮
                    countdownSeconds = 0;
                    if (countdownTask != null)
                        countdownTask.run();
                    ToastUtil.showToast(PhoneLoginActivity.this, baseEntity.getMsg());
                }
            }
        }.acceptNullData(true));
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from being posted to this activity's views after it is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        super.onDestroy();
    }

}
