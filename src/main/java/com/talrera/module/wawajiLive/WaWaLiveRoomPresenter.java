/*
 * Most public methods start one asynchronous request through the inherited mModule and, when it
 * returns, pass the result to a matching method on the inherited mView. Most requests wrap a
 * BaseCallBack in NetCallback and receive a body plus an int code. loadRecordTitle and
 * loadRedEnvelope use Tcallback directly instead. The presenter declares no fields of its own, so
 * calls share no state here, and each view method runs whenever its own response comes back.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.MainHomeBean;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;

/**
 * Starts room requests on mModule and hands each result to mView.
 */
public class WaWaLiveRoomPresenter extends WawaLiveContract.WawaLivePresenter {

    /**
     * Left empty, so the presenter issues no request of its own here; every request starts from
     * one of the public methods below.
     */
    @Override
    protected void initRequest() {

    }

    /**
     * 进入房间
     */
    public void enterRoom(String sessionId, String roomId) {
        // The body and code go to showEnterRoom as received, with no null or status check in this
        // callback.
        mModule.enterRoom(sessionId, roomId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterRoomBaseInfo>>() {
            @Override
            public void onResult(BaseEntity<EnterRoomBaseInfo> data, int code) {
                mView.showEnterRoom(data, code);
            }
        }));
    }

    /**
     * 开始游戏
     */
    public void requestStartGame(String sessionId, String roomId) {
        // The FlowInfo result and code are forwarded unchanged to showStartGame, so the view
        // decides whether the game actually started.
        mModule.requestStartGame(sessionId, roomId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<FlowInfo>>() {
            @Override
            public void onResult(BaseEntity<FlowInfo> data, int code) {
                mView.showStartGame(data, code);
            }
        }));
    }

    /**
     * 获取观众列表
     */
    public void loadAudienceList(String roomId) {

        // Uses the fully qualified name of the same NetCallback class imported above; only roomId
        // is sent, with no session id.
        mModule.getAudienceList(roomId).enqueue(new com.talrera.net.NetCallback<>(new BaseCallBack<BaseEntity<AudienceList>>() {
                    @Override
                    public void onResult(BaseEntity<AudienceList> data, int code) {
                        handleAudienceList(data, code);
                    }

                    void handleAudienceList(BaseEntity<AudienceList> data, int code) {
                        // Only this callback checks mView for null. The others call mView
                        // directly, so the view must still be attached when their response
                        // arrives.
                        if (mView != null) {
                            mView.showAudienceList(data, code);
                        }
                    }
                }

        ));

    }

    /**
     * 预约
     */
    public void reserveRoom(String sessionId, String boxId, String isReserve) {

        // Unlike the other requests, this response is typed as MainHomeBean rather than a
        // BaseEntity wrapper, so showReserveResult receives that type directly; isReserve is sent
        // as a string.
        mModule.reserveBox(sessionId, boxId, isReserve).enqueue(new com.talrera.net.NetCallback<>(new BaseCallBack<MainHomeBean>() {
                    @Override
                    public void onResult(MainHomeBean data, int code) {
                        handleReserveResult(data, code);
                    }

                    void handleReserveResult(MainHomeBean data, int code) {
                        mView.showReserveResult(data, code);
                    }
                }
        ));
    }


    /**
     * Does nothing; both arguments are ignored.
     */
    public void reset(String sessionId, String loadingId) {
    }

    /**
     * 预约人数、排名
     */
    public void loadRankInfo(String sessionId, String boxId) {
        // Asks for the reservation count and rank for boxId; the result is forwarded unfiltered to
        // showRankInfo.
        mModule.getReserveRank(sessionId, boxId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<YuyueInfo>>() {
            @Override
            public void onResult(BaseEntity<YuyueInfo> data, int code) {
                handleRankInfo(data, code);
            }

            void handleRankInfo(BaseEntity<YuyueInfo> data, int code) {
                mView.showRankInfo(data, code);
            }
        }));
    }

    /**
     * 拒绝再来一局
     */
    public void refuseComeAgain(final String sessionId, String roomId) {
        // Reports to the same view method, handleComeAgain, as requestComeAgain, but here every
        // response reaches the view, whatever its body or code.
        mModule.refuse(sessionId, roomId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<GiveUpKeepEntity>>() {

            @Override
            public void onResult(BaseEntity<GiveUpKeepEntity> data, int code) {
                handleRefuseResult(data, code);
            }

            void handleRefuseResult(BaseEntity<GiveUpKeepEntity> data, int code) {
                mView.handleComeAgain(data, code);
            }


        }));
    }

    /**
     * 放弃续存回调
     */
    public void requestComeAgain(final String sessionId, String machineId) {
        // Sends machineId rather than a room id; the response is filtered before it reaches the
        // view.
        mModule.giveupKeep(sessionId, machineId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<GiveUpKeepEntity>>() {
                    @Override
                    public void onResult(BaseEntity<GiveUpKeepEntity> data, int code) {

                        handleGiveUpKeepResult(data, code);
                    }

                    void handleGiveUpKeepResult(BaseEntity<GiveUpKeepEntity> data, int code) {
                        // A null body or a code other than 200 is dropped, so the view hears only
                        // of successful responses.
                        if (data == null) {
                            return;
                        }

                        // This checks the code field inside the body, not the code argument; both
                        // are still passed to the view. For example, a body with code 200 reaches
                        // handleComeAgain, while one with code 500 is dropped.
                        if (data.code != 200) {
                            return;
                        }

                        mView.handleComeAgain(data, code);
                    }
                }
        ));
    }

    /**
     * 获取中奖提示文字
     */
    public void loadRecordTitle(final String sessionId, final int configId) {
        // downfrom is App.downLoadUrl and os is always "android". This uses Tcallback rather than
        // NetCallback.
        mModule.getRecordTitle(sessionId, App.downLoadUrl, "android").enqueue(new Tcallback<BaseEntity<RecordTitle>>() {
            @Override
            public void onCallback(BaseEntity<RecordTitle> data, int id) {
                handleRecordTitle(data, id);
            }

            void handleRecordTitle(BaseEntity<RecordTitle> data, int id) {
                // The view receives the caller's configId as its code, not the callback id.
                mView.showRecordTitle(data, configId);
            }
        });
    }

    /**
     * Sends sessionId, actId and flow to shareActMaxReward and hands the response body to the view
     * as red-envelope data.
     */
    public void loadRedEnvelope(final String sessionId, final String actId, final String flow) {
        // Raw Tcallback, so data is cast unchecked below. The callback id is not passed on.
        mModule.shareActMaxReward(sessionId, actId, flow).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object data, int id) {
                handleRedEnvelope((BaseEntity<String>) data, id);
            }

            void handleRedEnvelope(BaseEntity<String> data, int id) {
                // Only the body is passed, so the view gets no status code and must judge success
                // from data alone.
                mView.showRedEnvelopeData(data);
            }
        });
    }
}
