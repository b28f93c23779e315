package com.talrera.module.base;

/**
 * Receives a request's result and its HTTP status, or null and -1 when the request failed.
 */
public interface BaseCallBack<T> {
    void onResult(T t, int code);
}
