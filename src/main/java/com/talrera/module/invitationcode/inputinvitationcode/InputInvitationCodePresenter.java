/*
 * Sends the invite and query requests and reports back to the view. Each callback first closes the
 * loading dialog, then forwards the result only when it is non-null and the callback code is 200.
 * Any other reply closes the dialog and shows nothing else. The body's own code is checked by the
 * activity.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

/**
 * Describe: 填写邀请码接口实现类
 */
public class InputInvitationCodePresenter extends InputInvitationCodeContract.InputInvitationCodeBasePresenter{

    /**
     * 提交邀请码
     * @param inviteCode 邀请码
     */
    public void invite(String inviteCode){
        mModule.invite(inviteCode).enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean result, int code) {
                handleInvite(result, code);
            }

            private void handleInvite(BaseBean result, int code){
                // Called first so the dialog closes even when the reply is dropped below.
                mView.dismissLoading();
                // For example, callback code 500 closes the dialog and leaves the input panel as
                // it was, with no toast.
                if(result == null || code != 200){
                    return;
                }
                mView.showInviteResult(result);
            }
        }));
    }

    /**
     * 使用此方法查询当前用户是否可填写邀请码
     */
    public void queryInvitation(){
        mModule.queryInvitation().enqueue(new NetCallback<>(new BaseCallBack<BaseEntity>() {
            @Override
            public void onResult(BaseEntity result, int code) {
                handleQueryResult(result, code);
            }

            private void handleQueryResult(BaseEntity result, int code){
                // Called first so the dialog from initData closes even when the reply is dropped.
                mView.dismissLoading();
                // A dropped reply leaves the activity's panels as they were in the layout.
                if(result == null || code != 200){
                    return;
                }
                mView.showQueryResult(result);
            }
        }));
    }

    @Override
    protected void initRequest() {

    }
}
