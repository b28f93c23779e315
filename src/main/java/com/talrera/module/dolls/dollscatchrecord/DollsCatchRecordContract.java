/*
 * Groups the parts of the catch-record screen: the view callbacks the presenter reports to, the
 * Retrofit request for one page of a room's catch history, and the presenter base that ties the
 * API type to the view type.
 */
package com.talrera.module.dolls.dollscatchrecord;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DollsCatchRecordContract {

    interface CatchRecordView extends BaseView {

        void showCatchRecordsList(DollsCatchRecordEntity records);

        void showLoadFail();

    }


    interface CatchRecordApi {

        /**
         * The fragment sends its page number in pagebegin, starting at 1, rather than an item
         * offset; the second page of 20 sends pagebegin=2 and pagecount=20.
         */
        @GET("roomController/catchhistory")
        Call<BaseEntity<DollsCatchRecordEntity>> getCatchHistory(@Query("roomid") String roomId, @Query("pagebegin")
                String pageBegin, @Query("pagecount") String pageCount);

    }

    abstract class CatchRecordPresenterBase extends BasePresenter<CatchRecordApi, CatchRecordView> {

    }
}
