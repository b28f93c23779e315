/*
 * Drives the login screen. initData sets up the optional environment picker, the WeChat and phone
 * entry points and the tappable agreement links, then asks for storage permission. Both entry
 * points first pass checkStatementAccepted. onEventMainThread(ThirdPartyRespond) copies the WeChat
 * profile into fields, and loginWithThirdParty sends those fields to LoginApi. A good response
 * sets App.myAccount, caches it and redirects home, while codes 1400 and 1401 show BanDialog. When
 * the test dialog is enabled, the radio group switches environments, and tvSend logs in with a
 * typed token under a random nickname.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.leyi.amuse.R;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.BanDialog;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DeviceInfo;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.LoginRedirector;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.jg)
    EditText etLogin;
    /**
     * Trimmed text of etLogin, kept current by afterTextChanged, and used as the union id for test
     * logins.
     */
    private String wechatToken;
    /**
     * country, province, city, openIdLogin and accessToken are filled only from a WeChat respond
     * and are passed unchanged into the login request.
     */
    private String province;
    private String city;
    @BindView(R.id.oz)
    ImageView iv_bg;
    private String country;
    private String accessToken;
    private String openIdLogin;
    @BindView(R.id.wy)
    LinearLayout llIdLogin;
    @BindView(R.id.x8)
    LinearLayout llLogin;
    @BindView(R.id.a1g)
    ConstraintLayout prBg;
    @BindView(R.id.a2u)
    RadioButton rb2;
    @BindView(R.id.a2v)
    RadioButton rb3;
    @BindView(R.id.a3m)
    RadioGroup rg;
    @BindView(R.id.aja)
    TextView tvPhoneLogin;
    @BindView(R.id.aks)
    TextView tvSend;
    @BindView(R.id.an3)
    TextView tv_xieyi;

    private int loginType = 1;
    /**
     * These start as empty strings, so a test login sent before any WeChat respond carries an
     * empty avatarUrl and an empty gender.
     */
    private String openId = "";
    private String nickName = "";
    private String gender = "";
    private String unionId = "";
    private String avatarUrl = "";

    @BindView(R.id.c_)
    TextView bn_huawei;

    @Override
    protected void initData() {
        FlavorHelper.connectFlavor(this);
        // With the test dialog on, the saved environment decides which button is checked. A saved
        // OPERATION checks rb3 and hides the id-login row (8 is View.GONE). Any other value,
        // including none saved, checks rb2 and shows llLogin (0 is View.VISIBLE). Without the test
        // dialog the whole llLogin block is hidden.
        if (AppConfig.APP_SHOW_TEST_DIALOG) {
            String environmentName = (String) SPUtils.get(this, "environment_selecet", "");
            if (TextUtils.equals(environmentName, AppConfig.Environment.OPERATION.name())) {
                this.rg.check(this.rb3.getId());
                this.llIdLogin.setVisibility(8);
            } else {
                this.rg.check(this.rb2.getId());
                this.llLogin.setVisibility(0);
            }
            // The listener is attached after the initial check, so restoring the saved choice does
            // not fire onCheckedChanged and switch environments a second time.
            this.rg.setOnCheckedChangeListener(this);
        } else {
            this.llLogin.setVisibility(8);
        }
        findViewById(R.id.ahk).setOnClickListener(view -> onWechatClick(view));
        if (APPUtils.checkPhoneRatio()) {
            this.iv_bg.setBackgroundResource(R.drawable.a7u);
        } else {
            this.iv_bg.setBackgroundResource(R.drawable.a7t);
        }
        this.tvPhoneLogin.setOnClickListener(view -> onPhoneLoginClick(view));
        // Makes two fixed phrases inside the agreement text tappable. Each span starts where
        // indexOf finds its phrase and runs six characters, which is the phrase length, so the
        // string resource must contain both phrases exactly.
        String string = getString(R.string.jf);
        SpannableString spannableString = new SpannableString(string);
        String userAgreement = "用户使用协议";
        int userAgreementStart = string.indexOf(userAgreement);
        int userAgreementEnd = userAgreementStart + 6;
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // With a network the hosted agreement opens; without one, the copy bundled in the
                // app's assets is shown instead.
                if (APPUtils.isNetworkAvailable(LoginActivity.this)) {
                    WebViewActivity.toWebView(LoginActivity.this, AppConfig.USERAGREEMENT_URL);
                } else {
                    WebViewActivity.toWebView(LoginActivity.this, "file:///android_asset/www/user_protocol.html");
                }
                Log.i("TAG_onClick", "用户使用协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(LoginActivity.this, R.color.h_));
                textPaint.setUnderlineText(false);
            }
        }, userAgreementStart, userAgreementEnd, 18);
        String privacyStatement = "隐私保护声明";
        int privacyStart = string.indexOf(privacyStatement);
        int privacyEnd = privacyStart + 6;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (APPUtils.isNetworkAvailable(LoginActivity.this)) {
                    WebViewActivity.toWebView(LoginActivity.this, AppConfig.PRIVACY_USERAGREEMENT_URL);
                } else {
                    WebViewActivity.toWebView(LoginActivity.this, "file:///android_asset/www/privacy_protocol.html");
                }
                Log.i("TAG_onClick", "隐私保护声明");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(LoginActivity.this, R.color.h_));
                textPaint.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, 18);
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the spans are
        // drawn but never fire.
        this.tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        this.tv_xieyi.setText(spannableString);
        this.bn_huawei.setVisibility(8);
        // Both the granted and the denied callbacks are empty, so login proceeds the same whatever
        // the user answers.
        requestStoragePermission();
    }

    private void onWechatClick(View view) {
        if (!APPUtils.isFastClick()) {
            // When checkStatementAccepted returns false, it has shown its dialog, and that
            // dialog's confirm callback starts the same activity, so returning here avoids a
            // second start.
            if (!ShareHelper.isWechatInstalled(this, true) || !checkStatementAccepted(true)) {
                return;
            }
            LoginActivity.this.showLoadingProgress();
            startActivity(new Intent(this, RegisterByWechatActivity.class));
        }
    }

    private void onPhoneLoginClick(View view) {
        // Follows the same flow for phone login, but without the fast-click guard or the loading
        // progress.
        if (checkStatementAccepted(false)) {
            startActivity(new Intent(this, InputPhoneActivity.class));
        }
    }

    // Shows the privacy statement dialog when it still has to be confirmed; the chosen login continues after confirmation.
    private boolean checkStatementAccepted(boolean isWechat) {
        // The stored flag defaults to true, so the dialog appears on every attempt unless the
        // stored value is false.
        if (!((Boolean) SPUtils.get(this, "check_statement_dialog", Boolean.valueOf(true))).booleanValue()) {
            return true;
        }
        DialogUtils.showStatementDialog(this, "隐私声明提示", getString(R.string.qg), new DialogUtils.DialogCallback() {
            @Override
            public void onSelected(EasyDialog easyDialog, int which) {
                // Only which == 1 continues the chosen login; any other choice starts nothing.
                if (which == 1) {
                    if (isWechat) {
                        LoginActivity.this.showLoadingProgress();
                        LoginActivity loginActivity = LoginActivity.this;
                        loginActivity.startActivity(new Intent(loginActivity, RegisterByWechatActivity.class));
                    } else {
                        LoginActivity loginActivity2 = LoginActivity.this;
                        loginActivity2.startActivity(new Intent(loginActivity2, InputPhoneActivity.class));
                    }
                }
            }
        });
        // False tells the caller not to proceed itself, because the callback above proceeds after
        // confirmation.
        return false;
    }

    private void requestStoragePermission() {
        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
            }

        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onEventMainThread(Integer num) {
    }

    /**
     * Handles the third-party login result. A code other than 1 ends with a failure toast. For the
     * wechat platform, the user's profile fills the fields and is sent on, with the union id as
     * the third-party id.
     */
    public void onEventMainThread(ThirdPartyRespond thirdPartyRespond) {
        dismissLoadingProgress();
        LogUtils.logVerbose("第三方登录 主界面回调：" + thirdPartyRespond.toString());
        if (thirdPartyRespond.getCode() != 1) {
            dismissLoadingProgress();
            Logger.i("login 登录失败");
            ToastUtil.showToast(this, "登录失败");
            return;
        }
        switch (thirdPartyRespond.getPlatform()) {
            case wechat:
                this.nickName = thirdPartyRespond.getUser().getNick();
                this.openId = thirdPartyRespond.getUser().getOpenId();
                // Sex 1 maps to "male"; every other value, 0 included, maps to "female".
                this.gender = thirdPartyRespond.getUser().getSex() == 1 ? "male" : "female";
                this.avatarUrl = thirdPartyRespond.getUser().getAvatar();
                this.loginType = 6;
                this.unionId = thirdPartyRespond.getUser().getUnionId();
                this.country = thirdPartyRespond.getUser().getCountry();
                this.province = thirdPartyRespond.getUser().getProvince();
                this.city = thirdPartyRespond.getUser().getCity();
                this.openIdLogin = thirdPartyRespond.getUser().getOpenId();
                this.accessToken = thirdPartyRespond.getUser().getAccessToken();
                // An empty union id makes loginWithThirdParty return without sending a request.
                loginWithThirdParty("weixin", this.unionId, this.nickName, this.avatarUrl);
                break;
        }
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        // Event 2004 closes this screen.
        if (msgEvent.what == 2004) {
            finish();
        }
    }

    /**
     * Sends the request only for a non-empty thirdPartyId; otherwise nothing happens, not even the
     * progress indicator. gender, country, province, city, openIdLogin and accessToken come from
     * the fields set by the last WeChat respond, so a test login reuses whatever those fields
     * hold, null included.
     */
    public void loginWithThirdParty(String platform, String thirdPartyId, String nick, String avatar) {
        if (!TextUtils.isEmpty(thirdPartyId)) {
            // The push token comes from preferences and is empty if none was stored.
            String pushToken = (String) SPUtils.get(this, "push_token", "");
            showLoadingProgress();
            App.retrofit.create(LoginApi.class).login("", DeviceInfo.getDeviceId(this), DeviceInfo.getOsVersion(), pushToken, "", App.downLoadUrl, thirdPartyId, platform, nick, "", avatar, getString(R.string.ke), App.curVersion, DeviceInfo.getChannel(this), gender, this.country, this.province, this.city, this.openIdLogin, this.accessToken, "", "").enqueue(new Callback<Account>() {
                @Override
                public void onResponse(Call<Account> call, Response<Account> response) {
                    LoginActivity.this.dismissLoadingProgress();
                    LogUtils.logVerbose(response.toString());
                    // A response without a body counts as a failed login.
                    if (response == null || response.body() == null) {
                        ToastUtil.showToast(LoginActivity.this, "登录失败");
                        return;
                    }
                    // Success needs both code 200 and a data object; anything else takes the error
                    // path.
                    if (response.body().getCode() != 200 || response.body().data == null) {
                        // Codes 1400 and 1401 still store the account before showing BanDialog.
                        // showAllowingLoss lets the dialog show even after the activity state has
                        // been saved.
                        if (response.body().code == 1400 || response.body().code == 1401) {
                            App.myAccount = response.body();
                            BanDialog.newInstance().showAllowingLoss(LoginActivity.this.getSupportFragmentManager(), null);
                        } else if (response != null && response.body() != null) {
                            ToastUtil.showToast(LoginActivity.this, response.body().getMsg());
                        }
                    } else {
                        // Only this branch caches the account as JSON under save_my_account_data,
                        // before the redirect home and the refresh event.
                        App.myAccount = response.body();
                        LogService.uploadLog(LoginActivity.this);
                        ACache.get(LoginActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                        LoginRedirector.getInstance().redirectToHome(LoginActivity.this);
                        App.cleanBeforeKick();
                        EventBus.getDefault().post(MyConstants.EVENT_REFRESH_WEB);
                    }
                }

                @Override
                public void onFailure(Call<Account> call, Throwable throwable) {
                    // Network errors and conversion failures end here with the same toast as a
                    // rejected login.
                    LoginActivity.this.dismissLoadingProgress();
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
                }
            });
        }
    }

    /**
     * Test login from tvSend. It needs a typed token and a checked environment button. The
     * nickname is the tester label plus a number from 0 to 99, for example 测试人员42, and the token
     * becomes the union id.
     */
    @OnClick(R.id.aks)
    public void onViewClicked() {
        if (TextUtils.isEmpty(this.wechatToken)) {
            ToastUtil.showToast(this, "微信token不能为空");
            return;
        }
        int checkedRadioButtonId = this.rg.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through to the
        // prompt below.
        if (checkedRadioButtonId == R.id.a2u || checkedRadioButtonId == R.id.a2v) {
            StringBuilder sb = new StringBuilder();
            sb.append("测试人员");
            sb.append(new Random().nextInt(100));
            this.nickName = sb.toString();
            this.unionId = this.wechatToken;
            loginWithThirdParty("weixin", this.unionId, this.nickName, this.avatarUrl);
            return;
        }
        ToastUtil.showToast(this, "大哥,请选择一个环境!");
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.jg)
    void afterTextChanged(Editable editable) {
        this.wechatToken = editable.toString().trim();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rb2 selects TEST and shows the id-login row, and rb3 selects OPERATION and hides it. Any
        // other id leaves AppConfig.environment as it was, but that value is still saved and
        // switched to below.
        switch (checkedId) {
            case R.id.a2u:
                AppConfig.environment = AppConfig.Environment.TEST;
                this.llIdLogin.setVisibility(0);
                break;
            case R.id.a2v:
                AppConfig.environment = AppConfig.Environment.OPERATION;
                this.llIdLogin.setVisibility(8);
                break;
        }
        // Saved under the same key that initData reads, so the choice survives a restart.
        SPUtils.put(this, "environment_selecet", AppConfig.environment.name());
        showLoadingProgress();
        AppConfig.switchEnvironment();
        // The dispatch Retrofit is rebuilt after switchEnvironment, so it reads
        // MyConstants.DISPATCH_ADDRESS as it stands after the switch.
        App.dispatchRetrofit = new Retrofit.Builder().client(App.client).baseUrl(MyConstants.DISPATCH_ADDRESS).addConverterFactory(GsonConverterFactory.create()).build();
        AppConfig.getDispatchAddress(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While App.isMaintain is set, each resume restarts at WelcomeActivity in a cleared task,
        // which also removes this activity.
        if (App.isMaintain) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.c6;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }
}
