/*
 * Declares the capsule recharge screen's contract: a presenter base tied to the ChargeApi
 * endpoints and the ChargeView callbacks, and the Retrofit GET calls for recharge items, unused
 * coupons, bill history and WeChat or Alipay orders. A presenter gets a Call from ChargeApi,
 * enqueues it, and passes the unwrapped data to a ChargeView method.
 */
package com.talrera.module.capsuleLive.capsuleCharge;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleBillEntity;
import com.talrera.bean.CapsuleChargeEntity;
import com.talrera.bean.CoupnEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CapsuleChargeContract {

    /**
     * Binds BasePresenter's type parameters to ChargeApi and ChargeView for subclasses.
     */
    abstract class ChargePresenterBase extends BasePresenter<ChargeApi, ChargeView> {
    }

    interface ChargeView extends BaseView {

        /**
         * code carries the response code from the presenter along with the data.
         */
        void showChargeData(CapsuleChargeEntity entity, int code);

        void showChargeCouponData(CoupnEntity entity, int code);
    }

    interface ChargeApi {

        @GET("economy/amountController/PurchaseItemTicket")
        Call<BaseEntity<CapsuleChargeEntity>> getChargeInfo();

        @GET("economy/coupon/couponNouseList")
        Call<BaseEntity<CoupnEntity>> getCouponList(@Query("type") String type);

        @GET("economy/bill/billHistory")
        Call<BaseEntity<CapsuleBillEntity>> getBillHistory(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") String type);

        @GET("economy/product/productWeChatPay")
        Call<WeiXinPayInfoBean> getProductWeChatPay(@Query("productId") String id, @Query("couponId")
                                                    String couponId);

        @GET("economy/product/luckyWeChatPay")
        Call<WeiXinPayInfoBean> getLuckyWeChatPay(@Query("productId") String id, @Query("couponId")
                                                  String couponId);

        @GET("economy/product/productAliPay")
        Call<AliPayBean> getProductAliPay(@Query("productId") String id, @Query("couponId") String
                couponId);

        @GET("economy/product/luckyAliPay")
        Call<AliPayBean> getLuckyAliPay(@Query("productId") String id, @Query("couponId") String
                couponId);
    }
}
