package com.talrera.net;

import com.talrera.bean.StartGameBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Starting a claw game, for the claw-machine test screen.
 */
public interface RequestMode {

    @GET("game/startGame")
    Call<StartGameBean> start(@Query("sessionId") String sessionId, @Query("roomId") String roomId);
}
