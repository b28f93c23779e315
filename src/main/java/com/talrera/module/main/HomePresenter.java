/*
 * Requests home banners and lucky types through the module and forwards each reply with its code
 * to the matching view method from a NetCallback.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

import retrofit2.Call;

public class HomePresenter extends HomeContract.HomePresenterBase {
    @Override
    protected void initRequest() {
    }

    public void loadBanner(String position) {
        // The position string is sent unchanged as the banner query parameter.
        Call<BaseEntity<BannerBaseInfo>> call = mModule.fetchBanner(position);
        NetCallback callback = new NetCallback(new BaseCallBack<BaseEntity<BannerBaseInfo>>() {
            @Override
            public void onResult(BaseEntity<BannerBaseInfo> info, int code) {
                mView.showBanner(info, code);
            }
        });
        call.enqueue(callback);
    }

    public void loadDollTypes() {
        // Calls the lucky type endpoint, and its DollTypeInfo replies reach the view through
        // showWaWaType.
        Call<BaseEntity<DollTypeInfo>> call = mModule.fetchLuckyTypes();
        NetCallback callback = new NetCallback(new BaseCallBack<BaseEntity<DollTypeInfo>>() {
            @Override
            public void onResult(BaseEntity<DollTypeInfo> info, int code) {
                mView.showWaWaType(info, code);
            }
        });
        call.enqueue(callback);
    }
}
