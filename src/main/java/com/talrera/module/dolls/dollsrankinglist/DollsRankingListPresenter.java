/*
 * Fetches one ranking page with the current account's session id. A reply with code 200 and data
 * goes to showRanking; any other reply goes to showLoadFail.
 */
package com.talrera.module.dolls.dollsrankinglist;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class DollsRankingListPresenter extends DollsRankingListContract.DollsRankingListBasePresenter {

    public void requestRanking(int page, int pageSzie) {
        // App.myAccount.data must be set before this runs, since its sessionId is read directly.
        // The page number goes to the API as "start".
        mModule.requestRanking(App.myAccount.data.sessionId, page, pageSzie).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<DollsRankingListEntity>>() {
            @Override
            public void onResult(BaseEntity<DollsRankingListEntity> result, int code) {
                handleRanking(result, code);
            }

            private void handleRanking(BaseEntity<DollsRankingListEntity> result, int code) {
                // A non-200 code or missing data is reported to the view as a failed load, so
                // showRanking never receives null.
                if (code != 200 || result == null || result.data == null) {
                    // Reporting a failure lets the fragment roll back its page counter and mark
                    // load more as failed.
                    mView.showLoadFail();
                    return;
                }
                mView.showRanking(result.data);
            }
        }));
    }

    @Override
    protected void initRequest() {

    }

}
