/*
 * Stateless helpers for dates, phone and name checks, random strings, the clipboard, rounding,
 * texts describing days left before expiry, and masking part of a string. The only outside state
 * they read is App.mContext, for the name error text, and the system clock, for the expiry texts.
 */
package com.talrera.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.leyi.amuse.R;
import com.talrera.module.app.App;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class MiscUtils {
    
    /**
     * 格式化日期区间
     * @param second1 秒
     * @param second2 秒
     * @return String
     */
    public static String formatDateRange(long second1, long second2) {
        // Both arguments are Unix seconds and are scaled to milliseconds here.
        return formatDateSlash(second1 * 1000) + "-" + formatDateSlash(second2 * 1000);
    }
    
    /**
     * 格式化日期
     *
     * @param date 日期
     * @return 日期显示
     */
    public static String formatDateSlash(long date) {
        // Each call creates its own SimpleDateFormat with the default locale and time zone, so
        // concurrent callers share no formatter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(date);
    }
    
    /**
     * 验证电话号码
     *
     * @param phone 电话号码
     * @return boolean
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Matches eleven digits: '1', then a digit from 3 to 9, then nine more. For example,
        // 13812345678 matches and 12812345678 does not.
        return phone.matches("[1][3-9]\\d{9}");
    }
    
    /**
     * 格式化日期
     *
     * @param date 日期
     * @return 日期显示
     */
    public static String formatDateDash(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
    
    /**
     * 格式化日期
     *
     * @param date 日期
     * @return 日期显示
     */
    public static String formatDateTime(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
    
    /**
     * 格式化日期
     *
     * @param date 日期
     * @return 日期显示
     */
    public static String formatDateMinute(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return simpleDateFormat.format(date);
    }
    
    /**
     * 格式化日期
     *
     * @param date 日期
     * @return 日期显示
     */
    public static String formatMonthDay(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        return simpleDateFormat.format(date);
    }
    
    /**
     * 随机字符串
     * @param length 字符串长度
     * @return String
     */
    public static String randomAlphanumeric(int length) {
        String str = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Each position is a digit or a letter with equal odds; a letter is 65 ('A') or 97
            // ('a') plus 0–25. A length of zero or less gives "".
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                str += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                str += String.valueOf(random.nextInt(10));
            }
        }
        return str;
    }
    
    /**
     * 复制内容至剪切板
     *
     * @param context 上下文
     * @param copyStr 复制的字符串
     */
    public static void copyToClipboard(Context context, String copyStr) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", copyStr);
        clipboard.setPrimaryClip(mClipData);
        ToastUtil.showToast(context, "文字已复制到剪切板");
    }
    
    /**
     * 校验名字
     * @param name 名字
     * @return String
     */
    public static String validateName(String name) {
        String errorTip = "";
        boolean matches = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$").matcher(name).matches();
        if (!matches) {
            errorTip = App.mContext.getString(R.string.o4);
        } else {
            int length = name.length();
            // The length includes the dots. A matching name of 2–25 characters gives an empty
            // string, and anything else gives the resource message.
            if (length >= 2 && length <= 25) {
                errorTip = "";
            } else {
                errorTip = App.mContext.getString(R.string.o4);
            }
        }
        return errorTip;
    }
    
    /**
     * 保留两位小数
     * @param number 数字
     * @return double
     */
    public static double roundTwoDecimals(double number) {
        // US symbols keep '.' as the decimal separator so that Double.valueOf can parse the text;
        // for example, 3.14159 becomes "3.14" and then 3.14, and 0.5 becomes ".50" and then 0.5.
        final DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format(number));
    }
    
    /**
     * 创建时间起15天内的剩余天数描述
     * @param createTime 创建时间
     * @return String
     */
    public static String remainingDaysToExpire(long createTime) {
        // createTime is in seconds. Fifteen days in milliseconds is 1,296,000,000, which still
        // fits in int arithmetic.
        long invalidTime = createTime * 1000 + 1000 * 60 * 60 * 24 * 15;
        // 结余天数
        int days = (int) (Math.max(invalidTime - System.currentTimeMillis(), 0) / (1000 * 60 * 60 * 24));
        // Whole days left are rounded down and shown as days + 1, so 2.5 days left reads as 3.
        // Less than one day left, or a time already past, reads as expiring today.
        return days == 0 ? "今天过期" : (days + 1) + "天后过期";
    }
    
    /**
     * 距过期时间的剩余天数描述
     * @param invalidDate 过期时间
     * @return String
     */
    public static String remainingDaysUntil(long invalidDate) {
        long invalidTime = invalidDate * 1000;
        // 结余天数
        int days = (int) (Math.max(invalidTime - System.currentTimeMillis(), 0) / (1000 * 60 * 60 * 24));
        return days == 0 ? "今天过期" : (days + 1) + "天后过期";
    }
    
    /**
     * 距过期时间的剩余天数描述
     * @param createDate 创建时间
     * @param invalidDate 过期时间
     * @return String
     */
    public static String remainingDaysSince(long createDate, long invalidDate) {
        // Only invalidDate is scaled from seconds. A positive createDate is subtracted as it
        // stands, in milliseconds, and zero or less uses the current time instead.
        long invalidTime = invalidDate * 1000 - (createDate > 0 ? createDate : System.currentTimeMillis());
        // 结余天数
        int days = (int) (Math.max(invalidTime, 0) / (1000 * 60 * 60 * 24));
        return days == 0 ? "今天过期" : (days + 1) + "天后过期";
    }
    
    /**
     * 局部信息隐藏
     *
     * @param content       内容
     * @param hideStartIndex 开头
     * @param hideEndIndex   端尾
     * @return String
     */
    public static String maskRange(String content, int hideStartIndex, int hideEndIndex) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Indices outside the string, or a start that is not before the end, return the string
        // unchanged. The end must be below the length, so the last character is never masked.
        if (hideStartIndex >= content.length() || hideStartIndex < 0) {
            return content;
        }
        if (hideEndIndex >= content.length() || hideEndIndex < 0) {
            return content;
        }
        if (hideStartIndex >= hideEndIndex) {
            return content;
        }
        String retStr = "";
        for (int i = hideStartIndex; i < hideEndIndex; i++) {
            retStr = retStr.concat("*");
        }
        // Characters from hideStartIndex up to, but not including, hideEndIndex become '*'; for
        // example, "13812345678" with 3 and 7 gives "138****5678".
        retStr = content.substring(0, hideStartIndex) + retStr + content.substring(hideEndIndex, content.length());
        return retStr;
    }
    
    public static String constantZero(String input) {
        // Ignores its input and always returns "0".
        return "0";
    }
}
