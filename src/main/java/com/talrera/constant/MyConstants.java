/*
 * Holds app-wide integer codes and string keys as static fields. The int constants are told apart
 * only by their numbers, so wherever they are compared, constants with equal values act as one.
 * The final String constants are fixed key texts. A handful of non-final static fields (dispatch
 * addresses, IMEI, room and doll identifiers, a timing marker, guide flags) form mutable global
 * state that any class can read and overwrite. This class does no synchronization on them.
 */
package com.talrera.constant;

public class MyConstants {

    /**
     * Event codes in this first block run from 1000 to 1015, plus 1022. A receiver that switches
     * on the number cannot tell apart two constants with the same value, so a new code needs a
     * number not already used where it is compared.
     */
    public static final int EVENT_MAIN_FLUSH = 1000; // 刷新
    public static final int EVENT_MAIN_FLUSH_DOT = 1001; // 刷新
    public static final int EVENT_MAIN_FLUSH_DOT_2 = 1002; // 开播红点
    public static final int EVENT_WWJ_LIST_FLUSH = 1003; // wwj_list刷新
    public static final int EVENT_ENTERROOM_AGAIN = 1004; // 重新进房间
    public static final int EVENT_SCROLL_TO_BOTTOM = 1005; //  消息到达底部
    public static final int EVENT_SHOW_WW_BANGDAN = 1006; //  显示娃娃榜单
    public static final int EVENT_SHOW_WW_DETAIL = 1007; //  显示娃娃详情
    public static final int EVENT_APP_UPDATE = 1008; //  升级
    public static final int EVENT_APP_IGNORE_UPDATE = 1009; //  忽略升级
    public static final int EVENT_ACT_DOT = 1010; //  活动红点
    public static final int EVENT_ORDER_COMMIt = 1011; //  下单成功
    public static final int EVENT_ACT_DOT_MYINFO_REMOVE = 1012; //  我的页面去掉红点消息
    public static final int EVENT_SHARED = 1013; //  发起分享
    public static final int EVENT_ORDER_FLUSH = 1014; //  刷新页面
    public static final int EVENT_INFO_AD = 1015; //  系统未读消息
    public static final int EVENT_SHOW_DOLL = 1022; //  弹出娃娃预约弹窗

    /**
     * ReqImei, ReqDollRecord and EVENT_MAIN_FLUSH all equal 1000, and ReqExGoogs equals
     * EVENT_MAIN_FLUSH_DOT_2 at 1002. These values are interchangeable wherever the ints are
     * compared.
     */
    public static final int ReqImei = 1000;
    public static final int ReqExGoogs = 1002;
    public static final int ReqDollRecord = 1000;

    /**
     * The second event block starts at 2001. EVENT_CANCEL_WXPAY and ReqBindAlipay both hold 2001.
     */
    public static final int EVENT_CANCEL_WXPAY = 2001; //  取消微信支付
    public static final int EVENT_LOGIN = 2002; //  登录成功
    public static final int ReqBindAlipay = 2001;
    public static final int EVENT_KEFU_MSG = 2003; //  客服消息绑定
    public static final int EVENT_BIND_CLOSE = 2004; //  绑定手机号页面关闭
    public static final int EVENT_FLUSH_CATCH_RECORD = 2005; //  webview 进房间成功  刷新记录
    public static final int EVENT_WEB_CLOSE = 2006; //  webview 关闭
    public static final int EVENT_DOLL_COUNT = 2007; //  娃娃数量
    public static final int EVENT_HUAWEI_PAY = 2008; //  华为支付成功
    public static final int EVENT_HUAWEI_PAY2 = 2009; //  华为取消支付
    public static final int EVENT_ALIPAY_CANCEL = 2010; //  支付宝支付取消
    public static final int EVENT_ALIPAY_SUCCESS = 2011; //  支付宝支付成功
    public static final int EVENT_FLUSH_PURCHASE = 2012; //  购买成功刷新主页
    public static final int EVENT_HUAWEI_PAY_POSTAGE = 2013; //  华为支付邮费
    public static final int EVENT_ZHIBOJIAN_GUIDE_FINISH = 2014; //  指南完成
    public static final int EVENT_MAINTAIN = 2015; //  系统维护
    public static final int EVENT_REFRESH_COUPON = 2016; //  优惠券
    public static final int EVENT_REFRESH_COIN = 2017; //  金币
    public static final int EVENT_BAJI_MONGOLIAN = 2018; //  八极梦工厂娃写了
    public static final int EVENT_AL_PAY = 2019; //  支付宝支付成功
    /**
     * The number 2020 is not assigned, so the sequence goes from 2019 straight to 2021.
     */
    public static final int EVENT_NetWork_Change = 2021; //  网络状态变化
    public static final int EVENT_FLUSH_ORDER_DETAIL = 2022; //  订单列表详情页面 支付成功
    public static final int EVENT_REFRESH_WEB = 2023; //  刷新首页活动
    public static final int EVENT_BIND_CLOSE_LAST = 2024; //  绑定手机号刷新上一页
    /**
     * Holds 2024, the same number as EVENT_BIND_CLOSE_LAST, so a check that matches 2024 fires for
     * either name.
     */
    public static final int EVENT_OPERATDOLL_ERROR = 2024; //  操作出错回到主页
    public static final int EVENT_REFRESH_invite = 2025; //  刷新我的邀请码
    public static final int EVENT_CHECK_NOTIFITY_MYDOLLS = 2026; //  查看fragmentMyDolls通知是否开启
    public static final int EVENT_MAIN_FLUSH_DOT_REFRESH = 2027; //  主页刷新
    public static final int EVENT_EGG_COUPON_REFRESH = 2028; //  正在使用的优惠券 添加券
    public static final int EVENT_VERIFICATION_CODE = 2029; //  发送验证码 计时
    public static final int EVENT_REFRESH_MYBALANCE = 2030; //  个人中心 我的钱包的刷新



