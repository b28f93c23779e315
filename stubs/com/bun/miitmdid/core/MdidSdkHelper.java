// Stand-in for the MSA OAID SDK (com.bun.miitmdid): written for this app's calls.
package com.bun.miitmdid.core;

import android.content.Context;

/** Entry point of the MSA device-id SDK. */
public final class MdidSdkHelper {

    /** Return code "device not supported". */
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    private MdidSdkHelper() {
    }

    /**
     * This device gives no id: answers "device not supported" at once and never calls the
     * listener, so the caller falls back to its own id.
     */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
