/*
 * Groups the invitation-code screen's two Retrofit GET calls, the view callbacks the presenter
 * drives, and the base presenter type that binds them.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Describe: 填写邀请码有关接口
 */
public interface InputInvitationCodeContract {
    /**
     * Both calls are GET. The code travels as the inviteCode query parameter, and the query call
     * takes no parameters.
     */
    interface InputInvitationCodeApi {
        // 提交邀请码
        @GET("user/user/invitation")
        Call<BaseBean> invite(@Query("inviteCode")String inviteCode);

        // 当前用户是否可填写邀请码
        @GET("user/user/queryInvitation")
        Call<BaseEntity> queryInvitation();
    }

    /**
     * dismissLoading is separate from the two result callbacks so the presenter can close the
     * dialog even when it forwards no result.
     */
    interface InputInvitationCodeView extends BaseView{
        // 提交邀请码后显示结果
        void showInviteResult(BaseBean result);

        // 显示当前用户是否可填写邀请码结果
        void showQueryResult(BaseEntity result);

        // 隐藏加载框
        void dismissLoading();
    }

    /**
     * Fixes the generic types so that subclasses get this API as their module and this view as
     * their view.
     */
    abstract class InputInvitationCodeBasePresenter extends BasePresenter<InputInvitationCodeApi, InputInvitationCodeView>{

    }
}