    /**
     * 用户协议--我已认真阅读
     */
    public static final String CHECK_STATEMENT_DIALOG = "check_statement_dialog";
    /**
     * 满减活动
     */
    public static final String ACTIVITY_DIALOG = "activity_dialog";
    /**
     *SharePreferences 中的head中存储的环境变量值
     */
    public static final  String ENVIRONMENT_SELECET = "environment_selecet";
    /**
     * 倒计时类型 秒杀
     */
    public static final String COUNT_DOWN_TYPE_MIAOSHA = "miaosha";
    /**
     * Final String fields with literal values are compile-time constants, so their text is copied
     * into every class that uses them. A class compiled separately against an older value keeps
     * the old text until it is rebuilt.
     */
    public static final String SAVE_MY_ACCOUNT_DATA = "save_my_account_data";
    public static final String SAVE_GET_ALL_WAWA_NICK_LIST_TIME = "save_get_all_wawa_nick_list_time";

    /** 分发存储
     */
    public static String DISPATCH_1;
    /**
     * Non-final and null until assigned, because nothing in this class gives it a value.
     */
    public static String DISPATCH_2;
    /**
     * The initializer copies DISPATCH_1 once, when the class is initialized, and at that point
     * DISPATCH_1 is still null. A later assignment to DISPATCH_1 does not change this field, so
     * the two must be set separately.
     */
    public static String DISPATCH_ADDRESS = DISPATCH_1;//默认dispatch地址
    /**
     * Non-final and starts empty, so readers see whatever value was last written by any class.
     */
    public static String IMEI = "";

    /**
     * PERMISSION_SETTING_REQUEST is final, while this field and ReqBuyCoin are not. These two can
     * therefore be reassigned at runtime, and every reader gets the latest value. This field
     * starts at 1000, the same number as ReqImei.
     */
    public static int PERMISSION_GROUP_STORAGE_RESULT_CODE = 1000;
    public static final int PERMISSION_SETTING_REQUEST = 156;
    public static int ReqBuyCoin = 1010;

    public static final String ApkUrl = "apk_url";

    /**
     * The eight floating-button identifiers are short lowercase words. Comparisons match them by
     * exact text, so changing one changes what every comparison against that field accepts.
     */
    public static final String FloatButtonHome = "home";
    public static final String FloatButtonRank = "rank";
    public static final String FloatScoreMall = "mall";
    public static final String FloatButtonWawaLive = "live";
    public static final String FloatButtonCharge = "charge";
    public static final String FloatButtonPersonalCenter = "user";
    public static final String FloatButtonCatch = "catch";
    public static final String FloatButtonWawa = "doll";

    /**
     * 消耗品 捕获记录
     */
    public static final String CAPSULE_MACHINE = "capsule_machine";

