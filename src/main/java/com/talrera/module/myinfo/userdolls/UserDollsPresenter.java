/*
 * Loads one page of a user's dolls through the contract's model and sends the answer to the view:
 * a 200 response with data is shown, and any other code shows the failure state.
 */
package com.talrera.module.myinfo.userdolls;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class UserDollsPresenter extends UserDollsContract.UserDollsBasePresenter {

    @Override
    protected void initRequest() {

    }

    /**
     * Needs a signed-in account, because the session id is read from App.myAccount.data when the
     * request is built.
     */
    public void loadUserDolls(String userId, int start, int pageSize) {
        mModule.getUserDolls(App.myAccount.data.sessionId, userId, start, pageSize).enqueue(new NetCallback<BaseEntity<UserDollsEntity>>(new BaseCallBack<BaseEntity<UserDollsEntity>>() {
            @Override
            public void onResult(BaseEntity<UserDollsEntity> data, int id) {
                handleUserDolls(data,id);
            }

            public void handleUserDolls(BaseEntity<UserDollsEntity> entity,int code){
                // A 200 response with null data reaches neither view callback, so the view keeps
                // whatever it showed before.
                if (code == 200) {
                    if (entity.data != null){
                        mView.showUserDollsInfo(entity.data);
                    }
                } else {
                    mView.showLoadFail();
                }
            }
        }));

    }

}
