/*
 * Groups small event classes that are sent as messages. Each nested class is one event kind, and
 * its public fields, if any, carry the payload. Empty classes signal by their type alone, so a
 * receiver tells events apart by class, not by content. Only ChangeStatusBarColor has a
 * constructor. The rest are built with the default constructor and filled in field by field.
 */
package com.talrera.bean;

import com.talrera.bean.live.LiveRoomBean;

public class EventTypes {

    public static class DissmissProgressDialog {

    }

    public static class UpdateCountDown {
        public long time;
    }

    public static class ShrinkData {
        public String avatar;
        public String roomId;
    }

    /**
     * 支付宝支付成功后发送
     */
    public static class ALPaySuccess {
    }

    /**
     * 微信支付完成后发送
     */
    public static class WeiXinPaySuccess {
    }

    public static class UpdateWifiState {
        public String desc;
    }

    public static class UpdateDollDesc {
        public int position;
    }

    public static class ShowRankChangeWindow {
        public String type;
    }

    public static class HideHomePageTabHost {

    }

    /**
     * 更新排行页面
     */
    public static class UpdateRankingPage {
    }

    /**
     * 更新闪购倒计时
     */
    public static class UpdateShanGouCountDown {
        public String countDownText;
        public boolean isClose;
    }

    public static class PaySuccessRoomShangou {

    }

    public static class EarnHeadwearSuccess {

    }

    public static class SendBajiLog {

    }

    /**
     * Declaring this constructor removes the default one, so every instance must be created with a
     * color.
     */
    public static class ChangeStatusBarColor {
        public ChangeStatusBarColor(int color) {
            this.color = color;
        }

        public int color;
    }

    public static class UpdateSubscriStatuEvent {
        public boolean isSubscrition;
    }

    /**
     * 直播间关闭
     */
    public static class AudienceClose {
        /**
         * Holds the room bean by reference. It is null unless the sender assigns it before
         * sending.
         */
        public LiveRoomBean liveRoomBean;
    }

    public static class WaWaJiGuide {

    }

    public static class TopCamera {
    }

    public static class GiveUpKeep {
    }

    public static class CancelBaji {
    }

    public static class AddressBook {

    }

    public static class RequestMyGoldEvent {

    }

    public static class ClearOtherLive {

    }

    public static class TabHostAnimationFinish {

    }

    /**
     * shareType is a plain int with no named values here, so sender and receiver must agree on its
     * codes.
     */
    public static class ShareGetPath {
        public String path;
        public int shareType;
    }
}
