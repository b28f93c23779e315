package com.talrera.module.myinfo;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.PayPassword;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 设置支付密码
 */
public interface BusinessPayPasswordService {

    @GET("businessController/updateBusinessPayPassword")
    Call<BaseEntity<PayPassword>> updatePayPassword(@Query("sessionId") String sessionId, @Query("newPayPassword") String newPayPassword, @Query("code") String code, @Query("type") String type);
}
