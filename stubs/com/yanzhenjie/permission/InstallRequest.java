// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

import android.content.Context;
import android.os.Build;

import java.io.File;

/** Checks whether the app may install packages; the granted action does the installing. */
public class InstallRequest {
    private final Context context;
    private File file;
    private Action<File> granted;
    private Action<File> denied;

    InstallRequest(Context context) {
        this.context = context;
    }

    public InstallRequest file(File file) {
        this.file = file;
        return this;
    }

    public InstallRequest onGranted(Action<File> action) {
        this.granted = action;
        return this;
    }

    public InstallRequest onDenied(Action<File> action) {
        this.denied = action;
        return this;
    }

    public void start() {
        boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
        Action<File> action = allowed ? granted : denied;
        if (action != null) {
            action.onAction(file);
        }
    }
}
