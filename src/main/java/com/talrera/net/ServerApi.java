package com.talrera.net;

import com.talrera.bean.FloatIcon;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.task.TaskBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints. Each method only builds a Call, and nothing is sent until the Call is
 * executed or enqueued. Paths have no leading slash, so they resolve under the path of the
 * Retrofit base URL. Every parameter goes in the query string, including the sessionId on the
 * payment calls. Retrofit leaves out a query parameter whose value is null, so the String page
 * parameters can be omitted, but the int ones in activitylist cannot. luckyGameStart sends its
 * payType argument under the key "playType". When a response is handled by Tcallback, its type
 * must extend BaseEntity, or the callback receives ERROR.
 */
public interface ServerApi {

    /**
     * 充值列表
     *
     * @return 充值列表
     */
    @GET("amountController/purchaseItem")
    Call<AmountPurchaseItem> purchaseItem();

    /**
     * 获取游戏记录列表
     *
     * @param lookType 查看类型
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @return gameRecordlist
     */
    @GET("business/gameRecord/list")
    Call<GameRecordlist> gameRecordlist(@Query("lookType") String lookType, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 获取游戏记录详情
     *
     * @param lookType     查看类型
     * @param gameRecordId 记录id
     * @return gameRecordInfo
     */
    @GET("business/gameRecord/gameRecordInfo")
    Call<GameRecordInfo> gameRecordInfo(@Query("lookType") String lookType, @Query("gameRecordId") String gameRecordId);

    /**
     * 红包房的记录
     *
     * @param roomId    房间id
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @return luckyBagRecord
     */
    @GET("luckybag/room/luckyBagRecord")
    Call<LuckyBagRecord> luckyBagRecord(@Query("roomId") String roomId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * 首页悬浮图标
     *
     * @return floatIcon
     */
    @GET("business/home/floatIcon")
    Call<FloatIcon> floatIcon();

    /**
     * 用户任务列表
     *
     * @param sessionId 用户标识
     * @param version   版本标识
     * @return 任务列表
     */
    @GET("task/userTasks")
    Call<TaskBean> userTasks(@Query("sessionId") String sessionId, @Query("version") String version);

    /**
     * 领取任务奖励
     *
     * @param sessionId 用户标识
     * @param taskId    任务标识
     * @return 奖励结果
     */
    @GET("task/reward")
    Call<Reward> reward(@Query("sessionId") String sessionId, @Query("taskId") String taskId);

    /**
     * 活动列表
     *
     * @param pageNo   页码
     * @param pageSize 页面大小
     * @return 活动列表
     */
    @GET("business/activity/list")
    Call<Activitylist> activitylist(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 房间观众
     *
     * @param roomType 房间类型
     * @param roomId   房间id
     * @return 房间观众
     */
    @GET("business/room/getRoomAudience")
    Call<GetRoomAudience> getRoomAudience(@Query("roomType") String roomType, @Query("roomId") String roomId);

    /*****************************************   红包  ****************************************************/

    /**
     * 进入红包房接口
     *
     * @param roomId 房间id
     */
    @GET("luckybag/room/enterLuckyRoom")
    Call<EnterLuckyRoom> enterLuckyRoom(@Query("roomId") String roomId);

    /**
     * 红包房详情接口
     * @param roomId 房间id
     */
    @GET("luckybag/room/luckyBagDetail")
    Call<LuckyBagDetail> luckyBagDetail(@Query("roomId") String roomId);

    /**
     * 游戏开始接口
     * @param roomId  房间id
     * @param payType 玩法类型
     */
    @GET("luckybag/game/luckyGameStart")
    Call<LuckyGameStart> luckyGameStart(@Query("roomId") String roomId, @Query("playType") String payType );

    /**
     * 游戏结果接口
     *
     * @param orderId 游戏接口返回的订单号
     * @return 游戏结果
     */
    @GET("luckybag/game/resultLuckyGame")
    Call<ResultLuckyGame> resultLuckyGame(@Query("orderId") String orderId);

    /**********************************************************************************************/

    /**
     * 商品秒杀支付
     */
    @GET("alipay/secKillCreateOrder")
    Call<AliPayBean> secKillCreateOrder(@Query("sessionId")String sessionId, @Query("banner_id")String banner_id,
                                        @Query("seckill_id")String seckill_id, @Query("platform")String platform, @Query("site")String site);


    /**
     * 秒杀支付wx
     * */
    @GET("wx/secKillUnifiedorder")
    Call<WeiXinPayInfoBean> secKillUnifiedorder(@Query("sessionId")String sessionId, @Query("banner_id")String banner_id,
                                                @Query("seckill_id")String seckill_id, @Query("platform")String platform, @Query("site")String site);

}
