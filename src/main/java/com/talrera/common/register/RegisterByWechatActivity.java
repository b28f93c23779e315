/*
 * Runs a WeChat login. The app asks WeChat for an authorization code, receives it through a
 * broadcast, then calls WeChat HTTP endpoints in a chain to turn it into a profile reported
 * through EventBus. initData prepares mRespond with the wechat platform and code 2, registers
 * WeixinBroadcastReceiver, and sends a SendAuth request if WeChat is installed. The receiver
 * passes a successful code to requestOpenId, which yields openid and access_token for
 * requestUnionid; that step confirms a unionid before requestWeixinUserinfo fills a ThirdPartyUser
 * and sets code 1. finish is overridden to post mRespond on every finish call, and onResume closes
 * the activity when the user comes back while isWxEnryIn is false.
 */
package com.talrera.common.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterByWechatActivity extends BaseRegisterActivity {

    private IWXAPI api;

    private WeixinBroadcastReceiver mReceiver;
    /**
     * True only until the first onResume, so that resume, which follows onCreate, is not taken as
     * a return from WeChat.
     */
    private boolean isFirstIn;

    /**
     * Public and static so code outside this activity can set it; onResume reads it to decide
     * whether to close, and initData resets it for each new login.
     */
    public static boolean isWxEnryIn = false;

    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_register);
        initData();
    }

    protected void initData() {
        isFirstIn = true;
        isWxEnryIn = false;

        //初始化返回数据
        mRespond = new ThirdPartyRespond();
        mRespond.setPlatform(ShareManager.SharePlatform.wechat);
        mRespond.setCode(2); //默认设置

        // 广播处理
        mReceiver = new WeixinBroadcastReceiver();
        // The receiver is registered before the WeChat install check, so onDestroy can unregister
        // it even when the activity finishes right away; the permission argument restricts which
        // senders can deliver the broadcast.
        IntentFilter filter = new IntentFilter(ACTION_WECHAT_AUTH_SUCCESS);
        registerReceiver(mReceiver, filter, PERMISSION_WECHAT_AUTH, null);

        ShareCofig cofig = ShareManager.getInstance().getConfig("wechat");
        // 通过 WXAPIFactory 工厂，获取 IWXAPI的示例
        api = WXAPIFactory.createWXAPI(this, cofig.getAppid());

        // WeChat must be installed and report an API support level above zero; otherwise the user
        // is told to install it and the activity ends with code 2.
        boolean mBoolean = api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0;

        if (!mBoolean) {
            Toast.makeText(RegisterByWechatActivity.this, getString(R.string.please_installed_weixin), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // 将应用的appId注册到微信
            api.registerApp(cofig.getAppid());

            // 向微信请求Authorization Code 做认证
            final SendAuth.Req req = new SendAuth.Req();

            // 用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击）
            req.state = "talrera_cnmeach";

            // scope 用于应用授权作用域，snsapi_userinfo (获取登录者的用户信息)
            req.scope = "snsapi_userinfo";

            api.sendReq(req);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 进入应用后，启动微信授权， 再切换会应用需要关闭, 异常退出
        if (!isFirstIn) {
            // From the second resume on, a false isWxEnryIn closes the activity; for example,
            // returning from WeChat with the flag still false finishes with code 2.
            if (!isWxEnryIn) {
                finish();
            }
        }

        isFirstIn = false;
        Log.e("test", "RegisterByWechatActivity ...onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private class WeixinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_WECHAT_AUTH_SUCCESS)) {
                // A missing errcode yields -1, which matches none of the three handled cases, so
                // the default branch finishes.
                int result = intent.getIntExtra("errcode", -1);
                Log.e("test", "WeixinBroadcastReceiver ...onReceive");
                switch (result) {
                    case BaseResp.ErrCode.ERR_OK: //授权成功
                        String code = intent.getStringExtra("code");
                        requestOpenId(code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL: //授权取消
                        Toast.makeText(RegisterByWechatActivity.this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:  //用户拒绝授权
                        Toast.makeText(RegisterByWechatActivity.this, getString(R.string.user_refuse), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        finish();
                }
            }
        }
    }

    public void requestOpenId(String code) {
        // Exchanges the authorization code for an access token and openid, sending the app id and
        // app secret from the wechat config.
        TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
        params.add("appid", ShareManager.getInstance().getConfig("wechat").getAppid());
        params.add("secret", ShareManager.getInstance().getConfig("wechat").getAppSecret());
        params.add("code", code);
        params.add("grant_type", "authorization_code");

        TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                String ret = response.get();
                try {
                    JSONObject job = new JSONObject(ret);
                    // Only a reply with openid continues, and a reply without it finishes; a JSON
                    // parse failure is only printed, with no finish call.
                    if (job.has("openid")) {
                        String openid = job.getString("openid");
                        String access_token = job.getString("access_token");

                        requestUnionid(access_token, openid);
                    } else {
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                finish();
            }
        });
    }

    public void requestUnionid(final String accessToken, final String openid) {
        // Calls the userinfo endpoint only to confirm that a unionid is present; the unionid is
        // passed on, and requestWeixinUserinfo calls the same endpoint again for the full profile.
        TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/userinfo");
        params.add("access_token", accessToken);
        params.add("openid", openid);

        TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                String ret = response.get();
                JSONObject job;
                try {
                    job = new JSONObject(ret);
                    if (job.has("unionid")) {
                        String unionid = job.getString("unionid");
                        requestWeixinUserinfo(openid, unionid, accessToken);
                    } else {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                finish();
            }
        });
    }

    /**
     * Third request in the chain; it reads the profile fields with optString and optInt, so absent
     * fields become empty strings or 0 rather than errors.
     */
    private void requestWeixinUserinfo(final String openId, final String unionId, final String accessToken) {
        TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/userinfo");
        params.add("access_token", accessToken);
        params.add("openid", openId);

        TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                String ret = response.get();
                JSONObject job;
                if (!TextUtils.isEmpty(ret)) {
                    try {
                        job = new JSONObject(ret);

                        ThirdPartyUser mUser = new ThirdPartyUser();
                        mUser.setUnionId(job.optString("unionid"));
                        mUser.setNick(job.optString("nickname"));
                        // sex is copied as the number WeChat returns, unlike the QQ and Sina
                        // flows, which map it to 1 or 2 themselves.
                        mUser.setSex(job.optInt("sex"));
                        mUser.setAvatar(job.optString("headimgurl"));
                        mUser.setCountry(job.optString("country"));
                        mUser.setProvince(job.optString("province"));
                        mUser.setCity(job.optString("city"));
                        mUser.setOpenId(job.optString("openid"));
                        // The access token from requestOpenId is kept with the user as well.
                        mUser.setAccessToken(accessToken);

                        //添加响应码
                        mRespond.setCode(1);
                        mRespond.setUser(mUser);

                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes and returns true to consume the event; other keys return false
        // without calling super.
        boolean mBoolean = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBoolean = true;
            finish();
        }
        return mBoolean;
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(mRespond);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mReceiver);
    }

}
