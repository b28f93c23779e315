/*
 * Groups three GET calls to user/user/updateUserInfo, each sending one field, avatar, nickName or
 * sex, as a query parameter.
 */
package com.talrera.module.myinfo.personalinfo;

import com.talrera.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonalInfoApi {
	interface UserInfoApi{
		@GET("user/user/updateUserInfo")
		Call<BaseBean> updateAvatar(@Query("avatar") String avatar);

		@GET("user/user/updateUserInfo")
		Call<BaseBean> updateNickName(@Query("nickName") String nickName);

		@GET("user/user/updateUserInfo")
		Call<BaseBean> updateSex(@Query("sex") String sex);
	}
}
