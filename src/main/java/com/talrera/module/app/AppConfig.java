package com.talrera.module.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DispatcherInfo;
import com.talrera.constant.MyConstants;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.im.IMClient;
import com.talrera.newsale.NettyClient;
import com.talrera.util.SPUtils;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Environment, switches and server addresses. The dispatch server's address is a setting (the
 * system property amuse.dispatch); its reply names every other server, the H5 host and the IM
 * hosts.
 */
public class AppConfig {

    public enum Environment {
        DEVELOP, TEST, OPERATION
    }

    public static Environment environment;

    public static boolean isPlugin = false;
    public static String appname = "";
    public static boolean ENABLE_DATA_DOT = false;
    public static boolean IS_SHOW_LOG = false;
    /** Test builds show the environment switch and the token login on the login screen. */
    public static boolean APP_SHOW_TEST_DIALOG = Boolean.getBoolean("amuse.testMode");

    private static String h5Domain = "";
    public static String USERAGREEMENT_URL;
    public static String PRIVACY_USERAGREEMENT_URL;
    public static String POINTS_MALL_H5;
    public static String H5_MY_CASH;
    public static String H5_WORD_CUP;
    public static String QUESTION_URL;
    public static String WAWA_SHARE_H5;
    public static String Red_Envelope_Share;
    public static String SHARE_DOWNLOAD;
    public static String DD_SINA_HOME_PAGE;
    public static String APP_LOGO;
    public static String PublicQRCode;
    /** The customer-service (Easemob kefu) REST address: the setting amuse.kefu, else Easemob's own. */
    public static String KEFU_URL;

    interface DispatchApi {
        @GET("client/dispatch/index")
        Call<BaseEntity<DispatcherInfo>> dispatch(@Query("platform") String platform, @Query("version") String version,
                                                  @Query("environment") String environment);
    }

    public static String getH5DoMain() {
        return h5Domain;
    }

    /** Whether url is on the H5 host, the only host the web screens send the account's session to. */
    public static boolean isH5Host(String url) {
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(h5Domain).getHost());
    }

    /** Picks the dispatch address of the saved (or default) environment. */
    public static void switchEnvironment() {
        if (environment == null) {
            String saved = (String) SPUtils.get(App.mContext, MyConstants.ENVIRONMENT_SELECET, "");
            environment = Environment.OPERATION.name().equals(saved) || !APP_SHOW_TEST_DIALOG
                    ? Environment.OPERATION : Environment.TEST;
        }
        String address = System.getProperty("amuse.dispatch", "http://127.0.0.1:8080/");
        MyConstants.DISPATCH_ADDRESS = address.endsWith("/") ? address : address + "/";
        setH5Domain(MyConstants.DISPATCH_ADDRESS);
        KEFU_URL = System.getProperty("amuse.kefu", "https://kefu.easemob.com/v1/");
    }

    private static void setH5Domain(String domain) {
        h5Domain = domain.endsWith("/") ? domain : domain + "/";
        USERAGREEMENT_URL = h5Domain + "h5/user_protocol.html";
        PRIVACY_USERAGREEMENT_URL = h5Domain + "h5/privacy_protocol.html";
        POINTS_MALL_H5 = h5Domain + "h5/mall.html";
        H5_MY_CASH = h5Domain + "h5/cash.html";
        H5_WORD_CUP = h5Domain + "h5/worldcup";
        QUESTION_URL = h5Domain + "h5/question.html";
        WAWA_SHARE_H5 = h5Domain + "client/doll_share/index?";
        Red_Envelope_Share = h5Domain + "client/redpacket_share/index?";
        SHARE_DOWNLOAD = h5Domain + "h5/download.html";
        DD_SINA_HOME_PAGE = h5Domain + "h5/weibo.html";
        APP_LOGO = h5Domain + "static/logo.png";
        PublicQRCode = h5Domain + "static/public_qrcode.png";
    }

    /**
     * Asks the dispatch server for the addresses of the other servers and rebuilds the clients.
     * An activity that shows its progress indicator gets it dismissed when the reply is in.
     */
    public static void getDispatchAddress(final Context context) {
        App.dispatchRetrofit.create(DispatchApi.class)
                .dispatch(App.platForm, App.curVersion, environment.name())
                .enqueue(new Callback<BaseEntity<DispatcherInfo>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<DispatcherInfo>> call, Response<BaseEntity<DispatcherInfo>> response) {
                        BaseEntity<DispatcherInfo> body = response.body();
                        if (body != null && body.data != null) {
                            applyDispatch(body.data);
                        }
                        done(context);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<DispatcherInfo>> call, Throwable t) {
                        done(context);
                    }
                });
    }

    private static void done(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingProgress();
        }
    }

    static void applyDispatch(DispatcherInfo info) {
        Map<String, String> map = info.infoMap;
        if (map != null) {
            App.setServers(address(map, "api"), address(map, "economic"), address(map, "gamehall"),
                    address(map, "log"), address(map, "activate"));
            if (map.containsKey("h5")) {
                setH5Domain(map.get("h5"));
            }
            App.LOADIMAGE_URL = value(map, "image", App.LOADIMAGE_URL);
            App.qiNiuUploadUrl = value(map, "upload", App.qiNiuUploadUrl);
            App.downLoadUrl = value(map, "download", App.downLoadUrl);
            App.isMaintain = "1".equals(map.get("maintain"));
            NettyClient.HOST = value(map, "netty_host", NettyClient.HOST);
            NettyClient.PORT = Integer.parseInt(value(map, "netty_port", String.valueOf(NettyClient.PORT)));
            IMClient.HOST = value(map, "im_host", IMClient.HOST);
            IMClient.PORT = Integer.parseInt(value(map, "im_port", String.valueOf(IMClient.PORT)));
        }
        if (info.versionInfo != null) {
            MsgEvent event = MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE);
            event.obj = info.versionInfo;
            EventBus.getDefault().postSticky(event);
        }
    }

    private static String value(Map<String, String> map, String key, String fallback) {
        String v = map.get(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static String address(Map<String, String> map, String key) {
        String v = value(map, key, MyConstants.DISPATCH_ADDRESS);
        return v.endsWith("/") ? v : v + "/";
    }

    /** Each account keeps its messages in a database of its own. */
    public static void initDataBase(String username) {
        LitePal.use(LitePalDB.fromDefault("user_" + username));
    }
}
