package com.talrera.common.share.core;

/**
 * The outcome of a share, posted on the EventBus: code 1 done, 2 cancelled, 3 failed.
 */
public class ShareRespond {
    public ShareManager.SharePlatform sharePlatform;
    public int code;
    public String msg;
}
