package com.talrera.util;

import android.content.Context;

public class DpUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dip2px(context, dp) + 0.5f);
    }
}
