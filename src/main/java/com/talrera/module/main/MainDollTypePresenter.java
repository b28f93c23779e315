/*
 * Loads doll type settings through the module and passes the parsed reply and its code to the
 * view's showWaWaType inside a NetCallback.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

import retrofit2.Call;

public class MainDollTypePresenter extends DollTypeContract.DollTypePresenterBase {
    @Override
    protected void initRequest() {
    }

    public void loadDollTypes() {
        Call call = mModule.fetchDollTypes();
        NetCallback callback = new NetCallback(new BaseCallBack<BaseEntity<DollTypeInfo>>() {
            @Override
            public void onResult(BaseEntity<DollTypeInfo> info, int code) {
                mView.showWaWaType(info, code);
            }
        });
        call.enqueue(callback);
    }
}
