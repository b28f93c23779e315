/*
 * Declares three parts of the capsule room screen: the view callbacks that receive results, an
 * abstract presenter base that fixes BasePresenter's types to this screen's API and view, and a
 * Retrofit API with two GET calls. Each API method returns an unexecuted Call that the caller must
 * enqueue or execute.
 */
package com.talrera.module.capsuleLive;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleEnterInfo;
import com.talrera.bean.StartCapsuleResultEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CapsuleLiveContract {

    interface CapsuleLiveView extends BaseView {

        void showEnterResult(BaseEntity<CapsuleEnterInfo> result, int code);
        /**
         * playType is handed back with the result so the view knows which draw type the response
         * answers.
         */
        void showStartResult(BaseEntity<StartCapsuleResultEntity> result, int code, int playType);
    }

    /**
     * Has no body and only pins BasePresenter's two type parameters to this screen.
     */
    abstract class CapsuleLiveBasePresenter extends BasePresenter<CapsuleLiveApi, CapsuleLiveView> {

    }

    interface CapsuleLiveApi {
        /**
         * 扭蛋房间入场
         * @param roomId 扭蛋房间id
         */
        @GET("capsule/room/enterRoom")
        Call<BaseEntity<CapsuleEnterInfo>> enterRoom(@Query("roomId") String roomId);

        /**
         * 启动扭蛋机抽取商品接口
         * @param roomId 房间id
         * @param playType 扭蛋类型
         */
        @GET("capsule/game/startCapsule")
        Call<BaseEntity<StartCapsuleResultEntity>> startCapsule(@Query("roomId") String roomId,
                                                                @Query("playType") int playType);
    }

}
