/*
 * Gathers the live room's pieces: the view callbacks that present results, the Retrofit interface
 * that lists the HTTP GET endpoints, a separate reservation interface, and an abstract presenter
 * base that ties the API type to the view type. Every endpoint sends its arguments as query
 * parameters, and most of them carry the session id. Results come back as Retrofit Calls wrapped
 * in BaseEntity or BaseBean. Each view callback takes the parsed response plus an int code, except
 * showRedEnvelopeData, which takes only the entity.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.SelectBoxData;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.main.MainHomeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WawaLiveContract {

    interface WawaLiveView extends BaseView {

        void showEnterRoom(BaseEntity<EnterRoomBaseInfo> response, int code);

        void showStartGame(BaseEntity<FlowInfo> response, int code);

        void showAudienceList(BaseEntity<AudienceList> list, int code);

        /**
         * Takes a MainHomeBean directly rather than a BaseEntity, matching the return type of
         * WawaLiveApi.reserveBox.
         */
        void showReserveResult(MainHomeBean result, int code);

        void showRankInfo(BaseEntity<YuyueInfo> entity, int code);

        void handleComeAgain(BaseEntity<GiveUpKeepEntity> entity, int code);

        void showRecordTitle(BaseEntity<RecordTitle> entity, int code);

        void showRedEnvelopeData(BaseEntity<String> entity);

    }

    interface WawaLiveApi {

        @GET("roomController/enterRoom")
        Call<BaseEntity<EnterRoomBaseInfo>> enterRoom(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

        @GET("game/startGame")
        Call<BaseEntity<FlowInfo>> requestStartGame(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

        @GET("roomController/audienceList")
        Call<BaseEntity<AudienceList>> getAudienceList(@Query("roomId") String roomId);

        @GET("roomController/openBox")
        Call<BaseEntity<OpenBoxData>> openBox(@Query("sessionId") String session, @Query("orderId") String orderId);

        @GET("roomController/reserve")
        Call<MainHomeBean> reserveBox(@Query("sessionId") String session, @Query("boxId") String boxId,
                @Query("isReserve") String isReserve);

        @GET("roomController/selectBox")
        Call<BaseEntity<SelectBoxData>> selectBox(@Query("sessionId") String session, @Query("flow") String flow, @Query("boxId") String boxId, @Query("cellId") String cellId);

        @GET("roomController/enterRoom")
        Call<BaseEntity<EnterBoxData>> enterBox(@Query("sessionId") String session, @Query("seriesId") String seriesId, @Query("version") String version, @Query("boxIndexssss") String index, @Query("boxId") String boxId, @Query("isReplace") String isReplace);

        @GET("roomController/myCollect")
        Call<BaseEntity<MyCollectData>> getMyCollect(@Query("sessionId") String session, @Query("seriesId") String seriesId);

        @GET("roomController/giveUpOpenBox")
        Call<BaseBean> giveUpBox(@Query("sessionId") String session, @Query("flow") String flow, @Query("boxId") String boxId);

        @GET("roomController/outRoom")
        Call<BaseBean> reqExitRoom(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

        @GET("userController/getRecordTitle")
        Call<BaseEntity<RecordTitle>> getRecordTitle(@Query("sessionId") String sessionId, @Query("downfrom") String downfrom, @Query("os") String os);

        @GET("userController/reserveRank")
        Call<BaseEntity<YuyueInfo>> getReserveRank(@Query("sessionId") String sessionId, @Query("boxId") String boxId);

        @GET("userController/shareActMaxReward")
        Call<BaseEntity<String>> shareActMaxReward(@Query("sessionId") String sessionId, @Query("actId") String actId, @Query("flow") String flow);

        @GET("roomController/startGame")
        Call<BaseEntity<StartGameData>> startGame(@Query("sessionId") String sessionId, @Query("boxId") String boxId);

        @GET("userController/collectDoll")
        Call<BaseBean> collectDoll(@Query("sessionId") String sessionId, @Query("dollId") String dollId, @Query("collectType") String collectType);

        // 拒绝再来一局
        @GET("game/refuse")
        Call<BaseEntity<GiveUpKeepEntity>> refuse(@Query("sessionId") String nSessionId, @Query("roomId") String roomId);

        @GET("game/giveupKeep")
        Call<BaseEntity<GiveUpKeepEntity>> giveupKeep(@Query("sessionId") String sessionId, @Query("machineId") String machineId);

        @GET("roomController/changeGoods")
        Call<BaseEntity<SelectBoxData>> changeBox(@Query("sessionId") String session, @Query("flow") String flow);

        @GET("userController/dislikeDoll")
        Call<BaseBean> dislikeDoll(@Query("sessionId") String sessionId, @Query("dollId") String dollId);

    }

    /**
     * The reservation call as a screen outside the room makes it: isReserve "0" cancels.
     */
    interface Model {
        @GET("roomController/reserve")
        Call<BaseBean> reserveBox(@Query("sessionId") String session, @Query("isReserve") String isReserve,
                @Query("boxId") String boxId);
    }

    /**
     * Binds BasePresenter to this contract's API and view types and declares no methods of its
     * own.
     */
    abstract class WawaLivePresenter extends BasePresenter<WawaLiveApi, WawaLiveView> {

    }

}
