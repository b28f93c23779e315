// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

import android.content.Context;

public class Options {
    private final Context context;

    Options(Context context) {
        this.context = context;
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(context);
    }

    public InstallRequest install() {
        return new InstallRequest(context);
    }
}
