/*
 * Declares a Retrofit GET endpoint that sends nine device and app values as query parameters to an
 * activation path and parses the reply into a BaseBean.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ActivateApi {
    @GET("client/activateuser/index")
    Call<BaseBean> activateUser(@Query("imei") String imei, @Query("version") String versionStr,
                                 @Query("mac") String mac, @Query("idfa") String idfa,
                                 @Query("os") String os, @Query("appname") String appname,
                                 @Query("downfrom") String donwnFrom, @Query("key") String key,
                                 @Query("sign") String sign);
}
