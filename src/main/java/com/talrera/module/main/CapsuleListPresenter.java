/*
 * Issues capsule-screen requests through the module and forwards each parsed reply to the view
 * from its callback. The two loads use different callback wrappers, Tcallback and NetCallback.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;

import retrofit2.Call;

public class CapsuleListPresenter extends CapsuleContract.CapsulePresenterBase {
    @Override
    protected void initRequest() {
    }

    public void loadTurnEgg() {
        // Asks for the banners stored under the position "turnEgg" and hands them to the view's
        // showBanner.
        Call<BaseEntity<BannerBaseInfo>> call = mModule.fetchBanner("turnEgg");
        Tcallback callback = new Tcallback<BaseEntity<BannerBaseInfo>>() {

            @Override
            public void onCallback(BaseEntity<BannerBaseInfo> info, int code) {
                mView.showBanner(info, 200);
            }
        };
        call.enqueue(callback);
    }

    public void loadCapsuleTypes(String sessionId) {
        Call<BaseEntity<CapsuleTypeItem>> call = mModule.fetchCapsuleType(sessionId);
        // NetCallback wraps the BaseCallBack, whose onResult passes the response and its code
        // straight to the view.
        NetCallback callback = new NetCallback(new BaseCallBack<BaseEntity<CapsuleTypeItem>>() {
            @Override
            public void onResult(BaseEntity<CapsuleTypeItem> info, int code) {
                mView.showCapsuleType(info, code);
            }
        });
        call.enqueue(callback);
    }
}
