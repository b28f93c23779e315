/*
 * Sends the enter-room and start-draw requests asynchronously and passes each response, with its
 * code, to the view. NetCallback wraps a BaseCallBack whose onResult receives an untyped Object
 * and casts it back to the expected entity before forwarding.
 */
package com.talrera.module.capsuleLive;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.CapsuleEnterInfo;
import com.talrera.bean.StartCapsuleResultEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class CapsuleLivePresenter extends CapsuleLiveContract.CapsuleLiveBasePresenter {

    /**
     * Left empty, so this presenter sends nothing until the activity calls one of the request
     * methods.
     */
    @Override
    protected void initRequest() {

    }

    /**
     * 扭蛋房间入场
     * @param roomId 扭蛋房间id
     */
    public void requestEnterRoom(String roomId) {
        mModule.enterRoom(roomId).enqueue(new NetCallback<>(new BaseCallBack() {
            @Override
            public void onResult(Object o, int code) {
                // The cast is unchecked beyond BaseEntity, so the type argument is assumed from
                // the enterRoom call's declared return type.
                onEnterResult((BaseEntity<CapsuleEnterInfo>) o, code);
            }

            public void onEnterResult(BaseEntity<CapsuleEnterInfo> entity, int code) {
                mView.showEnterResult(entity, code);
            }

        }));
    }

    /**
     * 启动扭蛋机抽取商品
     * @param roomId 房间id
     * @param playType 扭蛋类型
     */
    public void requestStartCapsule(String roomId, int playType) {
        mModule.startCapsule(roomId, playType).enqueue(new NetCallback<>(new BaseCallBack() {
            @Override
            public void onResult(Object o, int code) {
                onStartResult((BaseEntity<StartCapsuleResultEntity>) o, code);
            }

            public void onStartResult(BaseEntity<StartCapsuleResultEntity> entity, int code) {
                // The anonymous callback captures playType from the enclosing method's parameter,
                // so the view learns the draw type whether or not the response carries it.
                mView.showStartResult(entity, code, playType);
            }

        }));
    }

}
