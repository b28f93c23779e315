// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

import android.content.Context;

/** Obfuscated alias of {@link AndPermission}. */
public class b_2 {
    public static Options a(Context context) {
        return AndPermission.with(context);
    }
}
