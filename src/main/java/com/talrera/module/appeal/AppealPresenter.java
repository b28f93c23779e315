/*
 * Turns view requests into AppealApi calls and posts each outcome back to the view. loadAppeal
 * hands the response and code through unchanged, including a null response, while submitAppeal
 * reduces the result to one message string.
 */
package com.talrera.module.appeal;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.net.Tcallback;

import retrofit2.Call;

public class AppealPresenter extends AppealContract.AbstractAppealPresenter {

    /**
     * Nothing to prepare here, since each method builds its own call.
     */
    @Override
    protected void initRequest() {

    }

    @Override
    void loadAppeal(String sessionId, String gameRecordId, String roomId) {
        Call<BaseEntity<AppealEntity>> call = mModule.getMyAppeal(sessionId, gameRecordId, roomId);
        call.enqueue(new Tcallback<BaseEntity<AppealEntity>>() {
            @Override
            public void onCallback(BaseEntity<AppealEntity> response, int code) {

                mView.onAppealLoaded(response, code);

            }
        });
    }

    @Override
    void submitAppeal(String sessionId, String gameRecordId, String problemName, String reasonId, String otherContent) {
        Call<BaseEntity> call = mModule.meToAppeal(sessionId, gameRecordId, problemName, reasonId, otherContent);
        call.enqueue(new Tcallback<BaseEntity>() {
            @Override
            public void onCallback(BaseEntity response, int code) {
                // A null response shows nothing. On code 200 the server text is replaced by a
                // local string; any other code shows the server's msg as it is.
                if (response != null) {
                    String msg = response.msg;
                    if (response.code == 200) {
                        msg = App.mContext.getString(R.string.et);
                    }
                    mView.showMessage(msg);
                }
            }
        });
    }
}
