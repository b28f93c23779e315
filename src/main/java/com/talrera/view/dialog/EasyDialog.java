package com.talrera.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.leyi.amuse.R;

/**
 * A dialog showing one layout. It closes on the back key or a tap outside only when it was made
 * cancelable; a full-width one spans the screen.
 */
public class EasyDialog {

    private final Dialog dialog;
    private final View content;

    public EasyDialog(Context context, int layoutRes, boolean cancelable) {
        this(context, layoutRes, cancelable, cancelable, false);
    }

    public EasyDialog(Context context, int layoutRes, boolean cancelable, boolean cancelOnTouchOutside) {
        this(context, layoutRes, cancelable, cancelOnTouchOutside, false);
    }

    public EasyDialog(Context context, int layoutRes, boolean cancelable, boolean cancelOnTouchOutside, boolean fullWidth) {
        dialog = new Dialog(context, R.style.fn);
        content = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        if (fullWidth && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) content.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void toggleDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    public void setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setAnimations(int style) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(style);
        }
    }

    public void setOnKeyDown(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public void setDialogShowListener(final DialogShowListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss());
    }

    public interface DialogShowListener {
        void onDismiss();
    }
}
