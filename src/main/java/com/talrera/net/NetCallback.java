/*
 * Adapts Retrofit callbacks to the app's BaseCallBack: every response or failure is passed on as a
 * body and a status code, and a BaseEntity body with code 302 or 304 is also posted to EventBus as
 * an ErrorCode event.
 */
package com.talrera.net;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetCallback<T> implements Callback<T> {
    private BaseCallBack<T> baseCallback;

    public NetCallback(BaseCallBack<T> baseCallback) {
        this.baseCallback = baseCallback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Runs first and passes the HTTP status, so the callback also gets error responses, where
        // Retrofit leaves body() null.
        baseCallback.onResult(response.body(), response.code());
        if (response.body() != null) {
            T temp = response.body();
            if (temp instanceof BaseEntity) {
                BaseEntity be = (BaseEntity) temp;
                if (be != null && (be.code == 302 || be.code == 304)) {
                    EventBus.getDefault().post(new ErrorCode(be.code));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks a failure with no HTTP response, the same value as
        // NetRequest.CLIENT_ERROR_CODE; the toast then reports a network problem.
        baseCallback.onResult(null, -1);
        ToastUtil.showToast(App.mContext, "当前网络异常，请检查网络！");
    }
}
