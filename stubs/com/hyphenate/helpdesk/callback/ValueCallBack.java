// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.callback): written for this app's calls.
package com.hyphenate.helpdesk.callback;

/** Result of an SDK operation that yields a value. */
public interface ValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
