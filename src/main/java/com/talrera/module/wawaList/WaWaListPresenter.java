/*
 * Sends the two list requests asynchronously through mModule and passes each response to mView
 * unchanged. A result of null or a non-200 code is handled by the activity, not here. Each request
 * wraps a BaseCallBack in a NetCallback before enqueueing.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.MainHomeBean;
import com.talrera.net.NetCallback;

public class WaWaListPresenter extends WaWaListContract.WaWaListPresenterBase {
    @Override
    protected void initRequest() {

    }

    /**
     * 房间列表
     */
    public void loadRooms(String sessionId, int start, int pageSize, String groupId) {
        // Every response for any page goes to showWaWaData, and the activity's page and requesting
        // fields decide how it is applied.
        mModule.getDollRoomList(sessionId, start, pageSize, groupId).enqueue(new NetCallback(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
            @Override
            public void onResult(BaseEntity<WaWaListBaseData> result, int flag) {
                onRoomsResult(result, flag);
            }

            public void onRoomsResult(BaseEntity<WaWaListBaseData> result, int flag) {
                mView.showWaWaData(result);
            }
        }));
    }

    /**
     * 预约房间
     */
    public void reserveRoom(String sessionId, String roomId, String isReserve, final int position) {
        // position is captured as final so the response can be matched to the tapped row even if
        // other taps happen in between.
        mModule.reserveRoom(sessionId, roomId, isReserve).enqueue(new NetCallback(new BaseCallBack<MainHomeBean>() {
            @Override
            public void onResult(MainHomeBean result, int flag) {
                onReserveResult(result, flag);
            }

            public void onReserveResult(MainHomeBean result, int flag) {
                mView.showReserveResult(result, position);
            }
        }));
    }
}
