/*
 * Runs a QQ login and reports the resulting profile through EventBus. initData sets mRespond to
 * the qq platform with code 2, then on a worker thread creates the Tencent instance and starts
 * login with this activity as listener; the SDK result comes back through onActivityResult. On
 * success the returned openid and token are stored on mTencent and a UserInfo request follows; its
 * listener hands the reply to a Handler, which fills a ThirdPartyUser, sets code 1 and finishes.
 * Cancel or error at either stage just finishes, and onDestroy posts mRespond, so subscribers see
 * code 1 with a user or the default code 2.
 */
package com.talrera.common.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talrera.common.R;
import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterByQQActivity extends BaseRegisterActivity implements IUiListener {

    private final String SCOPE = "all";

    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_register);
        initData();
    }

    protected void initData() {
        //初始化返回数据
        mRespond = new ThirdPartyRespond();

        mRespond.setPlatform(ShareManager.SharePlatform.qq);

        mRespond.setCode(2); //默认设置
        // The Tencent instance is created and login is started off the main thread; mTencent is
        // assigned only inside this thread, so onActivityResult relies on the thread having run
        // first.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ShareCofig cofig = ShareManager.getInstance().getConfig("qq");
                mTencent = Tencent.createInstance(cofig.getAppid(), RegisterByQQActivity.this);
                mTencent.login(RegisterByQQActivity.this, SCOPE,
                        RegisterByQQActivity.this);
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the login result to the SDK with this activity as listener, which in turn calls
        // onComplete, onError or onCancel.
        mTencent.onActivityResultData(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onComplete(Object response) {
        // Token state must be set on mTencent before getUserInfo reads its QQToken.
        initOpenIdAndToken(response);
        getUserInfo();
    }

    @Override
    public void onError(UiError e) {
        finish();
    }

    /**
     * Casts the login response to JSONObject and reads openid, access_token and expires_in. All
     * three are read before anything is set, so a missing key throws JSONException, which is
     * printed, and mTencent is left unchanged.
     */
    private void initOpenIdAndToken(Object jsonObject) {
        JSONObject jo = (JSONObject) jsonObject;

        try {
            String openID = jo.getString("openid");
            String accessToken = jo.getString("access_token");
            String expires = jo.getString("expires_in");
            mTencent.setOpenId(openID);
            mTencent.setAccessToken(accessToken, expires);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(new BaseUIListener());
    }

    /**
     * Listener for the user info request that moves each callback onto its Handler; once cancel
     * has set mIsCaneled, all three callbacks are dropped.
     */
    private class BaseUIListener implements IUiListener {

        private Context mContext;
        private String mScope;
        private String openid;
        private boolean mIsCaneled;

        public BaseUIListener() {
        }

        public BaseUIListener(Context mContext, String mScope, String openid) {
            this.mContext = mContext;
            this.mScope = mScope;
            this.openid = openid;
        }

        public void cancel() {
            mIsCaneled = true;
        }

        @Override
        public void onCancel() {
            if (mIsCaneled) {
                return;
            }
            mHandler.sendEmptyMessage(ON_CANCEL);
        }

        @Override
        public void onComplete(Object response) {
            if (mIsCaneled) {
                return;
            }
            Message msg = mHandler.obtainMessage();
            msg.what = ON_COMPLETE;
            msg.obj = response;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(UiError error) {
            if (mIsCaneled) {
                return;
            }
            Message msg = mHandler.obtainMessage();
            msg.what = ON_ERROR;
            msg.obj = error;
            mHandler.sendMessage(msg);
        }

        private static final int ON_COMPLETE = 0;
        private static final int ON_ERROR = 1;
        private static final int ON_CANCEL = 2;

        /**
         * The no-argument Handler binds to the Looper of the thread that constructs this listener,
         * so handleMessage runs there.
         */
        private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ON_COMPLETE:
                        JSONObject values = (JSONObject) msg.obj;
                        Log.e("test 拿到qq账号信息", values.toString());
                        // gender is compared with the localized male string: a match gives 1, and
                        // anything else, including a missing gender read as an empty string, gives
                        // 2.
                        int sex = values.optString("gender").equals(getString(R.string.male)) ? 1 : 2;

                        String avarUrl = values.optString("figureurl_qq_2");
                        if (!TextUtils.isEmpty(avarUrl)) {
                            avarUrl = avarUrl.replace("\\", "");
                        }

                        ThirdPartyUser mUser = new ThirdPartyUser();
                        mUser.setNick(values.optString("nickname"));
                        mUser.setSex(sex);
                        mUser.setAvatar(avarUrl);
                        mUser.setProvince(values.optString("province"));
                        mUser.setCity(values.optString("city"));
                        // The openid comes from mTencent, set earlier in initOpenIdAndToken, not
                        // from this reply.
                        mUser.setOpenId(mTencent.getOpenId());

                        //添加响应码
                        mRespond.setCode(1);
                        mRespond.setUser(mUser);

                        finish();
                        break;
                    case ON_CANCEL:
                        finish();
                        break;
                    case ON_ERROR:
                        finish();
                        break;
                }
            }

        };

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted once the activity is destroyed, whichever path finished it, carrying code 1 with
        // a user or the default code 2.
        EventBus.getDefault().post(mRespond);
    }

}
