package com.talrera.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Data;
import com.talrera.bean.OrderInfo;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.cash.MyCashActivity;
import com.talrera.module.coin.buycoin.GoldConvertActivity;
import com.talrera.module.dolls.ExchangeGoodActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.dolls.dollsorder.ChangeDollsActivity;
import com.talrera.module.dolls.dollsorder.ExpiredDollsActivity;
import com.talrera.module.inviteqrcode.InvitedActivity;
import com.talrera.module.inviteqrcode.InvitedGuysActivity;
import com.talrera.module.dolls.dollfavorites.DollsCollectionActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.rankings.HistoryRankingsActivity;
import com.talrera.module.substitute.SubstituteRecordActivity;
import com.talrera.module.task.TaskHomeActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * App-wide helpers: the app:// link router, screen sizes, input, switches kept per account, and
 * small string rules.
 */
public class APPUtils {

    private static long lastClickTime;

    /** True for a second tap within 500 ms of the previous one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetworkAvailable(Context context) {
        return App.isNetworkAvailable(context);
    }

    /** -1 without a connection, 0 for Wi-Fi, 1 for a mobile network. */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    /** The screens app:// links name, by the link's host. */
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    /** The objects app:// links hand their screens as JSON, by the link's host and the extra's name. */
    private static final Map<String, Class<?>> OBJECTS = new HashMap<>();

    static {
        ROUTES.put("myWallet", MyCashActivity.class);
        ROUTES.put("mydolls", MyDollActivity.class);
        ROUTES.put("lookRank", HistoryRankingsActivity.class);
        // Nothing in the app starts the invited-friend lists; server pages and icons link them.
        ROUTES.put("invitedFriends", InvitedActivity.class);
        ROUTES.put("invitedGuys", InvitedGuysActivity.class);
        ROUTES.put("jump_collection", DollsCollectionActivity.class);
        ROUTES.put("submitOrderPage", DollsOrderActivity.class);
        // Nothing in the app starts these either; server icons, pages and notices link them.
        ROUTES.put("taskCenter", TaskHomeActivity.class);
        ROUTES.put("goldConvert", GoldConvertActivity.class);
        ROUTES.put("otherPayHistory", SubstituteRecordActivity.class);
        ROUTES.put("exchangeGood", ExchangeGoodActivity.class);
        OBJECTS.put("exchangeGood.doll", UserDollsEntity.Dolls.class);
        ROUTES.put("changeGoods", ChangeDollsActivity.class);
        OBJECTS.put("changeGoods.dolls", OrderInfo.Data.Order.OrderDolls.class);
        ROUTES.put("expiredDolls", ExpiredDollsActivity.class);
        OBJECTS.put("expiredDolls.dolls", UserDollsEntity.class);
    }

