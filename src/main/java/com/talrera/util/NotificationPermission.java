/*
 * Tells whether the app may post notifications. From Android O upward it calls
 * areNotificationsEnabledForPackage on the notification service object, found by reflection. Below
 * O it reads the OP_POST_NOTIFICATION op code from AppOpsManager and asks checkOpNoThrow about
 * this uid and package. Both paths return false when a reflective lookup or call fails, so false
 * means either disabled or undetermined.
 */
package com.talrera.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationPermission {

    public static boolean isNotificationEnabled(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // O and later take the service path, and every older level takes the app-ops path.
        if (sdk >= Build.VERSION_CODES.O) {
            return isNotificationEnabledByService(context);
        } else {
            return checkOpsPermission(context);
        }
    }

    public static boolean checkOpsPermission(Context cont){
        AppOpsManager mAppOps = (AppOpsManager) cont.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = cont.getApplicationInfo();
        String pkg = cont.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
            }
            //获取 OP_POST_NOTIFICATION 这个权限的int值
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            //判断 OP_POST_NOTIFICATION 权限的校验结果
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // The arguments are op code, uid and package. Any mode other than MODE_ALLOWED, such
            // as ignored or errored, yields false.
            Integer result = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
            return false;
        }

    }

    public static boolean isNotificationEnabledByService(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Class aClass = manager.getClass();
            // getService is not public on NotificationManager, so it is made accessible before
            // being invoked.
            Method method = aClass.getDeclaredMethod("getService");
            method.setAccessible(true);
            Object invokeObj = method.invoke(manager);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class cls = invokeObj.getClass();
            // The method is looked up on the runtime class of the returned service object and
            // called with package and uid.
            Method areNotificationsEnabledForPackage = cls.getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areNotificationsEnabledForPackage.setAccessible(true);
            Object invokeResult = areNotificationsEnabledForPackage.invoke(invokeObj, pkg, uid);
            return (boolean)invokeResult;
        } catch (Exception e) {
            // Any failure here, including a null service object, is reported as disabled.
            return false;
        }
    }

}
