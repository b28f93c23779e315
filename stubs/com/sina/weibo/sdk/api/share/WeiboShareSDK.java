// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

/**
 * There is no Weibo app here: it is never installed, and any result intent handed back is read
 * as a failed share.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                BaseResponse result = new BaseResponse();
                result.errCode = 2;
                result.errMsg = "Weibo is not installed";
                response.onResponse(result);
                return true;
            }
        };
    }
}
