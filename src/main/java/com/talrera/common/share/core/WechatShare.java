package com.talrera.common.share.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WechatShare {

    /** The bitmap as PNG bytes; recycle frees the bitmap afterwards. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
