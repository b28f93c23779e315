/*
 * Fetches one page of catch history for a room and routes the reply to the view. getCatchHistory
 * enqueues the Retrofit call from the API the base presenter holds, so it returns at once. The
 * callback later hands the payload, or a failure, to the view.
 */
package com.talrera.module.dolls.dollscatchrecord;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class DollsCatchRecordPresenter extends DollsCatchRecordContract.CatchRecordPresenterBase {


    @Override
    protected void initRequest() {

    }

    public void getCatchHistory(String roomId, String pageBegin, String pageCount) {

        // The page arguments pass through unchanged as strings; the fragment builds them from its
        // page counter and page size.
        mModule.getCatchHistory(roomId, pageBegin, pageCount).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity
                <DollsCatchRecordEntity>>() {

            @Override
            public void onResult(BaseEntity<DollsCatchRecordEntity> data, int status) {

                handleResult(data, status);

            }

            public void handleResult(BaseEntity<DollsCatchRecordEntity> data, int status) {

                // Only a 200 status with a non-null payload is passed on; any other reply reports
                // a load failure to the view.
                if (status == 200 && data != null && data.data != null) {

                    mView.showCatchRecordsList(data.data);

                } else {

                    mView.showLoadFail();

                }

            }

        }));

    }

}
