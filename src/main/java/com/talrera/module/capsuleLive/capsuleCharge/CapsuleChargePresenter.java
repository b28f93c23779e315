/*
 * Loads recharge items and unused coupons for the capsule recharge screen. Each loader gets a Call
 * from the module cast to ChargeApi and enqueues it through a NetCallback wrapping a BaseCallBack.
 * In onResult it hands the data to the view on body code 200, and otherwise toasts the server
 * message. A null entity is dropped, so the view gets no callback then. initRequest does nothing,
 * so nothing loads until a loader is called.
 */
package com.talrera.module.capsuleLive.capsuleCharge;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleChargeEntity;
import com.talrera.bean.CoupnEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.ToastUtil;

import retrofit2.Call;

public class CapsuleChargePresenter extends CapsuleChargeContract.ChargePresenterBase {

    @Override
    protected void initRequest() {

    }

    public void loadChargeInfo() {
        
        Call<BaseEntity<CapsuleChargeEntity>> chargeInfoCall = ((CapsuleChargeContract.ChargeApi) mModule).getChargeInfo();
        chargeInfoCall.enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<CapsuleChargeEntity>>() {

          @Override
          public void onResult(BaseEntity<CapsuleChargeEntity> entity, int code) {
              handleChargeInfo(entity, code);
          }

          public void handleChargeInfo(BaseEntity<CapsuleChargeEntity> entity, int code) {
            // A 200 code and non-null data are both required, so a 200 reply with null data ends
            // in the toast branch.
            if (entity != null) {
                //noinspection ConstantConditions
                if (entity.code == 200 && entity.data != null) {
                  ((CapsuleChargeContract.ChargeView) mView).showChargeData(entity.data, entity.code);
                } else {
                    ToastUtil.showToast(mContext, entity.getMsg());
                }
            }
          }
        }));
    }

    public void loadCouponList() {
        // Only coupons of the "charge" type are requested.
        Call<BaseEntity<CoupnEntity>> chargeInfoCall = ((CapsuleChargeContract.ChargeApi) mModule).getCouponList("charge");

        chargeInfoCall.enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<CoupnEntity>>() {

            @Override
            public void onResult(BaseEntity<CoupnEntity> entity, int code) {
                handleCouponList(entity, code);
            }

            public void handleCouponList(BaseEntity<CoupnEntity> entity, int code) {
                if (entity != null) {
                    //noinspection ConstantConditions
                    if (entity.code == 200) {
                        ((CapsuleChargeContract.ChargeView) mView).showChargeCouponData(entity.data, code);
                    } else {
                        ToastUtil.showToast(mContext, entity.getMsg());
                    }
                }
            }
        }));
    }
}
