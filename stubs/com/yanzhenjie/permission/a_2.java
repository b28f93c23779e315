// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

/** Obfuscated name of {@link Action}; the alias chain methods take this type. */
public interface a_2<T> {
    void onAction(T data);
}
