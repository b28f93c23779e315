/*
 * Declares the pay-history screen's view contract, which adds nothing to BaseView, and a Retrofit
 * model with one GET that fetches a page of history by session id, page number and page size.
 */
package com.talrera.module.substitute;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SubstituteContract {

    interface View2 extends BaseView {

    }

    interface Model {

        @GET("amountController/api/otherpayhistory")
        Call<BaseEntity<SubstituteEntity>> getPayHistory(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);

    }
}
