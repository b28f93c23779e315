/*
 * Gets a device identifier from the mobile identifier SDK and reports it to an IdCallback.
 * initDeviceId starts the SDK with this object as its listener, logs a message for the return code
 * and calls onError for the failure codes. When the SDK reports through OnSupport, the VAID is
 * passed to onSuccess, or the OAID when the VAID is empty.
 */
package com.talrera.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.talrera.module.app.App;
import com.talrera.service.LogService;

public class OaidHelper implements IIdentifierListener {

    private IdCallback callback;

    public OaidHelper(IdCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化设备id
     *
     * @param context 上下文
     */
    public void initDeviceId(Context context) {
        String msg;
        int ret = initSdk(context);
        boolean notifyError = true;
        // 1008610~1008615 为 MdidSdkHelper.InitSdk 的返回码
        if (ret == 1008612) {
            msg = "不支持的设备";
        } else if (ret == 1008613) {
            msg = "加载配置文件出错";
        } else if (ret == 1008611) {
            msg = "不支持的设备厂商";
        } else if (ret == 1008614) {
            msg = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
            // The result is asynchronous and arrives later in OnSupport, possibly on a worker
            // thread, so no error is raised here.
            notifyError = false;
        } else if (ret == 1008615) {
            msg = "反射调用出错";
        } else if (ret == 1008610) {
            msg = "初始化出错";
        } else {
            // Every code not listed above falls here and raises no error.
            msg = "已获取到IMEI";
            notifyError = false;
        }

        if (notifyError && callback != null) {
            callback.onError();
        }

        final String log = "移动设备sdk: " + msg;
        LogService.writeLog(context, log);
        LogUtils.logInfo(log);
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 获取设备id回调方法
     *
     * @param isSupport 该设备是否支持
     * @param supplier  id提供者
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier is treated as a failure.
        if (supplier == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        String udid = supplier.getUDID();
        String sourceDeviceId = "support: " + (isSupport ? "true" : "false") + "\n" +
                "UDID: " + (udid) + "\n" +
                "OAID: " + (oaid) + "\n" +
                "VAID: " + (vaid) + "\n" +
                "AAID: " + (aaid) + "\n";

        // 优先使用VAID，为空时使用OAID
        String deviceId = vaid;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = oaid;
        }

        String log = "移动设备sdk: " + sourceDeviceId;
        LogUtils.logInfo(log);
        LogService.writeLog(App.mContext, log);

        // The supplier is shut down after its ids are read and before the callback runs.
        supplier.shutDown();
        if (callback != null) {
            callback.onSuccess(deviceId);
        }
    }


    public interface IdCallback {
        void onError();

        void onSuccess(@NonNull String id);
    }
}
