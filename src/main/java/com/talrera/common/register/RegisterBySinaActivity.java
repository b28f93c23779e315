/*
 * Runs a Sina Weibo SSO login and reports the user profile through EventBus. initData marks
 * mRespond as the sinaweibo platform with code 2, then on a worker thread builds AuthInfo and
 * SsoHandler from the sinaweibo config and starts authorize; the SSO result returns through
 * onActivityResult into authorizeCallBack. AuthListener parses and saves the token, then
 * getWeiboinfo asks UsersAPI for the user by uid. mListener copies the reply into a
 * ThirdPartyUser, sets code 1 and finishes. Any failure finishes with code 2 left in place, and
 * onDestroy posts mRespond.
 */
package com.talrera.common.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.sinaweibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

import de.greenrobot.event.EventBus;

public class RegisterBySinaActivity extends BaseRegisterActivity {

    private AuthInfo mAuthInfo;

    private SsoHandler mSsoHandler;

    private Oauth2AccessToken mAccessToken;
    private UsersAPI mUsersAPI;

    private ShareCofig cofig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_register);
        initData();
    }

    protected void initData() {
        //初始化返回数据
        mRespond = new ThirdPartyRespond();
        mRespond.setPlatform(ShareManager.SharePlatform.sinaweibo);

        mRespond.setCode(2); //默认设置

        new Thread(new Runnable() {

            @Override
            public void run() {
                // cofig is kept in a field because getWeiboinfo reads its app id again later.
                cofig = ShareManager.getInstance().getConfig("sinaweibo");
                mAuthInfo = new AuthInfo(RegisterBySinaActivity.this, cofig.getAppid(), cofig.getRedirectUrl(), SCOPE);
                mSsoHandler = new SsoHandler(RegisterBySinaActivity.this, mAuthInfo);

                // 读取上次已保存的 AccessToken 等信息
                mAccessToken = AccessTokenKeeper.readAccessToken(RegisterBySinaActivity.this);

                // A valid saved token is only logged; authorize runs either way.
                if (mAccessToken.isSessionValid()) {
                    Log.e("test", "uid = " + mAccessToken.getUid());
                }
                mSsoHandler.authorize(new AuthListener());
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

    }

    /**
     * Comma-separated permission list handed to AuthInfo for authorization.
     */
    private static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(RegisterBySinaActivity.this, mAccessToken);
                // A valid session without a uid cannot feed UsersAPI.show, so the flow stops here.
                if (TextUtils.isEmpty(mAccessToken.getUid())) {
                    finish();
                } else {
                    getWeiboinfo();
                }

            } else {
                // On an invalid session the bundle may hold a code, which is appended to the toast
                // text when present.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(RegisterBySinaActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }

        }

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            finish();
        }

    }

    // 下面用于获取微博用户信息
    private void getWeiboinfo() {
        mUsersAPI = new UsersAPI(this, cofig.getAppid(), mAccessToken);
        // The uid string, checked as non-empty in AuthListener, is parsed as a long for
        // UsersAPI.show.
        long uid = Long.parseLong(mAccessToken.getUid());
        mUsersAPI.show(uid, mListener);
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            // An empty response neither fills mRespond nor finishes.
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                ThirdPartyUser mUser = new ThirdPartyUser();
                mUser.setUnionId(user.id);
                mUser.setNick(user.name);
                // Only the gender "m" maps to 1; null or any other value maps to 2.
                if (user.gender != null && user.gender.equals("m")) {
                    mUser.setSex(1);
                } else {
                    mUser.setSex(2);
                }
                mUser.setAvatar(user.avatar_hd);
                // Concatenating with an empty string turns province and city into their string
                // form for the setters.
                mUser.setProvince("" + user.province);
                mUser.setCity("" + user.city);

                mRespond.setCode(1);
                mRespond.setUser(mUser);
                finish();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception message is parsed as an ErrorInfo and shown as a toast before
            // finishing.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(RegisterBySinaActivity.this, info.toString(), Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts mRespond once the activity is gone, with code 1 and a user only if mListener
        // completed.
        EventBus.getDefault().post(mRespond);
    }

}
