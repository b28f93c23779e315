/*
 * Declares the callback a DialogFragment uses to report a button click with one of the codes
 * below; the implementer must close the dialog.
 */
package com.talrera.module.common;

import android.support.v4.app.DialogFragment;

/**
 * DialogFragment中按钮点击回调
 */
public interface IDialogClickListener {

    int CLICK_NEGATIVE = 0;
    int CLICK_POSITIVE = 1;
    int CLICK_CONTENT = 2;
    int CLICK_CLOSE = -1;

    /**
     * DialogFragment中按钮点击回调，负责关闭Dialog
     * @param clickTarget 点击按钮的标识
     * @param dialog 需要关闭的DialogFragment
     */
    void onDialogClick(int clickTarget, DialogFragment dialog);
}
