package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Shares to WeChat, QQ, Qzone and Weibo through their SDKs, and holds each platform's keys.
 * Outcomes arrive as ShareRespond events: from WeChat through the wxapi callback screen, from QQ
 * through the activity's IUiListener, and at once when a platform can't be reached.
 */
public class ShareManager {

    public enum SharePlatform {
        wechat, qq, qzone, sinaweibo
    }

    private static final ShareManager INSTANCE = new ShareManager();
    private final Map<String, ShareCofig> configs = new HashMap<>();

    private ShareManager() {
        configs.put("wechat", new ShareCofig("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", null));
        configs.put("qq", new ShareCofig("YOUR_QQ_APP_ID", null, null));
        configs.put("sinaweibo", new ShareCofig("YOUR_SINA_APP_KEY", null, "https://api.weibo.com/oauth2/default.html"));
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareCofig getConfig(String platform) {
        return configs.get(platform);
    }

    public void share(SharePlatform platform, Activity activity, ShareParams params) {
        switch (platform) {
            case wechat:
                shareToWechat(activity, params);
                break;
            case qq:
            case qzone:
                Bundle bundle = new Bundle();
                bundle.putString("title", params.title);
                bundle.putString("summary", params.text);
                bundle.putString("targetUrl", params.siteUrl);
                bundle.putString("imageUrl", params.imageUrl);
                Tencent tencent = Tencent.createInstance(getConfig("qq").getAppid(), activity);
                IUiListener listener = activity instanceof IUiListener ? (IUiListener) activity : new RespondListener(platform);
                if (platform == SharePlatform.qq) {
                    tencent.shareToQQ(activity, bundle, listener);
                } else {
                    tencent.shareToQzone(activity, bundle, listener);
                }
                break;
            case sinaweibo:
                if (!WeiboShareSDK.createWeiboAPI(activity, getConfig("sinaweibo").getAppid()).isWeiboAppInstalled()) {
                    respond(SharePlatform.sinaweibo, 3, "微博未安装");
                }
                break;
        }
    }

    private void shareToWechat(Activity activity, ShareParams params) {
        String appid = getConfig("wechat").getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        api.registerApp(appid);
        WXMediaMessage message;
        if (params.siteUrl != null) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = params.siteUrl;
            message = new WXMediaMessage(page);
            message.title = params.title;
            message.description = params.text;
            message.thumbData = params.imageData;
        } else if (params.bitmap != null) {
            message = new WXMediaMessage(new WXImageObject(params.bitmap));
        } else if (params.imageData != null) {
            message = new WXMediaMessage(new WXImageObject(params.imageData));
        } else {
            message = new WXMediaMessage(new WXImageObject(BitmapFactory.decodeFile(params.imageUrl)));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = params.flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        if (!api.sendReq(req)) {
            respond(SharePlatform.wechat, 3, "微信未安装");
        }
    }

    /** Hands a result the Weibo app sent back to the response screen. */
    public void handleIntent(Intent intent, IWeiboHandler.Response response) {
        WeiboShareSDK.createWeiboAPI(null, getConfig("sinaweibo").getAppid()).handleWeiboResponse(intent, response);
    }

    static void respond(SharePlatform platform, int code, String msg) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = platform;
        respond.code = code;
        respond.msg = msg;
        EventBus.getDefault().post(respond);
    }

    private static class RespondListener implements IUiListener {
        private final SharePlatform platform;

        RespondListener(SharePlatform platform) {
            this.platform = platform;
        }

        @Override
        public void onComplete(Object o) {
            respond(platform, 1, String.valueOf(o));
        }

        @Override
        public void onError(UiError error) {
            respond(platform, 3, error.errorMessage);
        }

        @Override
        public void onCancel() {
            respond(platform, 2, "cancel");
        }
    }
}
