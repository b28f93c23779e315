/*
 * Groups the view callbacks, the Retrofit API and the presenter base for capsule screens. The base
 * binds CapsuleApi as the presenter's module and CapsuleView as its view, so subclasses call the
 * API through the module and push each result to the view.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CapsuleContract {
    interface CapsuleView extends BaseView {
        void showBanner(BaseEntity<BannerBaseInfo> info, int code);

        void showCapsuleType(BaseEntity<CapsuleTypeItem> info, int code);
    }

    interface CapsuleApi {
        @GET("capsule/room/capsuleType")
        Call<BaseEntity<CapsuleTypeItem>> fetchCapsuleType(@Query("sessionId") String sessionId);

        @GET("business/home/banner")
        Call<BaseEntity<BannerBaseInfo>> fetchBanner(@Query("position") String position);

        /**
         * Pages capsule rooms by page number and page size, filtered by a room type id.
         */
        @GET("capsule/room/capsuleList")
        Call<BaseEntity<CapsuleEntity>> fetchCapsuleList(@Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("roomTypeId") String roomTypeId);
    }

    public abstract class CapsulePresenterBase extends BasePresenter<CapsuleApi, CapsuleView> {
    }
}
