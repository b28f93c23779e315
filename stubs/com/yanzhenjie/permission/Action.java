// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

/** Callback with the result of a request; it is also an {@link a_2}, so the alias methods accept it. */
public interface Action<T> extends a_2<T> {
}
