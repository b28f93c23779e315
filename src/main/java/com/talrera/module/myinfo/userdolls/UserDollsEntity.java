/*
 * Serializable model of a user's doll list and related page data, with nested per-item Dolls and
 * PurchaseItems records. Its static lookups turn an order status code (0 to 7, or -1 for expired)
 * into text, colour, background or icon. Each lookup checks for Expired first, then picks from a
 * fixed array, and codes outside a lookup's cases fall back to the Delivered entry.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;

import com.leyi.amuse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDollsEntity implements Serializable {
    public static final int UnDeliver = 0;
    public static final int Delivered = 1;
    public static final int Notsigned = 2;
    public static final int Signed = 3;
    public static final int Problem = 4;
    public static final int RETRY = 5;//重发
    public static final int INVALID = 6;//作废
    public static final int DEDUCTION = 7;//扣除
    public static final int Expired=-1;//过期

    /**
     * These fields are not final and can be reassigned; getDollSource compares against the
     * literals 30 to 34, not against these fields.
     */
    public static  int EnsurePresent=30;//保夹
    public static  int ChargePresent=31;//充赠
    public static  int KefuPresent=32;//客服
    public static  int ActPresent=33;//营销活动
    public static  int SignPresent=34;//签到
    public static  int ChangeGoods=35;//协商换货
    public ArrayList<Dolls> list;

    public String avatar;//用户头像地址
    public String headWearImage;//用户头像框
    public String price;//娃娃机价格
    public String rankDesc;//聊天室显示的用户排行
    public String more;//上移多少排名
    public String descType;
    public List<ExpressEntity> expressConfList;// 快递公司列表
    public int noSubmitCount; // 待提交订单数量
    public int noToScoreCount;// 待鉴定订单数量
    public int dollAmount;//可享值
    public String likeNumber;
    public boolean isLike;
    public int couponCount;//可以使用的优惠券数量
    public List<Integer> couponList;//可以使用的优惠券列表
    public int count;//使用优惠试的时候用的
    //充值
    public PurchaseItems purchaseItems;


    /**
     * One caught doll together with its shipping, order and exchange details.
     */
    public static class Dolls implements Serializable {
        public String catchId;
        public String dollId, orderId, sendId, serRemark, addr, province, city, area, toname, phone, dollImage;
        public String dollName, submitId;
        /**
         * Held in seconds; DollsAdapter multiplies it by 1000 before formatting.
         */
        public long catchTime;

        public int finished;//==0，未衡量，==1，已衡量
        public int status;//  0;//待发货  1；//待收货  2；//未签收  3；//已签收  4；//问题订单,5:重发,6,作废
        public double sendMoney;
        public String sendCode;
        public int score, to_score;  //退币得积分
        public long addrTime;  //确认时间
        public String sendName;
        public int groupCount, overDay;//团子，过期
        public String comment;
        /**
         * Starts as true for every new item unless the data sets it otherwise.
         */
        public boolean boxEnable = true;//箱子可选
        public boolean boxChecked;//箱子选中状态
        public int room_id;
        public int exchange_button;//可享值兑换按钮是否可点击
        public String exchangeDollDesc;//可享值兑换描述
        public int exchange_score;//可享值兑换所需的币数
        public int storage_status;//寄存状态
        public int goodsType;

        //娃娃的来源
        public int supplementType;//	补单类型 ,30保夹赠送, 31充值赠送, 32客服补单,33营销活动,34协商换货

        public long send_time;
        public int is_expire;//1是过期   0未过期


    }


    /**
     * 充值
     */
    public static class PurchaseItems implements Serializable {
        public String productId;
        public String rmb;
        public String amount;
        public String discount;
        public String awardAmount;
        public String desc;
        public String pictureClick;//	充值商品的点中图
        public String picture;//	充值商品的图片
        public int chargeType;
    }
    /**
     * 根据状态获取文字
     *
     * @param status
     * @return
     */
    public static String getStatusString(int status) {
        if (status == Expired)
        {
            return "已过期";
        }
        // Eight texts at indexes 0 to 7 match the codes UnDeliver through DEDUCTION.
        final String[] statusArray = {"待发货", "待收货", "待收货", "已完成", "问题订单", "已重发", "已作废", "已扣除"};
        // Code 4 becomes 1 before the switch, so a problem order shows "待收货" rather than the text
        // at index 4.
        if (status == Problem)
            status = Delivered;
        switch (status) {
            case UnDeliver:
                return statusArray[0];
            case Delivered:
                return statusArray[1];
            case Notsigned:
                return statusArray[2];
            case Signed:
                return statusArray[3];
            case Problem:
                return statusArray[4];
            case RETRY:
                return statusArray[5];
            case INVALID:
                return statusArray[6];
            case DEDUCTION:
                return statusArray[7];
            default:
                // Any other code, for example 8, shows "待收货".
                return statusArray[Delivered];
        }
    }

    public static int getStatusTextColor(Context context, int status) {
        if (status == Expired)
        {
            return context.getResources().getColor(R.color.cf);
        }
        // Six colours cover codes 0 to 5, and codes 6 and 7 use the default at index 1.
        final int[] statusColor = { context.getResources().getColor(R.color.b7), context.getResources().getColor(R.color.en), context.getResources().getColor(R.color.en),  context.getResources().getColor(R.color.cf),  context.getResources().getColor(R.color.cf),  context.getResources().getColor(R.color.b7)};
        switch (status) {
            case UnDeliver:
                return statusColor[0];
            case Delivered:
                return statusColor[1];
            case Notsigned:
                return statusColor[2];
            case Signed:
                return statusColor[3];
            case Problem:
                return statusColor[4];
            // The literal 5 is the same value as RETRY.
            case 5:
                return statusColor[5];
            default:
                return statusColor[1];
        }
    }

    public static int getStatusDrawable(int status) {
        if (status == Expired)
        {
            return R.drawable.a6y;
        }
        // Six backgrounds cover codes 0 to 5, so INVALID and DEDUCTION get the Delivered
        // background (index 1).
        final int[] statusColor = {R.drawable.a7p, R.drawable.a7h, R.drawable.a7h, R.drawable.a6y, R.drawable.a6y, R.drawable.a77};
        switch (status) {
            case UnDeliver:
                return statusColor[0];
            case Delivered:
                return statusColor[1];
            case Notsigned:
                return statusColor[2];
            case Signed:
                return statusColor[3];
            case Problem:
                return statusColor[4];
            case RETRY:
                return statusColor[5];
            default:
                return statusColor[1];
        }
    }

    public static int getStatusIcon(int status) {
        if (status==Expired)
            return R.drawable.a1k;
        // Seven icons for codes 0 to 6; Problem and RETRY share one icon.
        final int[] statusColor = {R.drawable.a1g, R.drawable.a1h, R.drawable.a1h, R.drawable.a1k, R.drawable.a1f, R.drawable.a1f, R.drawable.a1m};
        // The range check guards the array index, so DEDUCTION (7) and unknown codes fall back to
        // index 1.
        if (status >= UnDeliver && status <= INVALID)
            return statusColor[status];
        else
            return statusColor[Delivered];
    }

    /**
     * 兑换页面的状态文字说明
     * @param status
     * @return
     */
    public static String getStatusStringInfo(int status,int type,boolean isSendCode)
    {
        if(status==Expired)
        {
            return "宝贝已过期";
        }
         String[] statusArray = {"正在帮你准备宝贝，请留意系统消息", "宝贝正在快马加鞭向你赶来，请保持电话畅通", "宝贝正在派送中，请保持电话畅通", "宝贝已送达，期待再次为您服务", "问题订单,请联系客服", "订单异常，已重新发货，请查看新订单", "订单已作废，如有问题请联系客服"};
        // Type 1 and type 2 or higher swap in shorter tables with empty strings for codes 1, 2, 4
        // and 5. isSendCode changes only the type-1 Signed text.
        if (type==1)
        {
            statusArray= new String[]{"宝贝正在准备中，请留意系统消息", "", "", isSendCode?"兑换码已发放，请在对应平台兑换":"第三方物流已发货，期待再次为您服务", "", "", "订单已作废，如有问题请联系客服"};
        }
        else  if(type>=2)
        {
            statusArray=new String[]{"24小时后到账，请留意系统消息","","","商品已发放至账户，请查收！","","","订单已作废，如有问题请联系客服"};
        }
        switch (status) {
            case UnDeliver:
                return statusArray[0];
            case Delivered:
                return statusArray[1];
            case Notsigned:
                return statusArray[2];
            case Signed:
                return statusArray[3];
            case Problem:
                return statusArray[4];
            case RETRY:
                return statusArray[5];
            case INVALID:
                return statusArray[6];
            default:
                // For type 1 and above, index 1 is empty, so code 7 with type 2 returns "".
                return statusArray[Delivered];
        }
    }

    /**
     * 娃娃的来源
     * @param supplementType
     * @return
     */
    public static String getDollSource(int supplementType){
        // Codes other than 30 to 34, such as 35, return this empty string.
        String result="";
        if (supplementType == 30) {
           result = "保夹赠送";
        } else if (supplementType == 31) {
            result = "充值赠送";
        } else if (supplementType == 32) {
            result = "客服补单";
        } else if (supplementType == 33) {
            result = "运营活动";
        }
        else  if(supplementType==34)
        {
            result = "协商换货";
        }
        return result;
    }
}
