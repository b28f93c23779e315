/*
 * Shows the number from the "phone" extra, lets the user request an SMS code for it, and enables
 * Next once four or more characters are typed. Next either logs in with the phone and code or,
 * when the "from" extra is "reset", passes the code to SetAndResetActivity without logging in. The
 * resend button's countdown comes from a timer held in MyContext, and its label is refreshed from
 * EVENT_VERIFICATION_CODE events. currentPhone is static, so reopening the screen for the same
 * number keeps the running countdown, while a new number restarts it. A successful login stores
 * the account in App and in ACache, then opens HomeActivity.
 */
package com.talrera.module.myinfo.settings;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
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
import com.talrera.view.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a login SMS code to the phone passed in, then logs in with that phone and the code the
 * user types; with from="reset" the code opens the pay-password reset instead.
 */
public class InputCodeActivity extends BaseActivity {

    @BindView(R.id.ab6)
    TitleBar titlebar;
    @BindView(R.id.jb)
    EditText etCode;
    @BindView(R.id.adg)
    TextView tvCode;
    @BindView(R.id.aj_)
    TextView tvPhone;
    @BindView(R.id.aib)
    TextView tvNext;

    /**
     * Static, so it outlives each activity instance; initData compares the incoming phone against
     * it to decide whether the shared MyContext countdown must be restarted.
     */
    private static String currentPhone;
    /**
     * Starts at 60; each run of countDownTask lowers it by one, and it is put back to 60 once it
     * drops below 1.
     */
    int countDownSeconds = 60;

    TimerTask countDownTask = null;
    /**
     * Static, so one Timer is shared by every instance; onDestroy cancels it, and startCountDown
     * builds a new one only when the field is null.
     */
    static Timer countDownTimer = new Timer();

    @Override
    protected int getContentView() {
        return R.layout.c0;
    }

