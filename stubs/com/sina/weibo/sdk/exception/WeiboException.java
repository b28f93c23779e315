// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk): written for this app's calls.
package com.sina.weibo.sdk.exception;

/** Error of a Weibo call; the message is the server's JSON error text. */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
