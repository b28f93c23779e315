/*
 * Shows short, long or centred toasts, falling back to the application context when no context is
 * given, and writes each message to LogService.
 */
package com.talrera.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.talrera.module.app.App;
import com.talrera.service.LogService;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        // 兼容无context情况
        if (msg == null)
            msg = "";
        if (context == null) {
            Toast.makeText(App.mContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        LogService.writeLog(App.mContext, "Toast:" + msg);
    }

    public static void showToastRes(Context context, int resId) {
        // 兼容无context情况
        if (context == null) {
            Toast.makeText(App.mContext, App.mContext.getResources().getString(resId), Toast.LENGTH_LONG).show();
        }else {
            // Both branches build the toast on App.mContext; the passed context only resolves the
            // string. This variant uses LENGTH_LONG.
            Toast.makeText(App.mContext, context.getResources().getString(resId), Toast.LENGTH_LONG).show();
        }
        // The logged text is resolved from the application context's resources.
        LogService.writeLog(App.mContext, "Toast:" + App.mContext.getResources().getString(resId));
    }

    public static void showToastCentered(Context context, String msg) {
        // 兼容无context情况
        if (msg == null)
            msg = "";
        Toast toast = null;
        if (context == null) {
            toast = Toast.makeText(App.mContext, msg, Toast.LENGTH_SHORT);
        }else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }

        LogService.writeLog(App.mContext, "Toast:" + msg);
        if (toast != null) {
            // The toast is centred on screen with no offset, and it is shown after the log entry
            // is written.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
