package com.talrera.common.share.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talrera.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Whether the apps a share or sign-in needs are on the device.
 */
public class ShareHelper {

    public static boolean isWechatInstalled(Context context, boolean showToast) {
        boolean installed = WXAPIFactory.createWXAPI(context, ShareManager.getInstance().getConfig("wechat").getAppid())
                .isWXAppInstalled();
        if (!installed && showToast) {
            ToastUtil.showToast(context, "请先安装微信");
        }
        return installed;
    }

    public static boolean isSinaWeiboInstalled(Context context, boolean showToast) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed && showToast) {
            ToastUtil.showToast(context, "请先安装微博");
        }
        return installed;
    }
}
