/*
 * Declares the app's HTTP endpoints for Retrofit: each method pairs a GET path, relative to the
 * Retrofit instance's base URL, with query or path parameters and the type the response body is
 * parsed into. Calling a method sends nothing; it returns a Call that the caller must execute or
 * enqueue, and a callback such as NetCallback then receives the parsed body. Most responses are
 * declared as BaseEntity wrappers, whose code field NetCallback checks, while several return their
 * bean directly or as a raw Object or JSONObject. Many methods pass sessionId as an ordinary query
 * parameter, so it becomes part of the request URL.
 */
package com.talrera.net;

import com.lljjcoder.bean.City;
import com.talrera.bean.AwardNumInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CallBackFriendInfoBean;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.CatchRoomInfoBean;
import com.talrera.bean.CoupnEntity;
import com.talrera.bean.Data;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.bean.HelpSwitchEntity;
import com.talrera.bean.HomeIcon;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.bean.MyAwardInfoBean;
import com.talrera.bean.MyCenterAdEntity;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.bean.RankingsEntity;
import com.talrera.bean.RecommendBoxBean;
import com.talrera.bean.RecommendRoomInfoBean;
import com.talrera.bean.RrcommedDollEntity;
import com.talrera.bean.SignNoticeBean;
import com.talrera.bean.SysConfigEntity;
import com.talrera.module.appeal.SwitchInfo;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.cash.bean.Cash;
import com.talrera.module.cash.bean.CashBill;
import com.talrera.module.cash.bean.CashItem;
import com.talrera.module.cash.bean.ConvertItem;
import com.talrera.module.coin.buycoin.ProductInfo;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.dolls.dollfavorites.DollsCollectionEntity;
import com.talrera.module.dolls.dollsorder.DefaultAddress;
import com.talrera.module.inviteqrcode.InviteFriendListBean;
import com.talrera.module.kefu.GreetingResponse;
import com.talrera.module.main.MainTextHolder;
import com.talrera.module.main.NewLoginSignBean;
import com.talrera.module.myinfo.SecBanner;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.order.OrderInfo;
import com.talrera.module.rankings.HeadwearEntity;
import com.talrera.module.rankings.HistoryRankingsTwoBean;
import com.talrera.module.thematic.ThematicEntity;
import com.talrera.module.wawajiLive.ResultInfo;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * connect to the server with the ports,methods and parameters
 */
public interface DollService {

    /**
     * get all dolls' names
     *
     * @return all dolls' names
     */
    @GET("sys/allDollNicknames")
    Call<BaseEntity<String>> getAllWawaNickList();
    //----------------------------------coupon and order---------------------------

    /**
     * order the dolls
     *
     * @param submitId
     * @param exchangeGoodVo
     * @return exchange back result
     */
    @GET("order/exchangeGood")
    Call<BaseEntity<DollsExchangeInfo>> exchangeGoods(@Query("sessionId") String sessionId, @Query("submitId") String submitId, @Query("exchangeGoodVo") String exchangeGoodVo);

    // ----------------------------user center---------------------------------
    /**
     * get qrCode
     *
     * @param sessionId
     * @param appname
     * @param isNew
     */
    @GET("userController/myInvitePicture")
    Call<Object> getQRCode(@Query("sessionId") String sessionId, @Query("appname") String appname, @Query("isNew") String isNew);

    /**
     * get invite info
     *
     * @return InviteFriendInfoBean
     */
    @GET("user/user/myInviteInfo")
    Call<InviteFriendInfoBean> getInviteInfo();

    /**
     * get invited friend list
     *
     * @param start
     * @param pageSize
     * @param sessionId
     * @return InviteFriendListBean
     */
    @GET("chargeController/inviteFriendList")
    Call<BaseEntity<InviteFriendListBean>> reqInvitedList(@Query("start") String start, @Query("pageSize") String pageSize, @Query("sessionId") String sessionId);

    // ---------------------signNew----------------------
    @GET("userController/loginsignnew")
    Call<BaseEntity<NewLoginSignBean>> loginSignNew(@Query("sessionId") String sessionId, @Query("uuid") String uuid);

    /**
     * The Java parameter is named version, but Retrofit sends it under the key signVer; the
     * annotation, not the parameter name, decides the query key.
     */
    @GET("userController/signrewardnew")
    Call<BaseEntity<MainTextHolder>> signNewReward(@Query("sessionId") String sessionId, @Query("uuid") String uuid, @Query("signVer") String version,
                                                   @Query("signId") String signId);

