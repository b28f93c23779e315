package com.talrera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts and the rules built on them. Server times are epoch seconds unless a name says
 * milliseconds.
 */
public class TransitionTime {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** A prize expires this many days after it is caught. */
    private static final int EXPIRE_DAYS = 15;

    private final long now;

    public TransitionTime(long nowMillis) {
        this.now = nowMillis;
    }

    /** How long ago a time (epoch seconds) was, measured from the time given to the constructor. */
    public String twoDateDistanceOfDay(long seconds) {
        long diff = Math.max(0, now - seconds * 1000L);
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < DAY_MS) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return diff / DAY_MS + "天前";
    }

    /**
     * A pop-up shown at lastShown (epoch seconds, "" when never) shows again once frequency days
     * plus extraSeconds have passed; a frequency of 0 shows it every time.
     */
    public static boolean needShowAct(String lastShown, String frequency, int extraSeconds) {
        if (lastShown == null || lastShown.isEmpty()) {
            return true;
        }
        long days;
        long last;
        try {
            days = Long.parseLong(frequency);
            last = Long.parseLong(lastShown);
        } catch (NumberFormatException e) {
            return true;
        }
        if (days <= 0) {
            return true;
        }
        return System.currentTimeMillis() / 1000 - last >= days * 24 * 60 * 60 + extraSeconds;
    }

    public static String formartMillSecondTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date(millis));
    }

    public static String formartAppealTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    public static String formartTime(long millis) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(millis));
    }

    /** Whole days left before a prize caught at catchTime (epoch seconds) expires, at least 0. */
    public static int getDaysEnd(long catchTime) {
        long left = catchTime * 1000L + EXPIRE_DAYS * DAY_MS - System.currentTimeMillis();
        return (int) (Math.max(0, left) / DAY_MS);
    }
}
