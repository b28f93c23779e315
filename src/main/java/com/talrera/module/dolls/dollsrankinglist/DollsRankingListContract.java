/*
 * Groups the ranking screen's Retrofit API, the view callbacks the presenter drives, and the base
 * presenter type that ties the two together.
 */
package com.talrera.module.dolls.dollsrankinglist;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Note：抓取排行榜有关的接口
 */
public interface DollsRankingListContract {
    interface DollsRankingListApi {
        /**
         * The fragment's 1-based page number is sent as the "start" parameter, together with the
         * session id and the page size.
         */
        @GET("roomController/rank")
        Call<BaseEntity<DollsRankingListEntity>> requestRanking(@Query("sessionId") String session, @Query("start") int page, @Query("pageSize") int pageSize);
    }

    interface DollsRankingListView extends BaseView {
        void showRanking(DollsRankingListEntity result);

        /**
         * Called on any other response.
         */
        void showLoadFail();
    }

    /**
     * Fixes the generic types so that subclasses get the ranking API as their module and the
     * ranking view as their view.
     */
    abstract class DollsRankingListBasePresenter extends BasePresenter<DollsRankingListApi, DollsRankingListView> {

    }
}
