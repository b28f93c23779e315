package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BasePresenter;
import com.talrera.net.NetCallback;

/**
 * The presenter of HandSpeedFragment: loads the capsule types and the banner it shows.
 */
public class GoldConvertService extends BasePresenter<HandSpeedContract.Presenter, HandSpeedContract.View> {

    @Override
    protected void initRequest() {
    }

    /**
     * The capsule types, one page of the hand-speed pager each. No sessionId parameter is sent; the
     * client's sessionId header names the player.
     */
    public void loadCapsuleList() {
        mModule.fetchCapsuleType(null).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<CapsuleTypeItem>>() {
            @Override
            public void onResult(BaseEntity<CapsuleTypeItem> info, int code) {
                mView.showCapsuleType(info, code);
            }
        }));
    }

    /** The capsule page's banner; the banner request takes no session. */
    public void loadBanner(String sessionId) {
        mModule.fetchBanner("turnEgg").enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<BannerBaseInfo>>() {
            @Override
            public void onResult(BaseEntity<BannerBaseInfo> info, int code) {
                mView.showBanner(info, code);
            }
        }));
    }
}
