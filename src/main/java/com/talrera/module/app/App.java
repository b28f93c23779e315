package com.talrera.module.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrera.bean.RefreshLiveRoomInfoBean;
import com.talrera.bean.im.ChanelIq;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.LiveForbiddenIq;
import com.talrera.bean.im.NoticePlayingUser;
import com.talrera.bean.im.NotificationIq;
import com.talrera.bean.im.Query;
import com.talrera.bean.im.QueueChanger;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.bean.im.XMPPMapping;
import com.talrera.bean.live.BajiStartNoticeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.OpenResult;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.kefu.KefuContext;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.wawajiLive.GameStartSendIq;
import com.talrera.module.wawajiLive.NextUserRecvIq;

import org.litepal.LitePal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the signed-in account, the Retrofit clients of each server, the open
 * activities, and starts the SDKs and the dispatch request that tells where each server is.
 */
public class App extends Application {

    public static Context mContext;
    public static App app;
    public static Account myAccount;
    public static Handler handler;

    public static OkHttpClient client;
    public static Retrofit retrofit;
    public static Retrofit economicRetrofit;
    public static Retrofit gamehallRetrofit;
    public static Retrofit logRetrofit;
    public static Retrofit activateRetrofit;
    public static Retrofit dispatchRetrofit;

    /** Prefix of relative image and video paths, and the upload and store addresses. */
    public static String LOADIMAGE_URL = "";
    public static String qiNiuUploadUrl = "";
    public static String downLoadUrl = "";
    public static String SAVE_PIC_PATH;

    public static String curVersion = "";
    public static String platForm = "android";
    public static boolean isMaintain;
    public static boolean isSwicthAccount;
    public static boolean hasActivity;
    public static List<XMPPMapping.Mapping> mapping;
    public static List<Activity> myActivities = new ArrayList<>();
    public static int screen_width;
    public static int screen_height;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        curVersion = getVerName(this);
        File pictures = getExternalFilesDir(null);
        SAVE_PIC_PATH = new File(pictures != null ? pictures : getFilesDir(), "pic").getAbsolutePath();

        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                // Calls without a sessionId parameter are made for the signed-in account.
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    if (myAccount != null && myAccount.data != null && !TextUtils.isEmpty(myAccount.data.sessionId)) {
                        request = request.newBuilder().header("sessionId", myAccount.data.sessionId).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        AppConfig.switchEnvironment();
        dispatchRetrofit = buildRetrofit(MyConstants.DISPATCH_ADDRESS);
        // Until the dispatch reply names the servers, every client talks to the dispatch host.
        setServers(MyConstants.DISPATCH_ADDRESS, MyConstants.DISPATCH_ADDRESS, MyConstants.DISPATCH_ADDRESS,
                MyConstants.DISPATCH_ADDRESS, MyConstants.DISPATCH_ADDRESS);

        // The beans the IM link posts for incoming iqs, by the namespace of their query.
        mapping = XMPPMapping.of(ChanelIq.class, GameStartSendIq.class, Query.class, GameResultIq.class,
                GameStatusIq.class, StartNoticeIq.class, RoomReserveIq.class, NextUserRecvIq.class,
                BajiStartNoticeIq.class, HoldMachineContent.class, RefreshLiveRoomInfoBean.class, OpenResult.class,
                QueueChanger.class, NoticePlayingUser.class, LiveForbiddenIq.class, ReceiveBenefitsIq.class, NotificationIq.class);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
        // The recorders start MusicControlService through this context.
        TalreraHttp.application = this;

        AppConfig.getDispatchAddress(this);
        KefuContext.getInstance().init(this);
    }

    static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Rebuilds the clients; a Retrofit's base address is fixed when it is built. */
    static void setServers(String api, String economic, String gamehall, String log, String activate) {
        retrofit = buildRetrofit(api);
        economicRetrofit = buildRetrofit(economic);
        gamehallRetrofit = buildRetrofit(gamehall);
        logRetrofit = buildRetrofit(log);
        activateRetrofit = buildRetrofit(activate);
    }

    public static int dip2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void addActivity(Activity activity) {
        myActivities.add(activity);
    }

    public static void remove(Activity activity) {
        myActivities.remove(activity);
    }

    /** Closes every open screen; one that was just started is not open yet and stays. */
    public static void cleanBeforeKick() {
        for (Activity a : new ArrayList<>(myActivities)) {
            a.finish();
        }
    }

    /** Closes every open screen and opens the login screen. */
    public static void cleanAndKick(Activity activity) {
        for (Activity a : new ArrayList<>(myActivities)) {
            if (a != activity) {
                a.finish();
            }
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Placeholder rows for lists whose items are not loaded from a server yet. */
    public static List<String> genTestData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }
}