    /**
     * 分发key
     */
    //主版本
    public static final String MAIN_NOW_VERSION = "main_now_version";
    //远程mainfest
    public static final String VersionInfo = "alwefjinfo";
    //本地versionDot
    public static final String VersionDot = "versionDot";
    // 服务器apk最新版本
    public static final String LastVerison = "latest_ver";
    // 是否仅wifi强制升级
    public static final String PassUpdate = "pass_update";
    // 邀请码
    public static final String InviteCode = "ivt_cd";
    // 邀请二维码
    public static final String InviteQrCode = "ivt_qrcd";
    // 邀请奖励
    public static final String InviteReward = "InviteReward";
    // 是否显示邮费通知
    public static String Postage = "postage";
    // 主页 是否 显示 邮费提示
    public static final String SHOW_ORDER_POSTAGE = "show_order_postage";
    // 邀请二维码本地地址
    public static final String InviteQrCodeLocal = "invite_qrCode_local";
    // 邀请无id二维码显示
    public static final String InviteQrCode_NoId = "inviteqrcode_noid";
    //首页中间banner数据
    public static final String MAIN_MID_BANNER = "mid_banner";
    //首页designer_works日期
    public static final String MAIN_WWJ = "main_wwj";
    //首页大banner数据
    public static final String MAIN_BANNER = "main_banner";
    //首页amount数据
    public static final String MAIN_DOLLS = "main_dolls";
    //是否显示指引界面
    public static final String IS_SHOW_GUIDE = "is_show_guide";
    //是否显示爆机指引界面
    public static final String IS_SHOW_BAOJIA_GUIDE = "is_show_baojia_guide";
    //首页金刚button数据
    public static final String MAIN_BUTTON = "main_button";
    //首页专题活动数据
    public static final String MAIN_THEMATIC = "main_thematic";
    // 未处理APP版本号
    public static final String APPPRAISEDIALOG_APP_SUM = "apppraisedialog_app_sum";
    // 评价有礼弹窗
    public static final String APPPRAISEDIALOG = "apppraisedialog";
    // 短信渠道 华为  魅族
    public static final String CHANNEL_HUAWEI = "huaweidevice.com";
    /**
     * Both channel values hold domain-style text rather than snake_case keys. Matching a channel
     * means comparing against this exact text.
     */
    public static final String CHANNEL_MEIZU = "meizu.com";
    //websocket 拿
    public static String MY_YUYUE_ROOMID_SID_GAME = "";
    //游戏 退出房间拿
    public static String MY_YUYUE_ROOMID_SID = "";
    //存储进房间信息
    public static String MY_ENTER_ROOMID = "";
    // 游戏房间传递给游戏界面
    public static String MY_YUYUE_ROOMID_SID2 = "";
    //游戏 退出房间拿
    public static String MY_YUYUE_DOLL_ID = "";
    /**
     * Like the other MY_YUYUE_ fields and MY_ENTER_ROOMID, this is a non-final static that starts
     * empty and works as shared room and machine state. Whichever class writes last wins, and a
     * value stays until it is overwritten.
     */
    public static String MY_YUYUE_MACHINE_SID = "";
    //我的订单个数,
    public static final String MY_INFO_ORDER_COUNT = "my_info_order_count";
    //系统消息个数
    public static final String SHOW_SYSTEM_INFO_COUNT = "show_system_info_count";
    //订单消息个数
    public static final String SHOW_ORDER_INFO_COUNT = "show_order_info_count";
    //优惠消息个数
    public static final String SHOW_ACTIVITY_INFO_COUNT = "show_activity_info_count";
    //充值消息个数
    public static final String SHOW_RECHARGE_INFO_COUNT = "show_recharge_info_count";
    //敏感词库版本
    public static final String SENSITIVE_WORDS_VERSION = "sensitive_words_version";
    //存储敏感词
    public static final String SAVE_SENSITIVE_WORLD = "save_sensitive_world";
    //时间,存储每次contacts时间
    public static String MY_START_FLOW = "";
    //消息红点, 有消息就显示
    public static final String MESSAGE_RED_DOT = "message_red_dot";
    //消息红点个数, 多条消息时显示个数,足迹从记录主页捕捉跳转到捕捉记录也根据此红点显示
    public static final String MESSAGE_RED_DOT_COUNT = "message_red_dot_count";
    //待签收红点,是否显示待签收
    public static final String TASK_RED_DOT = "task_red_dot";
    //待签收的
    public static final String TASK_RED_COUNT = "task_red_count";
    //福利红点个数
    public static final String WELFARE_RED_COUNT = "task_red_count";
    //辣椒娃娃机看主页娃娃type; 0, 新机器  1, 主页第一等  2, 主页娃娃金币
    public static final String MAIN_WWJ_TYPE = "main_wawa_type";
    //辣椒娃娃循环播放
    public static final String WWJ_MUSIC = "wwj_music";
    //辣椒娃娃主页机器娃娃推荐的active请求间隔时间， 子页面进房间后存贮
    public static final String MAIN_WWJ_ACT_REQUEST_TIME = "main_wwj_act_request_time";
    public static final String HISTORY_ORDER_SAVE = "history_order_save";
    //下单后缓存订单
    public static final String ORDER_ID = "order_id";
    //我的搜索娃娃记录
    public static final String SAVE_SEARCH_DOLLS_RECORD_LIST = "save_search_dolls_record_list";
    //推荐搜索娃娃记录
    public static final String SAVE_SEARCH_DOLLS_Recommend_LIST = "save_search_dolls_recommend_list";
    //七天VIP赠送分享日  每日领取判定
    public static final String VIP_SHARE_FRAG_DAY = "vip_share_frag_day";
    //是否第一次进入娃友圈 是 则显示新用户指南
    public static String NEW_FIRST_USE_SHOW_GUIDE = "new_first_use_show_guide";
    //是否第一次进入娃友圈房间小游戏捕捉 是 则显示新用户指南
    public static String NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE = "new_first_use_show_room_catch_guide";
    //是否第一次获取通讯录
    public static String NEW_FIRST_USE_GET_CONTACTS = "new_first_use_get_contacts";
    /**
     * Its text does not follow the lowercase field-name pattern used by most keys here, so the
     * stored text cannot be found by searching for the field name.
     */
    public static final String KefuMsg = "kefu_m_c30";
    //聊天热词
    public static final String CHAT_HOT_WORD = "chat_hot_word";
    /**
     * Final key text, compared exactly like the other string keys in this class.
     */
    public static final String PUSH_TOKEN = "push_token";
}