    @Override
    protected void initData() {
        titlebar.setTitle("短信验证码");
        String phone = (String) getIntent().getSerializableExtra("phone");
        // With no phone there is nothing to send a code to, so the screen closes before any view
        // is set up.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号不能为空");
            finish();
            return;
        }
        // The same number leaves the existing countdown running; a different number cancels it and
        // swaps in a fresh timer from countDownTimerFun, so the old number's wait does not block
        // the new one.
        if(!TextUtils.equals(currentPhone, phone)) {
            currentPhone = phone;

            MyContext.countDownTimer.cancel();
            MyContext.countDownTimer = MyContext.countDownTimerFun();
        }
        tvPhone.setText(getString(R.string.p0, currentPhone));
        // Next starts disabled; the watcher below turns it on only at four or more characters, so
        // "123" leaves it off and "1234" turns it on.
        tvNext.setEnabled(false);
        APPUtils.showSoftInput(etCode);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() >= 4) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.jb, R.id.adg, R.id.aib, R.id.ab6})
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the code field and the title bar are bound but do nothing here.
            case R.id.jb:
            case R.id.ab6:
                break;
            case R.id.adg:
                // The phone is checked before anything is sent; startCountDown(true) also sends
                // the SMS, and handleSendResult dismisses the progress shown here.
                if (checkPhone(currentPhone)) {
                    showLoadingProgress();
                    startCountDown(true);
                }
                break;
            case R.id.aib:
                if (checkCode()) {
                    // In reset mode no login happens: the trimmed code is forwarded with
                    // from="reset" and this screen finishes.
                    if ("reset".equals(getIntent().getStringExtra("from"))) {
                        startActivity(new Intent(this, SetAndResetActivity.class).putExtra("from", "reset").putExtra("code", etCode.getText().toString().trim()));
                        finish();
                        break;
                    }
                    showLoadingProgress();
                    // The push token is read from SPUtils with "" as its default; the remaining
                    // positional arguments of login are passed as empty strings or null.
                    final String pushToken = (String) SPUtils.get(this, "push_token", "");
                    App.retrofit.create(LoginApi.class).login(currentPhone, DeviceInfo.getDeviceId(this),
                            DeviceInfo.getDeviceModel(), pushToken, "", App.downLoadUrl, "", "phone",
                            "", etCode.getText().toString().trim(), "", getString(R.string.ke), App.curVersion, DeviceInfo.getChannel(this),
                            "", "", "", "", null, null, "", "")
                            .enqueue(new Callback<Account>() {

                                @Override
                                public void onResponse(Call<Account> call, Response<Account> response) {
                                    // Progress is dismissed first so it closes on every branch
                                    // below.
                                    dismissLoadingProgress();
                                    LogUtils.logVerbose(response.toString());
                                    if (response != null && response.body() != null) {
                                        // Only code 200 with data logs in. Codes 1400 and 1401
                                        // keep the returned account and show the ban dialog, 5002
                                        // means a wrong code, and any other code shows the
                                        // server's message.
                                        if (response.body().getCode() == 200 && response.body().data != null) {
                                            App.myAccount = response.body();
                                            // An account without a username falls back to its
                                            // phone number, so later screens always have a name to
                                            // show.
                                            if (TextUtils.isEmpty(App.myAccount.data.username)) {
                                                App.myAccount.data.setUsername(App.myAccount.data.phone);
                                            }
                                            startActivity(new Intent(InputCodeActivity.this, HomeActivity.class));
                                            // The account is stored as fastjson text under
                                            // "save_my_account_data", the same key
                                            // SetAndResetActivity rewrites after a pay-password
                                            // change.
                                            ACache.get(InputCodeActivity.this).put("save_my_account_data",
                                                    JSON.toJSONString(App.myAccount));
                                            LogService.uploadLog(InputCodeActivity.this);
                                            // After login the shared code countdown is no longer
                                            // needed, so it is cancelled before
                                            // App.cleanBeforeKick runs.
                                            MyContext.countDownTimer.cancel();
                                            App.cleanBeforeKick();
                                        } else if (response.body().code == 1400 || response.body().code == 1401) {
                                            App.myAccount = response.body();
                                            BanDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                                        } else if (response.body().getCode() == 5002) {
                                            ToastUtils.showShortToast(InputCodeActivity.this, "请输入正确的短信验证码");
                                        } else {
                                            ToastUtils.showShortToast(InputCodeActivity.this, response.body().getMsg());
                                        }
                                    } else {
                                        // A response with no body is reported as a plain login
                                        // failure.
                                        ToastUtils.showShortToast(InputCodeActivity.this, "登录失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<Account> call, Throwable t) {
                                    // A transport failure gets the no-connection toast instead of
                                    // a server message.
                                    dismissLoadingProgress();
                                    ToastUtils.showShortToast(InputCodeActivity.this, "无法连接，请检查网络");
                                }
                            });
                }
                break;
        }
    }

    /**
     * Only an empty code is rejected here, because the four-character minimum is already enforced
     * by Next being disabled.
     */
    private boolean checkCode() {
        if (etCode.getText().length() == 0) {
            ToastUtil.showToast(this, "验证码不能为空~~");
            return false;
        }
        return true;
    }

    /**
     * Two checks, each with its own toast: the number must be non-empty, and it must pass
     * MiscUtils.isPhoneNumber.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return false;
        }
        if (!MiscUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels and purges the static Timer, which is shared with any other instance of this
        // screen.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
        }
    }

    /**
     * Builds a task whose runs, on the UI thread, count countDownSeconds down and write it as "NS"
     * on the code button. The shared MyContext countdown is then started and the button made
     * unclickable, and when isSendMsg is true a "login" SMS is requested for currentPhone.
     */
    private void startCountDown(boolean isSendMsg) {
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Starting from 60, the first run shows "59S"; the run that reaches 0
                            // falls below 1 in the same pass, so the timer is dropped and the
                            // retry text replaces "0S".
                            countDownSeconds--;
                            tvCode.setText(countDownSeconds + "S");

                            if (countDownTimer != null && countDownSeconds < 1) {
                                countDownTimer.cancel();
                                countDownTimer.purge();
                                countDownTimer = null;
                                countDownSeconds = 60;
                                tvCode.setClickable(true);
                                tvCode.setText("重新获取验证码");
                                tvCode.setClickable(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The button is made unclickable before the request goes out, so the user cannot ask for a
        // second code while waiting.
        MyContext.countDownTimer.start();
        tvCode.setClickable(false);
        if (isSendMsg) {
            App.retrofit.create(LoginApi.class).sendSms(currentPhone, "login").enqueue(new Tcallback() {
                @Override
                public void onCallback(Object o, int ext) {
                    handleSendResult((BaseEntity) o, ext);
                }

                public void handleSendResult(BaseEntity<String> root, int ext) {
                    dismissLoadingProgress();
                    // A positive ext counts as sent. Otherwise onFinish ends the shared countdown
                    // at once so the user can retry, and the server message is shown when a body
                    // came back.
                    if (ext > 0) {
                        ToastUtil.showToast(InputCodeActivity.this, "验证码已发送");
                        tvCode.setClickable(false);
                    } else {
                        MyContext.countDownTimer.onFinish();
                        // root can be null here, so the message is read only after checking it.
                        if (root != null) {
                            ToastUtil.showToast(InputCodeActivity.this, root.msg);
                        }
                    }
                }
            }.acceptNullData(true));

        }
    }

    /**
     * Callers open this screen through this helper so the "phone" extra that initData requires is
     * always set.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        if (event.what == MyConstants.EVENT_VERIFICATION_CODE) {
            // obj carries the remaining count as a Long; 0 means the wait is over, and any other
            // value such as 42 is shown as "42S" with the button kept unclickable.
            long millis = (Long) event.obj;

            if (millis == 0) {
                // Swapping in a fresh timer from countDownTimerFun leaves the next code request a
                // full countdown to start.
                MyContext.countDownTimer.cancel();
                MyContext.countDownTimer = MyContext.countDownTimerFun();
                tvCode.setClickable(true);
                tvCode.setText("重新获取验证码");
            } else {
                tvCode.setText(millis + "S");
                tvCode.setClickable(false);
            }
            Log.i("TAG_onEventMainThread", "倒计时：" + millis + "s");
        }
    }
}
