/*
 * Turns each Retrofit response into one onCallback(body, code) call, plus a global toast for
 * failures. Transport failures and non-200 HTTP replies give null with ERROR, and bodies must be
 * BaseEntity. The setters return this, so acceptNullData, showToast and setExtra can be chained
 * when the callback is built.
 */
package com.talrera.net;

import android.widget.Toast;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.LogUtils;
import com.talrera.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统一处理网络错误和回调
 */
public abstract class Tcallback<T> implements Callback<T> {

    // 数据错误状态
    public static final int DATA_ERROR = -2;
    // 网络相关错误状态
    public static final int ERROR = -1;

    private boolean acceptNullData = false;// 不需要处理data直接判断code的，将这个参数改为true
    private boolean showToast = true;// 显示toast的开关
    public Object extra;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() != 200) {
            onCallback(null, ERROR);
            Toast.makeText(App.mContext, "当前网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null body also fails this instanceof test, so an empty 200 reply ends here with ERROR
        // and only a log line, no toast.
        if (!(response.body() instanceof BaseEntity)) {
            onCallback(null, ERROR);
            LogUtils.logError(getClass().getSimpleName() + "泛型T须是BaseEntity");
            return;
        }
        BaseEntity baseEntity = (BaseEntity) response.body();
        if(baseEntity == null) {
            baseEntity = new BaseEntity();
            baseEntity.code = DATA_ERROR;
            baseEntity.msg = "数据错误";
        }
        if (baseEntity.data == null) {
            // Example: with data null and server code 200, the caller gets 200 only if
            // acceptNullData was set. With server code 500, or without the flag, it gets
            // DATA_ERROR together with the entity.
            if (!acceptNullData || baseEntity.code != 200)
                onCallback((T) baseEntity, DATA_ERROR);
            else
                onCallback((T) baseEntity, 200);
        } else {
            // Every HTTP code other than 200 already returned above, so the code passed here is
            // 200.
            onCallback((T) baseEntity, Math.abs(response.code()));
        }
        // Runs after onCallback, so the server message is toasted after the caller's handling;
        // server code 302 never toasts here.
        if(showToast && baseEntity.code != 200 && baseEntity.msg != null&& baseEntity.code != 302)// 全局提示
            ToastUtil.showToast(App.mContext, baseEntity.msg);
        return;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onCallback(null, ERROR);
        ToastUtil.showToast(App.mContext, "当前网络异常，请检查网络！");
    }

    // 异步回调, code值的定义有-1表示网络连接错误，-2表示数据为空错误，其它是httpcode
    public abstract void onCallback(T t, int code);

    /**
     * 接收返回的数据为null，将这个参数设置为true
     */
    public Tcallback<T> acceptNullData(boolean isAccept) {
        acceptNullData = isAccept;
        return this;
    }

    public Tcallback<T> showToast(boolean isShow) {
        showToast = isShow;
        return this;
    }


    public Object getExtra() {
        return extra;
    }

    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

}
