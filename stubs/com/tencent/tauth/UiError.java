// Stand-in for the QQ Connect SDK (com.tencent.tauth): written for this app's calls.
package com.tencent.tauth;

/** Error passed to IUiListener.onError. */
public class UiError {

    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
