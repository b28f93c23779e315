// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Result of a Weibo open API request. */
public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
