/*
 * Ties the appeal feature together: a view that receives messages and loaded appeal data, a
 * presenter that starts appeal loads and submissions, and the Retrofit endpoints behind them. All
 * three endpoints are GET requests, and every argument travels as a query parameter.
 */
package com.talrera.module.appeal;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @describe 申诉
 */
public interface AppealContract {

    interface AppealView extends BaseView {

        void showMessage(String msg);

        void onAppealLoaded(BaseEntity<AppealEntity> response, int code);
    }

    /**
     * Subclasses reach the API as mModule and the view as mView through BasePresenter, typed by
     * these two parameters.
     */
    abstract class AbstractAppealPresenter extends BasePresenter<AppealApi, AppealView> {
        abstract void loadAppeal(String sessionId, String gameRecordId, String roomId);

        abstract void submitAppeal(String sessionId, String gameRecordId, String problemName, String reasonId, String otherContent);
    }

    interface AppealApi {

        @GET("userController/myAppeal")
        Call<BaseEntity<AppealEntity>> getMyAppeal(@Query("sessionId") String sessionId, @Query("gameRecordId") String gameRecordId, @Query("roomId") String roomId);

        /**
         * Returns BaseEntity with no type argument, because the presenter reads only its code and
         * msg.
         */
        @GET("userController/meToAppeal")
        Call<BaseEntity> meToAppeal(@Query("sessionId") String sessionId, @Query("gameRecordId") String gameRecordId, @Query("problemName") String problemName, @Query("reasonId") String reasonId, @Query("other_content") String otherContent);

        /**
         * Paged with a 1-based page number, which AppealRecordActivity calls directly without a
         * presenter.
         */
        @GET("userController/getFeedbackList")
        Call<BaseEntity<AppealRecordEntity>> getFeedbackList(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);
    }
}
