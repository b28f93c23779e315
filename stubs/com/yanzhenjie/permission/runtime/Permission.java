// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.runtime): written for this app's calls.
package com.yanzhenjie.permission.runtime;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }
}
