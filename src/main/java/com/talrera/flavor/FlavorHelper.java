package com.talrera.flavor;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.MsgEvent;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * What differs between store builds: Alipay through its SDK, Huawei's in-app payment, and the
 * store badge of a first release. This build is no first release.
 */
public class FlavorHelper {

    public static boolean FirstIssue = false;

    /** Pays on a worker thread and sends the result map to handler as message what. */
    public static void payByAli(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(() -> {
            Message msg = handler.obtainMessage(what);
            msg.obj = playByAL(activity, orderInfo);
            handler.sendMessage(msg);
        }).start();
    }

    /** Pays and waits for the result; call it off the main thread. */
    public static Map<String, String> playByAL(Activity activity, String orderInfo) {
        return new PayTask(activity).payV2(orderInfo, true);
    }

    /** Signs in to the store's account service where a build has one; this build has none. */
    public static void connectFlavor(Activity activity) {
    }

    public static void payCoin(Activity activity, String orderId, String packageName, String productType, String extra) {
        huaweiPay(activity, orderId, productType);
    }

    public static void payVip(Activity activity, String orderId, String packageName) {
        huaweiPay(activity, orderId, "vip");
    }

    /** Holding the machine is paid for in the room; its success event carries the item id. */
    public static void payBaJi(String itemId, String machineName, String sourceTag) {
        huaweiPay(null, itemId, machineName);
    }

    /** Posts EVENT_HUAWEI_PAY with the order id, or EVENT_HUAWEI_PAY2 when the payment ended unpaid. */
    private static void huaweiPay(Activity activity, final String orderId, String product) {
        HuaweiPay.pay(activity, orderId, product, code -> {
            MsgEvent event = MsgEvent.obtain(code == HuaweiPay.PAY_SUCCESS
                    ? MyConstants.EVENT_HUAWEI_PAY : MyConstants.EVENT_HUAWEI_PAY2);
            event.obj = orderId;
            EventBus.getDefault().post(event);
        });
    }
}
