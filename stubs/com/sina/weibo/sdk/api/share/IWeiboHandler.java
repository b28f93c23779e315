// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.api.share;

/** Handlers of what the Weibo app sends back to this app. */
public interface IWeiboHandler {

    /** Receives the result of a share. */
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
