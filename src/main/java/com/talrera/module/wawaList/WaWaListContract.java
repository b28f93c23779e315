/*
 * Declares the HTTP endpoints for the room list, written as Retrofit GET calls, and the two
 * callbacks through which the presenter hands responses to the view. WaWaListPresenter extends the
 * base class here, and WaWaListActivity implements the view interface.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.main.MainHomeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WaWaListContract {
    abstract class WaWaListPresenterBase extends BasePresenter<WaWaListApi, WaWaListView> {
    }

    interface WaWaListApi {
        @GET("roomController/dollRoomList")
        Call<BaseEntity<WaWaListBaseData>> getDollRoomList(@Query("sessionId") String sessionId, @Query("start") int start, @Query("pageSize") int pageSize, @Query("groupId") String groupId);

        @GET("roomController/reserve")
        Call<MainHomeBean> reserveRoom(@Query("sessionId") String sessionId, @Query("roomId") String roomId, @Query("isReserve") String isReserve);
    }

    interface WaWaListView extends BaseView {
        void showWaWaData(BaseEntity<WaWaListBaseData> pager);

        /**
         * position is the row that was tapped, returned unchanged so the result can be applied to
         * that row.
         */
        void showReserveResult(MainHomeBean pager, int position);
    }
}
