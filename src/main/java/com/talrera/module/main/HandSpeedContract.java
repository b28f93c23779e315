package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleTypeItem;
import com.talrera.module.base.BaseView;

/**
 * The hand-speed page shows the capsule banner and capsule types, so its requests are those of
 * the capsule page.
 */
public interface HandSpeedContract {

    interface View extends BaseView {
        void showBanner(BaseEntity<BannerBaseInfo> info, int code);

        void showCapsuleType(BaseEntity<CapsuleTypeItem> info, int code);
    }

    /**
     * The module the fragment's presenter calls: a Retrofit service, as the first type argument of
     * BaseFragment always is.
     */
    interface Presenter extends CapsuleContract.CapsuleApi {
    }
}
