/*
 * Presenter for the dolls order screen; both overrides have empty bodies.
 */
package com.talrera.module.dolls.dollsorder;

public class DollsOrderPresenter extends IDollsOrderMVP.Presenter{

    @Override
    protected void initRequest() {

    }

    @Override
    public void queryOrderInfo(String orderNo) {

    }

}
