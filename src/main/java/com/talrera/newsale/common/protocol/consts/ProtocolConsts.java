package com.talrera.newsale.common.protocol.consts;

/**
 * @Description 协议的一些定义的参数
 */
public interface ProtocolConsts {

    /**
     * 指令定义
     */
    interface Command{

        //心跳
        Byte PING_RQ = 1;// 请求
        Byte PONG_RP = -1;// 回复

        //单机游戏
        Byte SINGLE_GAME_RQ = 2;// 请求
        Byte SINGLE_GAME_RP = -2;// 回复

        //群组游戏
        Byte GROUP_GAME_RQ = 3;// 请求
        Byte GROUP_GAME_RP = -3;// 回复

        //单机通知消息
        Byte SINGLE_NOTICE_RQ = 4;// 请求
        Byte SINGLE_NOTICE_RP = -4;// 回复

        //多人通知消息
        Byte GROUP_NOTICE_RQ = 5;// 请求
        Byte GROUP_NOTICE_RP = 5;// 回复

        //单机系统消息
        Byte SINGLE_SYSTEM_RQ = 6;// 请求
        Byte SINGLE_SYSTEM_RP = -6;// 回复

        //多人系统消息
        Byte GROUP_SYSTEM_RQ = 7;// 请求
        Byte GROUP_SYSTEM_RP = -7;// 回复

        //登录
        Byte LOGIN_RQ = 8;// 请求
        Byte LOGIN_RP = -8;// 回复
    }

    /**
     * 系统类型
     */
    interface SystemMessageType {
        //系统消息
        String SYSTEM = "system";

        //活动消息
        String ACTIVITY = "activity";

        //经济消息
        String ECONOMY = "economy";

        //订单消息
        String ORDER = "order";
    }

    /**
     * 抽奖玩法类型
     */
    interface GameType {
        //幸运抽奖
        String LUCKY = "lucky";

        //扭蛋
        String EGG = "egg";

        //真心话大冒险
        String DARE = "dare";
    }
}
