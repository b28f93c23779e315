// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

/** Callback with the result of a request. */
public interface Action<T> {
    void onAction(T data);
}
