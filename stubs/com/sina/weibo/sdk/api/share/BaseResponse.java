// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.api.share;

/** Result of a Weibo share: errCode 0 success, 1 cancelled, 2 failed. */
public class BaseResponse {

    public int errCode;
    public String errMsg;
}
