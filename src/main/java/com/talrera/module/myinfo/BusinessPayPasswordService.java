/*
 * Declares a Retrofit endpoint that form-posts a session id, new pay password, code and type to
 * the business pay-password update path and returns the wrapped PayPassword result.
 */
package com.talrera.module.myinfo;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.PayPassword;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 设置支付密码
 */
public interface BusinessPayPasswordService {

    @FormUrlEncoded
    @POST("businessController/updateBusinessPayPassword")
    Call<BaseEntity<PayPassword>> updatePayPassword(@Field("sessionId") String sessionId, @Field("newPayPassword") String newPayPassword, @Field("code") String code, @Field("type") String type);
}
