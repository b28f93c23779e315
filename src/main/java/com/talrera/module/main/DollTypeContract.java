/*
 * Pairs a parameterless Retrofit call for doll type settings with a view that receives them, and
 * binds both in an abstract presenter base that subclasses extend.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DollTypeContract {
    interface DollTypeView extends BaseView {
        void showWaWaType(BaseEntity<DollTypeInfo> info, int code);
    }

    interface DollTypeApi {
        @GET("roomController/dollTypeConf")
        Call<BaseEntity<DollTypeInfo>> fetchDollTypes();
    }

    public abstract class DollTypePresenterBase extends BasePresenter<DollTypeApi, DollTypeView> {
    }
}
