/*
 * Declares the personal-center HTTP endpoints for Retrofit: each method maps to a GET path, and
 * its parameters become query string values. Each returns an unexecuted Call that the caller must
 * run with execute or enqueue; some bodies are wrapped in BaseEntity.
 */
package com.talrera.module.myinfo.act;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.MainAcInfoData;
import com.talrera.bean.MyBalanceEntity;
import com.talrera.bean.MyInfoData;
import com.talrera.bean.NewcomerEntity;
import com.talrera.bean.NewcomerRewardEntity;
import com.talrera.bean.PayWindow;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.myinfo.bean.MyInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * des:个人中心接口
 */


public interface MyInfoApi {

    /**
     * 个人中心
     */
    @GET("user/user/myPersonalCenter")
    Call<MyInfoData> getMyPersonalCenter();

    /**
     * 个人中心（userController）
     */
    @GET("userController/myPersonalCenter")
    Call<MyInfo> getMyInfo(@Query("sessionId") String session_id);

    /**获取优惠券列表*/
    @GET("economy/coupon/couponList")
    Call<CouponEntity> getCouponList(@Query("status") int status, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**支付弹框*/
    @GET("business/home/payWindow")
    Call<BaseEntity<PayWindow>> getPayWindow();

    /**主页弹框*/
    @GET("business/home/alertWindow")
    Call<MainAcInfoData> getAlertWindow();

    /**
     * Fetches the user's balance from the user/user/myBalance path; it takes no query parameters.
     */
    @GET("user/user/myBalance")
    Call<BaseEntity<MyBalanceEntity>> getMyBalance();

    /**
     * Fetches the newcomer reward data; claiming it is a separate request through
     * receiveNewcomerReward.
     */
    @GET("user/user/newcomerReward")
    Call<BaseEntity<NewcomerEntity>> getNewcomerReward();

    /**领取新手奖励*/
    @GET("user/user/receiveNewcomerReward")
    Call<BaseEntity<NewcomerRewardEntity>> receiveNewcomerReward();
}
