/*
 * Defines the home screen's Retrofit calls, the two view callbacks for banners and types, and the
 * presenter base that ties the API and the view together.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CarouseMsg;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.MainHomeInfoData;
import com.talrera.bean.SensitiveWorldBean;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeContract {
    interface HomeView extends BaseView {
        void showBanner(BaseEntity<BannerBaseInfo> info, int code);

        void showWaWaType(BaseEntity<DollTypeInfo> info, int code);
    }

    interface HomeApi {
        /**
         * Sensitive words arrive in a response type of their own rather than in a BaseEntity.
         */
        @GET("user/sys/sensitiveWord")
        Call<SensitiveWorldBean> fetchSensitiveWords();

        /**
         * Pages lucky bag rooms by page number and page size, filtered by room type id, into
         * MainHomeInfoData.
         */
        @GET("luckybag/room/homeLuckyBagList")
        Call<MainHomeInfoData> fetchLuckyBagList(@Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("roomTypeId") String roomTypeId);

        @GET("business/home/banner")
        Call<BaseEntity<BannerBaseInfo>> fetchBanner(@Query("position") String position);

        /**
         * Lucky types arrive as DollTypeInfo, the same type that the view's showWaWaType takes.
         */
        @GET("luckybag/room/luckyType")
        Call<BaseEntity<DollTypeInfo>> fetchLuckyTypes();

        /**
         * Returns carousel messages of the given message type.
         */
        @GET("business/home/carouselMsg")
        Call<BaseEntity<CarouseMsg>> fetchCarouselMsg(@Query("msgType") String msgType);
    }

    public abstract class HomePresenterBase extends BasePresenter<HomeApi, HomeView> {
    }
}
