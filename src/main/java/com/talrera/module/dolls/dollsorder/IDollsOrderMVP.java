/*
 * Groups the contracts for the doll order screens. Model is a Retrofit service: each method builds
 * a GET request with query parameters and returns a Call that the caller must execute or enqueue.
 * View is what the presenter drives on screen, and Presenter is the abstract base that ties Model
 * and View together through BasePresenter. The activities in this package use Model and
 * DollsOrderPresenter as their type arguments.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.AwardDetailInfoBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.FreeOrderSubmitBean;
import com.talrera.bean.MyAwardInfoBean;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.bean.PostageInfoData;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.order.OrderDetailsInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IDollsOrderMVP {

    interface Model {

        @GET("user/user/userProductInfo")
        Call<BaseEntity<AwardDetailInfoBean>> queryOrderInfo(@Query("catchId") String catchId);

        @GET("business/sys/getLogisticsInfo")
        Call<BaseEntity<Logistic>> queryLogistics(@Query("sendId") String sendId,
                @Query("sendCode") String sendCode);

        @GET("user/user/userProduct")
        Call<BaseEntity<MyAwardInfoBean>> getUncommitDolls(@Query("pageNo") int pageNum, @Query("pageSize") int pageSize,
                @Query("lookType") int lookType);

        @GET("order/userOrder")
        Call<BaseEntity<DollOrderInfoEntity>> getUserOrder(@Query("sessionId") String sessionId,
                @Query("orderId") String orderId);

        @GET("userController/myBoxList")
        Call<BaseEntity<MyBoxInfoBean>> reqMyBoxForOrder(@Query("sessionId") String sessionId,
                @Query("start") int start, @Query("pageSize") int pageSize, @Query("finished") String finished);

        /**
         * getPostageInfo, freeOrderSubmit and getOrderInfo return their bean directly instead of
         * inside BaseEntity, so callers read a different response shape.
         */
        @GET("business/order/postage")
        Call<PostageInfoData> getPostageInfo();

        /**
         * The order is submitted over GET, so every field, comment included, travels in the URL
         * query string.
         */
        @GET("business/order/orderSubmit")
        Call<FreeOrderSubmitBean> freeOrderSubmit(@Query("addressId") String addressId,
                                                  @Query("catchIds") String catchIds,
                                                  @Query("comment") String comment,
                                                  @Query("couponId") String couponId);

        @GET("business/order/orderInfo")
        Call<OrderDetailsInfo> getOrderInfo(@Query("orderNo") String orderNo);
    }

    interface View extends BaseView {

        void hideLoadView();

        void showAddrInfo(List<UserDollsEntity.Dolls> dolls);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Concrete presenters must implement queryOrderInfo; its catchId is the value
         * Model.queryOrderInfo sends as its query parameter.
         */
        public abstract void queryOrderInfo(String catchId);

    }
}
