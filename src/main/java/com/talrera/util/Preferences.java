package com.talrera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Install-wide flags: whether this device has been activated with the server.
 */
public class Preferences {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean enableActive() {
        return sp.getBoolean("active", false);
    }

    public static void saveActive(boolean active) {
        sp.edit().putBoolean("active", active).apply();
    }
}
