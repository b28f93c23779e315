package com.talrera.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.leyi.amuse.R;
import com.talrera.constant.MyConstants;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;

/**
 * What the app tells the server about the device it runs on.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(MyConstants.IMEI)) {
            MyConstants.IMEI = APPUtils.getIMEI();
        }
        return MyConstants.IMEI;
    }

    public static String getUniqueId() {
        return getDeviceId(App.mContext);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return getDeviceModel();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getChannel(Context context) {
        return context.getString(R.string.ke);
    }

    public static String getDeviceSerial(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Apps may not read the hardware address on current systems; they all get this one. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public static String getDeviceSign(Context context) {
        return Md5.encode(getDeviceId(context) + getDeviceSerial(context));
    }
}
