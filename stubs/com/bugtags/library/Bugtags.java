// Stand-in for the Bugtags SDK (com.bugtags.library): written for this app's calls.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

/** Bug-reporting hooks. Nothing is reported here, so every hook does nothing. */
public final class Bugtags {

    private Bugtags() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
