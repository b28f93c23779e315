/*
 * Declares two Retrofit GET endpoints, myGold and ChangeGoldToAmount. The second sends the gold
 * value as a string, and both replies wrap ConvertInfo in BaseEntity.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoldApi {

    @GET("amountController/myGold")
    Call<BaseEntity<ConvertInfo>> getMyGold(@Query("sessionId")String sessionId);

    @GET("amountController/ChangeGoldToAmount")
    Call<BaseEntity<ConvertInfo>> changeGoldToAmount (@Query("sessionId")String sessionId,@Query("gold")String gold);
}
