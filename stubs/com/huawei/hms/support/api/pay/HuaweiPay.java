// Stand-in for Huawei's in-app payment: there is no Huawei account or store here, so every payment
// ends unpaid (cancelled).
package com.huawei.hms.support.api.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HuaweiPay {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCELLED = 30000;

    public interface ResultCallback {
        void onResult(int resultCode);
    }

    public static void pay(Activity activity, String orderId, String productName, final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(PAY_CANCELLED));
    }
}
