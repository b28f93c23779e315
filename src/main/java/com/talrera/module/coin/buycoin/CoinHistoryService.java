/*
 * Retrofit declaration of the GET request for bill history. All three parameters, including the
 * page number and page size, are sent as string query values.
 */
package com.talrera.module.coin.buycoin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CoinHistoryService {
    @GET("chargeController/pointCardHistory")
    Call<ChargeHistoryResponse> queryPointCardHistory(@Query("sessionId") String sessionId, @Query("start") String start, @Query("pageSize") String pageSize);

}
