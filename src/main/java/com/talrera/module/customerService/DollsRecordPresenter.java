/*
 * Loads one page of play records through the model's getGameRecord call and passes the outcome to
 * the view. Only a 200 status with non-null data reaches showGetGameRecord; any other status, or
 * null data, calls showLoadFail. initRequest does nothing, so nothing loads until the activity
 * calls requestDollsRecords.
 */
package com.talrera.module.customerService;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.userdolls.UserDollsContract;
import com.talrera.net.NetCallback;

public class DollsRecordPresenter extends UserDollsContract.UserDollsBasePresenter {


    @Override
    protected void initRequest() {

    }

    /**
     * page is 1-based and pageSize is the row limit; the activity relies on getting one callback
     * per call to stop its spinner.
     */
    public void requestDollsRecords(String sessionId, int page, int pageSize) {
        ((UserDollsContract.UserDollsModel) mModule).getGameRecord(sessionId, page, pageSize)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<DollsRecordEntity>>() {

                    @Override
                    public void onResult(BaseEntity<DollsRecordEntity> result, int statusCode) {
                        if (statusCode == 200) {
                            if (result.data != null) {
                                ((UserDollsContract.UserDollsView) mView).showGetGameRecord(result.data);
                            } else {
                                ((UserDollsContract.UserDollsView) mView).showLoadFail();
                            }
                        } else {
                            ((UserDollsContract.UserDollsView) mView).showLoadFail();
                        }
                    }
                }));
    }
}
