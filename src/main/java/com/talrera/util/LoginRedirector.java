/*
 * Sends a logged-in user to HomeActivity from any other activity and finishes the current one.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;

/**
 * 已登录时跳转到首页
 */
public class LoginRedirector {

    private static LoginRedirector instance = new LoginRedirector();

    public static LoginRedirector getInstance() {
        return instance;
    }

    public boolean redirectToHome(Activity activity) {
        // Null account data counts as logged out, and nothing happens.
        if (App.myAccount.data == null || activity == null) {
            return false;
        }

        // Activities are compared by simple class name, so HomeActivity itself is left in place.
        if (!TextUtils.equals(activity.getClass().getSimpleName(), "HomeActivity")) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }

        // Every path returns false, so the result never shows whether a redirect happened.
        return false;
    }

}
