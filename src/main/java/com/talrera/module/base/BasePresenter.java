/*
 * Presenter base that holds the context, model and view given to setMV, a token copied from the
 * global account, and a shared Gson for parsing.
 */
package com.talrera.module.base;

import android.content.Context;

import com.google.gson.Gson;
import com.talrera.module.app.App;

/**
 * P层父类
 **/

public abstract class BasePresenter<M, V> {
    protected M mModule;
    protected V mView;

    protected Context mContext;

    public void setMV(Context context, M module, V view) {
        this.mContext = context;
        this.mModule = module;
        this.mView = view;

        // The token is copied once here; later account changes are not seen until setMV runs
        // again.
        if(App.myAccount != null && App.myAccount.data != null) {
            this.token = App.myAccount.data.token;
        }
    }

    /**
     * 初始化请求
     */
    protected abstract void initRequest();

    public V getmView() {
        return mView;
    }

    public void setmView(V mView) {
        this.mView = mView;
    }

    protected static final int SUCCESS_CODE = 200;

    protected String token;

    private static Gson gson;

    /**
     * One static Gson, created on first use, serves every presenter.
     */
    public <T> T getBean(String json, Class<T> clazz) {
        if (gson == null) {
            gson = new Gson();
        }

        return gson.fromJson(json, clazz);
    }
}
