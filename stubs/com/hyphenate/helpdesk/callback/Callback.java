// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.callback): written for this app's calls.
package com.hyphenate.helpdesk.callback;

/** Result of an asynchronous SDK operation. */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
