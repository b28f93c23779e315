/*
 * Declares Retrofit GET endpoints for coin and VIP items, Alipay and WeChat order creation,
 * hold-machine orders, payment and product order lookups, and postage payments, plus an empty view
 * contract. Each method builds a request to a path relative to the Retrofit base URL. It returns a
 * Call that sends nothing until it is executed or enqueued. The response body is parsed into the
 * type the method declares.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.PayEntity;
import com.talrera.module.base.BaseView;
import com.talrera.module.coin.HoldMachineInfo;
import com.talrera.module.vip.bean.VipInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BuyCoinContract {


    /**
     * Marker contract for the coin-buying screen; it adds nothing to BaseView.
     */
    interface BuyCoinView extends BaseView {


    }
    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so optional
     * values such as boxId, seriesId or cellId can be passed as null.
     */
    interface BuyCoinApi{

        /***
         * 查询可兑换旺币数量
         * @param sessionId，用户标识
         */
        @GET("amountController/myAmount")
        Call<GoldInfo> getMyAmount(@Query("sessionId") String sessionId);

        @GET("amountController/vipItem")
        Call<VipInfo> getVipItem(@Query("sessionId") String sessionId, @Query("platform") String platform, @Query("appname") String appname);

        /**
         * Takes the same twelve query parameters, in the same order, as createWxUnifiedOrder. Only
         * the path and the response type, AliPayBean here, differ.
         */
        @GET("alipay/createOrder")
        Call<AliPayBean> createAliOrder(
                @Query("requestId") String requestId,
                @Query("sessionId")String sessionId,
                @Query("productId")String productId,
                @Query("downFrom") String downFrom,
                @Query("platform") String platform,
                @Query("timestamp") String timestamp,
                @Query("appname") String appname,
                @Query("productType") String productType,
                @Query("flow") String flow,
                @Query("boxId") String boxId,
                @Query("seriesId") String seriesId,
                @Query("cellId") String cellId);

        /**
         * Mirrors the parameters of createAliOrder, but the reply is read as WeiXinPayInfoBean.
         */
        @GET("wx/unifiedorder")
        Call<WeiXinPayInfoBean> createWxUnifiedOrder(
                @Query("requestId") String requestId,
                @Query("sessionId")String sessionId,
                @Query("productId")String productId,
                @Query("downFrom") String downFrom,
                @Query("platform") String platform,
                @Query("timestamp") String timestamp,
                @Query("appname") String appname,
                @Query("productType") String productType,
                @Query("flow") String flow,
                @Query("boxId") String boxId,
                @Query("seriesId") String seriesId,
                @Query("cellId") String cellId);

        /**
         * Shares its path with createHoldMachineAliOrder. Retrofit parses the body into the return
         * type of the method that is called, so choosing this method means reading the reply as
         * WeiXinPayInfoBean, while payType goes out as an ordinary query value.
         */
        @GET("order/holdMachineCreateOrder")
        Call<WeiXinPayInfoBean> createHoldMachineWxOrder(
                @Query("payType") String payType,
                @Query("sessionId")String sessionId,
                @Query("machineId")String machineId,
                @Query("productId")String productId,
                @Query("platform") String platform,
                @Query("appname") String appname);

        /**
         * Sends the same request as createHoldMachineWxOrder, but reads the reply as AliPayBean
         * instead.
         */
        @GET("order/holdMachineCreateOrder")
        Call<AliPayBean> createHoldMachineAliOrder(
                @Query("payType") String payType,
                @Query("sessionId")String sessionId,
                @Query("machineId")String machineId,
                @Query("productId")String productId,
                @Query("platform") String platform,
                @Query("appname") String appname);




        /***
         * 查询交易情况
         */
        @GET("economy/pay/findPayOrder")
        Call<QueryOrderBean> findPayOrder(@Query("orderNum") String orderNum);

        /***
         * 查询交易情况
         */
        @GET("economy/pay/findPayOrder")
        Call<BaseEntity> findPayOrderBase(@Query("orderNum") String orderNum);

        /**
         * The version argument goes out as a query value alongside the session, platform and app
         * name. The reply wraps HoldMachineInfo in BaseEntity.
         */
        @GET("amountController/holdMachineItem")
        Call<BaseEntity<HoldMachineInfo>> getHoldMachineItems(
                @Query("sessionId") String sessionId,
                @Query("platform") String platform,
                @Query("appname") String appname,
                @Query("version") String version
        );

        //查询订单接口

        @GET("amountController/queryProductOrder")
        Call<QueryProductOrderBean> queryProductOrder(
                @Query("sessionId") String sessionId,
                @Query("orderNum") String orderNum,
                @Query("productType") String productType);

        /**
         * addressId is a primitive int, so it is always sent, unlike String arguments, which
         * Retrofit drops when they are null. The reply comes wrapped as BaseEntity<PayEntity>.
         */
        @GET("economy/postage/postageAliPay")
        Call<BaseEntity<PayEntity>> payPostageByAli(@Query("catchIds") String catchIds, @Query("postageId") String postageId, @Query("addressId") int addressId);

        /**
         * Sends the same query as payPostageByAli, but the reply is read as a plain
         * WeiXinPayInfoBean rather than a BaseEntity wrapper.
         */
        @GET("economy/postage/postageWeChatPay")
        Call<WeiXinPayInfoBean> payPostageByWeChat(@Query("catchIds") String catchIds, @Query("postageId") String postageId, @Query("addressId") int addressId);
    }

}
