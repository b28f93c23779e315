/*
 * Holds static state shared across screens: the cached balance, announcements, game and flow
 * objects, a record list, two flags, a one-minute countdown, and the name of the last resumed
 * activity. None of it belongs to an instance, so each value lives for the whole process and any
 * class may read or replace it.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.talrera.bean.Data;
import com.talrera.bean.HomeAnimation;
import com.talrera.bean.MyBalanceEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.wawajiLive.FlowInfo;
import com.talrera.module.wawajiLive.GameState;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存值
 */
public class MyContext {

    public static MyBalanceEntity balanceEntity;

    public static List<Announcement.Bulletin> announcement;

    public static FlowInfo flowInfo = new FlowInfo();

    public static GameState gameState = new GameState();

    public static HomeAnimation mHomeAnimation;

    public static List<Integer> bajiRecord = new ArrayList<>();

    public static long millisInFuture = 1 * 60000;// 倒计时1分钟

    /**
     * Built once when the class loads, using millisInFuture as it is at that moment, because that
     * field is initialised earlier in the class; changing millisInFuture later does not alter this
     * timer.
     */
    public static CountDownTimer countDownTimer = countDownTimerFun();

    public static boolean needUpdateCredit;

    public static boolean inKefuConversation;

    /**
     * The check is repeated inside the lock so that a thread that waited for the lock does not
     * replace an account another thread has just created.
     */
    public static void init(Context context) {
        // 用户信息
        if (App.myAccount == null || App.myAccount.data == null) {
            synchronized (MyContext.class) {
                if (App.myAccount != null && App.myAccount.data != null) {
                    return;
                }
                App.myAccount = new Account();
                App.myAccount.data = new Data();
            }

        }
    }

    public static CountDownTimer countDownTimerFun() {
        CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, 1000) {//1秒刷新，默认1分钟的时间
            @Override
            public void onTick(long millisUntilFinished) {
                // Posts the remaining whole seconds once a second; integer division truncates, so
                // for example 59999 ms is sent as 59.
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_VERIFICATION_CODE, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // An explicit 0 is posted on finish, so listeners always see the end of the
                // countdown.
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_VERIFICATION_CODE, 0));
            }
        };
        return countDownTimer;
    }

    static String curActivity = "";
    static String lastActivity = "";

    /**
     * Stores the fully qualified class name of the resumed activity and resets lastActivity to
     * empty.
     */
    public static void onResume(Activity activity) {
        curActivity = activity.getClass().getName();
        lastActivity = "";
    }

    public static boolean isCurrentAct(Activity activity) {
        // The comparison is by class name, so any instance of the same activity class counts as
        // current.
        return (curActivity.equals(activity.getClass().getName()));
    }
}
