package com.talrera.lib.http;

/**
 * Hears one request from start to finish; every call comes on the main thread.
 */
public interface OnTalreraResponseListener<T> {
    void onStart();

    void onSucceed(TalreraResponse<T> response);

    /** what is the HTTP status, or -1 when no answer came. */
    void onFailed(Exception e, int what);

    void onFinish();
}
