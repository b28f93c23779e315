// Stand-in for the QQ Connect SDK (com.tencent.tauth): written for this app's calls.
package com.tencent.tauth;

/** Result listener of QQ login, user info and share calls. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
