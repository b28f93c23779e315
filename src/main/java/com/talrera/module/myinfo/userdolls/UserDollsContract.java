/*
 * Declares the user-doll screen's contract: the callbacks a view implements, the Retrofit
 * endpoints the model exposes, and an abstract presenter base that fixes the model and view types
 * for BasePresenter. Each model method only builds a Call, and no request is sent until the caller
 * enqueues or executes it.
 */
package com.talrera.module.myinfo.userdolls;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsZanBean;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.customerService.bean.DollsRecordEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户持有的娃娃
 */

public interface UserDollsContract {

    interface UserDollsView extends BaseView{

        void showGetGameRecord(DollsRecordEntity record);

        void showUserDollsInfo(UserDollsEntity info);

        void showLoadFail();



    }

    interface UserDollsModel {

        @GET("userController/getGameRecord")
        Call<BaseEntity<DollsRecordEntity>> getGameRecord(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("userController/userPageLikes")
        Call<UserDollsZanBean> getUserPageLikes(@Query("sessionId") String sessionId, @Query("hisId") String hisId);

        /**
         * Paging here takes a start offset, while getGameRecord takes a page number, so callers
         * must pass the matching kind of value.
         */
        @GET("roomController/userdolls")
        Call<BaseEntity<UserDollsEntity>> getUserDolls(@Query("sessionId") String sessionId, @Query("userid") String userId, @Query("start") int start, @Query("pageSize") int pageSize);

    }

    abstract class UserDollsBasePresenter extends BasePresenter<UserDollsContract.UserDollsModel, UserDollsContract.UserDollsView> {



    }

}