    /**
     * Opens a link: web addresses in the app's browser page, app:// links in the screen they
     * name (app://signIn on the home screen: its sign-in dialog), with the link's query parameters
     * as the screen's extras: text, or the object the screen reads from its JSON. Unknown app://
     * links are ignored.
     */
    public static void dealUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            WebViewActivity.toWebView(context, url);
            return;
        }
        if (!url.startsWith("app://")) {
            return;
        }
        if ("signIn".equals(Uri.parse(url).getHost()) && context instanceof HomeActivity) {
            ((HomeActivity) context).signIn();
            return;
        }
        Uri link = Uri.parse(url);
        Class<?> target = ROUTES.get(link.getHost());
        if (target != null) {
            Intent intent = new Intent(context, target);
            for (String name : link.getQueryParameterNames()) {
                Class<?> type = OBJECTS.get(link.getHost() + "." + name);
                String value = link.getQueryParameter(name);
                intent.putExtra(name, type == null ? value : (Serializable) JSON.parseObject(value, type));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** The value of a query parameter of a URL, or "" when it is absent. */
    public static String getValueByName(String url, String name) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        String query = q < 0 ? url : url.substring(q + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    /** Relative image paths live on the image server. */
    public static String getImgUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("http") ? url : App.LOADIMAGE_URL + url;
    }

    public static boolean sdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A share of the screen width, in percent. */
    public static int getWidth(Context context, float percent) {
        return (int) (getWidth(context) * percent / 100f);
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Type 0 sets the width, type 1 width and height, to a share of the screen width. */
    public static void setPercentSize(View view, int type, float percent) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int size = getWidth(view.getContext(), percent);
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = size;
        if (type == 1) {
            params.height = size;
        }
        view.setLayoutParams(params);
    }

    /** Screens taller than 16:9. */
    public static boolean checkPhoneRatio() {
        int w = App.screen_width, h = App.screen_height;
        return w > 0 && Math.max(w, h) * 9 > Math.min(w, h) * 16;
    }

    public static int getStatusBarHeight() {
        Resources res = App.mContext.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean getMusicSwitchStatus(Context context) {
        return (Boolean) SPUtils.get(context, App.myAccount.data.username + "wwj_music", true);
    }

    public static boolean getSoundControlSwitchStatus(Context context) {
        return (Boolean) SPUtils.get(context, App.myAccount.data.username + "sound_control", true);
    }

    /** "1.50" gives "1.5", "2.0" gives "2". */
    public static String subZeroAndDot(String number) {
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }

    /** The whole part of a decimal: "120.00" gives "120". */
    public static String splitPointString(String number) {
        if (number == null) {
            return "";
        }
        int dot = number.indexOf('.');
        return dot < 0 ? number : number.substring(0, dot);
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRandomCharAndNumr(int length) {
        return MiscUtils.randomAlphanumeric(length);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void copyText(Context context, String text) {
        MiscUtils.copyToClipboard(context, text);
    }

    public static void copyToClipboard(Context context, String text) {
        MiscUtils.copyToClipboard(context, text);
    }

    /** Keeps the first length characters and marks the cut. */
    public static String substringText(String text, int length) {
        if (text == null) {
            return "";
        }
        return text.length() > length ? text.substring(0, length) + "…" : text;
    }

    /** Hides the middle four digits of a phone number. */
    public static String dealPhoneNumber(String phone) {
        String masked = MiscUtils.maskRange(phone, 3, 7);
        return masked == null ? "" : masked;
    }

    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideInputMethod(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyBoard(Activity activity) {
        hideInputMethod(activity);
    }

    /** True when the server names a version newer than this one. */
    public static boolean needUpdate(String newestVersion) {
        if (TextUtils.isEmpty(newestVersion)) {
            return false;
        }
        String[] a = newestVersion.split("\\.");
        String[] b = App.curVersion == null ? new String[0] : App.curVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVersion(Context context, boolean withPrefix) {
        String name = App.getVerName(context);
        return withPrefix ? "V" + name : name;
    }

    public static boolean supportKefu() {
        return true;
    }

    public static void goAppStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "未找到应用商店");
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** Signs out on this device: the account left in memory has no session. */
    public static void outLogin(Activity activity) {
        App.myAccount = new Account();
        App.myAccount.setData(new Data());
    }

    /** "<user>@mk" names the user. */
    public static String getUserNameByMk(String jid) {
        if (jid == null) {
            return "";
        }
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    public static <T> T getService(Class<T> service) {
        return App.retrofit.create(service);
    }

    public static boolean isOPPO() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device id: the phone's IMEI where the app may read it, else the Android id, else an id
     * made once and kept.
     */
    public static String getIMEI() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) App.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            // Reading the IMEI needs a privilege ordinary apps lack on newer systems.
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(App.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(App.mContext, "device_uuid", "");
            if (TextUtils.isEmpty(id)) {
                id = getRequestId();
                SPUtils.put(App.mContext, "device_uuid", id);
            }
        }
        return id;
    }
}
