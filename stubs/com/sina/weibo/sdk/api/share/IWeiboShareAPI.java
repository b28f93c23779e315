// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/** Share access to the Weibo app. */
public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    /** Reads a share result the Weibo app sent back and hands it to the response. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
