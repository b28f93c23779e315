/*
 * Declares one GET call that sends a new nickname as the nickName query parameter to
 * user/user/updateUserInfo.
 */
package com.talrera.module.myinfo.personalinfo;

import com.talrera.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NickInfoApi {
		@GET("user/user/updateUserInfo")
		Call<BaseBean> updateNickName(@Query("nickName") String nickName);


}
