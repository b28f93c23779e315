/*
 * Declares the login call and two SMS requests as Retrofit GET endpoints. Login sends twenty-two
 * account, device and third-party values as query parameters and parses the reply into an Account.
 * Each SMS call sends a phone and a type and returns a BaseEntity of String.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.module.account.Account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * Retrofit leaves out any query parameter whose argument is null, so callers can pass null for
     * the values they lack.
     */
    @GET("user/user/login")
    Call<Account> login(@Query("phone") String phone, @Query("imei") String imei,
                                        @Query("model") String model, @Query("pushToken") String pushToken,
                                        @Query("token") String token, @Query("downFrom") String downFrom,
                                        @Query("thirdToken") String thirdToken, @Query("thirdType") String thirdType,
                                        @Query("nickName") String nickName, @Query("verifycode") String verfyCode,
                                        @Query("avatar") String avatar, @Query("appName") String appName,
                                        @Query("version") String versionStr, @Query("mac") String mac,
                                        @Query("sex") String sex, @Query("country") String country,
                                        @Query("province") String province, @Query("city") String city,
                                        @Query("openid") String thirdOpenid, @Query("access_token") String accessToken,
                                        @Query("idfa") String idfa, @Query("isImeiLogin") String isImeiLogin);

    /**
     * Differs from sendSms only in its path, which lies under the bind phone section.
     */
    @GET("business/sys/bindPhone/sendSms")
    Call<BaseEntity<String>> sendBindSms(@Query("phone") String phone, @Query("type") String type);

    @GET("business/sys/sendSmS")
    Call<BaseEntity<String>> sendSms(@Query("phone") String phone, @Query("type") String type);
}