    /**
     * type is an int, which Retrofit writes as its decimal text, so passing 2 adds type=2 to the
     * URL.
     */
    @GET("userController/handleSignNotice")
    Call<SignNoticeBean> getSignNotice(@Query("sessionId") String sessionId, @Query("type") int type);

    /**
     * 发送短信邀请
     *
     * @param phone 手机号
     * @return BaseEntity
     */
    @GET("user/user/sendSMSInvitation")
    Call<BaseEntity> sendSMS(@Query("phone") String phone);

    /**
     * request home icon data
     *
     * @return HomeIcon
     */
    @GET("business/home/icon")
    Call<HomeIcon> getHomeIcon();

    /**
     * 获取未使用的优惠券列表
     *
     * @return BaseEntity
     */
    @GET("economy/coupon/couponNouseList")
    Call<BaseEntity<CoupnEntity>> getCouponNouseList(@Query("type") String type);

    /**
     * get user all orders
     *
     * @param sessionId
     * @param page      page num
     * @param pageSize
     * @return OrderInfo, include all orders
     */
    @GET("order/orderList")
    Call<BaseEntity<OrderInfo>> requestAllOrder(@Query("sessionId") String sessionId, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 领取头饰
     */
    @GET("userController/handleReceiveAvatar")
    Call<BaseEntity> handleReceiveHeadwear(@Query("sessionId") String sessionId);

    //----------------商城（礼币购买）---------------------------------------------------//
    @GET("amountController/purchaseItem")
    Call<BaseEntity<ProductInfo>> requestPurchaseItemDate(@Query("sessionId") String sessionId, @Query("platform") String platform, @Query("appname") String appname);

    /**
     * 所有新版我的订单列表的获取
     */
    @GET("business/order/orderList")
    Call<BaseEntity<OrderInfo>> requestAllNewOrder(@Query("status") int status, @Query("lookType") int moduleType, @Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取自己准备分享的数据
     *
     * @return
     */
    @GET("shareController/shareWeekRecord")
    Call<RankDialogShareBean> getInvitedRankShare(@Query("sessionId") String sessionId, @Query("platform") String platform);

    /**
     * 获取所有地区
     *
     * @return
     */
    @GET("user/sys/region")
    Call<City> region();

    /**
     * Both values are Strings; Retrofit leaves a query parameter out of the URL when its value is
     * null, so a null callId sends only sessionId.
     */
    @GET("activity/callUser")
    Call<CallBackFriendInfoBean> reqCallFriendsBack(@Query("sessionId") String sessionId, @Query("callId") String callId);

    /**
     * data is typed as org.json JSONObject rather than a bean, so callers read its fields by key
     * instead of through named members.
     */
    @GET("roomController/callWorkerPullDoll")
    Call<BaseEntity<JSONObject>> reqPutDoll(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * Takes no parameters, so every call builds exactly the same URL.
     */
    @GET("user/sys/sysConfig")
    Call<BaseEntity<SysConfigEntity>> getSysConfig();

    /**
     * 获取我的奖品信息
     *
     * @param pageno
     * @return
     */
    @GET("user/user/userProduct")
    Call<BaseEntity<MyAwardInfoBean>> reqMyAward(@Query("pageNo") int pageno, @Query("pageSize") int pageSize, @Query("lookType") int lookType);

    /**
     * Parameterless like getSysConfig, but the body is declared as AwardNumInfo itself rather than
     * a BaseEntity wrapper.
     */
    @GET("user/user/userProductNum")
    Call<AwardNumInfo> getAwardNum();

    /**
     * Declared with a raw BaseEntity, so data carries no type argument for the caller; collectType
     * is sent as a String, not a number.
     */
    @GET("userController/collectDoll")
    Call<BaseEntity> collectDolls(@Query("sessionId") String sessionId, @Query("dollId") String dollId, @Query("collectType") String collectType);

    /**
     * Only sessionId is sent, and the whole body is declared as HistoryRankingsTwoBean.
     */
    @GET("rankController/findHistoryRankList")
    Call<HistoryRankingsTwoBean> getHisTwoList(@Query("sessionId") String sessionId);

    /**
     * 更换绑定手机号
     *
     * @param phone
     * @return
     */
    @GET("user/user/changePhone")
    Call<BaseEntity<JSONObject>> reqBindPhone(@Query("phone") String phone, @Query("verifyCode") String verifyCode);

    /**
     * 获取公告
     *
     * @param platform
     * @return
     */
    @GET("bulletin/bulletin_list")
    Call<BaseEntity<Announcement>> reqAnnounce(@Query("platform") String platform);

    /**
     * 获取广告栏内容
     *
     * @param sessionId
     * @return
     */
    @GET("userController/getAdvertiseInfo")
    Call<BaseEntity<MyCenterAdEntity>> reqAdList(@Query("sessionId") String sessionId, @Query("os") String os);

    /**
     * No parameters; the switch data arrives as HelpSwitchEntity inside BaseEntity.
     */
    @GET("HelpController/helpSwitch")
    Call<BaseEntity<HelpSwitchEntity>> reqHelpSwitch();


    /**
     * 上报日志
     *
     * @param userId
     * @param platform
     * @param appname
     * @param logListStr
     * @return
     */
    @GET("log/index")
    Call<JSONObject> reportLog(@Query("user_id") String userId, @Query("app") String platform, @Query("os") String appname, @Query("fileid") String logListStr);


    /**
     * The Java parameter requestCode is sent under the query key type, so the value passed must be
     * what the endpoint expects for type.
     */
    @GET("switch/querySwitch")
    Call<BaseEntity<SwitchInfo>> reqSwitch(@Query("sessionId") String sessionId, @Query("type") String requestCode);

    //领取头饰
    @GET("userController/userReceiveAvatar")
    Call<BaseEntity<HeadwearEntity>> reqHeadwearWindowData(@Query("sessionId") String sessionId, @Query("type") int type);

    //兑换信息
    @GET("roomController/getExchangeDollPlan")
    Call<BaseEntity<ExchangePlan>> reqExchangePlan(@Query("userId") String userId, @Query("dollId") String dollId, @Query("orderId") String orderId);

    /**
     * Data here is com.talrera.bean.Data from the imports, not one of the nested Data classes in
     * this package. logList travels as one query String, so its length adds straight to the URL
     * length.
     */
    @GET("log/holdMachineLog")
    Call<BaseEntity<Data>> sendHoldMachineLog(@Query("userId") String userId, @Query("machineId") String machineId, @Query("flow") String flow, @Query("logList") String logList);

    //拉黑用户
    @GET("roomController/playerForbiddenRoomUser")
    Call<BaseEntity<JSONObject>> banUser(@Query("sessionId") String sessionId, @Query("roomId") String roomId, @Query("forbiddenUserId") String forbiddenUserId);

    /**
     * 获取推荐房间娃娃列表
     *
     * @param sessionId
     * @param start
     * @param pageSize
     * @return
     */
    @GET("roomController/recommendRoomInfo")
    Call<CatchRecommendDollsBean> reqCatchRooms(@Query("sessionId") String sessionId, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 获取捕捉直播间内容
     *
     * @param sessionId
     * @param roomid
     * @return
     */
    @GET("roomController/recommendRoomAvatar")
    Call<CatchRoomInfoBean> reqCatchRoomInfo(@Query("sessionId") String sessionId, @Query("roomId") String roomid);

    /**
     * Unlike reqCatchRooms, this takes a roomId and no paging arguments, and its body is declared
     * as RecommendRoomInfoBean directly.
     */
    @GET("roomController/newRecommendRoom")
    Call<RecommendRoomInfoBean> reqNewRecommendRooms(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * 获取主页推荐娃娃
     */
    @GET("roomController/recommendDollList")
    Call<BaseEntity<RrcommedDollEntity>> reqRecommend();

    /**
     * Sends only sessionId; reqRankList adds rankType and paging on top of that.
     */
    @GET("rankController/findLastRankList")
    Call<BaseEntity<LastRankingsEntity>> reqLastRakingsList(@Query("sessionId") String sessionId);

    /**
     * pageNo and pageSize are ints that Retrofit turns into decimal text, so pageNo 1 and pageSize
     * 20 add pageNo=1&pageSize=20 after rankType.
     */
    @GET("rankController/findRankList")
    Call<BaseEntity<RankingsEntity>> reqRankList(@Query("sessionId") String sessionId, @Query("rankType") String rankType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * Session-only request whose data is parsed as RecommendBoxBean.
     */
    @GET("userController/boxRecommend")
    Call<BaseEntity<RecommendBoxBean>> reqRecommendBox(@Query("sessionId") String sessionId);

    /**
     * Paged with page and pageSize, the same keys as requestAllOrder, while other lists here use
     * start, pageNo, pageNumber or pagebegin.
     */
    @GET("userController/collectionDolls")
    Call<BaseEntity<DollsCollectionEntity>> reqUserDollsCollections(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Keys the user by lowercase userid, not sessionId; a null seekDollName is left out of the URL
     * altogether.
     */
    @GET("roomController/userdolls")
    Call<BaseEntity<UserDollsEntity>> reqSearchUserDolls(@Query("userid") String userId, @Query("start") int start, @Query("pageSize") int pageSize, @Query("status") int status, @Query("seekDollName") String seekDollName);

    /**
     * Also sends lowercase userid, whereas reqExchangePlan and sendHoldMachineLog use the key
     * userId.
     */
    @GET("userController/getDefaultAddr")
    Call<BaseEntity<DefaultAddress>> getDefaulAddr(@Query("userid") String userId);

    /**
     * taskId is sent as a String, and the reply's data is parsed as SecBanner.
     */
    @GET("task/completeTask")
    Call<BaseEntity<SecBanner>> completeTask(@Query("sessionId") String sessionId, @Query("taskId") String taskId);

    /**
     * data is declared as List<ConvertItem>; Retrofit passes this full generic type to the
     * converter, so the JSON there must be an array.
     */
    @GET("sys/api/tocoin/items")
    Call<BaseEntity<List<ConvertItem>>> reqConvertList(@Query("sessionId") String sessionId);

    /**
     * Same shape as reqConvertList, with CashItem elements.
     */
    @GET("sys/api/redpackage/cash")
    Call<BaseEntity<List<CashItem>>> reqWithdrawList(@Query("sessionId") String sessionId);

    // reqWithdraw sessionId rmb account name
    @GET("amountController/api/withDrawBywx")
    Call<BaseEntity<Cash>> reqWithdraw(@Query("sessionId") String sessionId, @Query("rmb") int rmb, @Query("account") String account, @Query("name") String name);

    //reqConvertCoin sessionId count
    @GET("amountController/api/convertCoins")
    Call<BaseEntity<Cash>> reqConvertCoin(@Query("sessionId") String sessionId, @Query("count") long count);

    /**
     * catchIds is a single String, so several ids have to be combined by the caller before this
     * call; there is no list parameter.
     */
    @GET("user/user/exchangeScore")
    Call<BaseEntity<JSONObject>> reqConvertCredit(@Query("catchIds") String catchIds);

    // reqCashDetail sessionId []
    @GET("amountController/api/withdrawflow")
    Call<BaseEntity<CashBill>> reqCashDetail(@Query("sessionId") String sessionId, @Query("pagebegin") int begin, @Query("pagecount") int count);

    /**
     * The Java parameter from is sent as requestfrom; data is typed as Object, so callers must
     * check or cast it themselves.
     */
    @GET("sys/api/ad/float_icon")
    Call<BaseEntity<Object>> reqFloatButton(@Query("sessionId") String sessionId, @Query("version") String version, @Query("requestfrom") String from);

    /**
     * Session-only query returning the same Cash type as reqWithdraw and reqConvertCoin.
     */
    @GET("amountController/api/user/rmb")
    Call<BaseEntity<Cash>> reqCash(@Query("sessionId") String sessionId);

    /**
     * Session-only query whose data is parsed as AlipayAccount.
     */
    @GET("sys/api/isbindingalipay")
    Call<BaseEntity<AlipayAccount>> reqAlipayStatus(@Query("sessionId") String sessionId);

    /**
     * The query keys are alipayacount and alipayname exactly as spelled in the annotations;
     * changing that spelling changes what the server receives.
     */
    @GET("sys/api/bindingAlipay")
    Call<BaseEntity<JSONObject>> bindAlipay(@Query("sessionId") String sessionId, @Query("alipayacount") String alipayacount, @Query("alipayname") String alipayname);

    @GET("Tenants/{tenant}/robots/visitor/greetings/app")
    Call<GreetingResponse> reqGreeting(@Path("tenant") String tenant);

    /**
     * Paged with pageNumber and pageSize; thematicTypeId travels as a String.
     */
    @GET("thematic/thematicDollList")
    Call<BaseEntity<ThematicEntity>> reqThematicData(@Query("sessionId") String sessionId, @Query("thematicTypeId") String thematicTypeId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //result
    @GET("game/getGameResult")
    Call<BaseEntity<ResultInfo>> reqGameResult(@Query("flow") String flow, @Query("isNew") String isNew);
}
