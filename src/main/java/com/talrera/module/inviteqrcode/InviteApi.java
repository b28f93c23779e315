/*
 * Declares the Retrofit endpoints for inviting friends: sending an invite SMS, fetching a page of
 * invited friends with their call-back state, and reading the invitation switch for a platform and
 * version. Each call carries the session id as a query parameter and returns a Call that the
 * caller must execute or enqueue.
 */
package com.talrera.module.inviteqrcode;

import com.talrera.bean.BaseEntity;
import com.talrera.module.wawaList.InvitationSwitch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InviteApi {
  interface InviteService {

    //邀请好友sms
    @GET("userController/api/sms/others")
    Call<BaseEntity<String>> sendInviteSms(@Query("sessionId") String sessionId,
                                           @Query("phone") String phoneNumber,
                                           @Query("nick") String content);

    //邀请好友状态接口
    @GET("chargeController/inviteFriendList")
    Call<BaseEntity<InviteFriendListBean>> getInviteFriendList(@Query("start") String start,
                                                               @Query("pageSize") String pageSize,
                                                               @Query("sessionId") String sessionId);

    //拉取邀请开关
    @GET("sys/api/invitation_switch")
    Call<InvitationSwitch> getInvitationSwitch(@Query("sessionId") String sessionId,
                                               @Query("platform") String platform, @Query("version") String version);
  }

}
