// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.citylist.Toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Shows a system toast; callers off the main thread are moved onto it. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, String message) {
        show(context, message, android.widget.Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, android.widget.Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String message, final int duration) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(app, message, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
