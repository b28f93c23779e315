/*
 * Formats timestamps in milliseconds as dates and durations as clock strings. formatDuration takes
 * milliseconds and formatElapsed takes seconds. Both pad each field to two digits, and the hour
 * count grows past two digits rather than wrapping at 24.
 */
package com.talrera.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    private static long HOUR_MS = 60 * 60 * 1000;
    private static long MINUTE_MS = 60 * 1000;
    private static long SECOND_MS = 1000;

    public static String formatDate(long mills) {
        // Uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(mills));
    }

    public static String formatDuration(long duration) {
        long hour = 0, min = 0, sec = 0;

        if (duration >= HOUR_MS) {
            hour = duration / HOUR_MS;
        }
        // Minutes and seconds come from what remains after whole hours and minutes are removed,
        // and leftover milliseconds are dropped; for example, 3,725,000 ms gives "01:02:05".
        if ((duration - hour * HOUR_MS) >= MINUTE_MS) {
            min = (duration - hour * HOUR_MS) / MINUTE_MS;
        }
        if ((duration - hour * HOUR_MS - min * MINUTE_MS) >= SECOND_MS) {
            sec = (duration - hour * HOUR_MS - min * MINUTE_MS) / SECOND_MS;
        }

        return (hour < 10 ? "0" + hour : hour) + ":"
                + (min < 10 ? "0" + min : min) + ":"
                + (sec < 10 ? "0" + sec : sec);
    }

    public static String formatElapsed(long duration) {

        // Below a minute only the seconds follow "00:", so 7 gives "00:07".
        if (duration < 10) {
            return "00:0" + duration;
        }

        if (duration < 60) {
            return "00:" + duration;
        }

        // Below an hour the result is mm:ss, so 754 gives "12:34".
        if (duration < 3600) {
            long min = duration / 60;
            long sec = duration - min * 60;
            if (min < 10) {
                if (sec < 10) {
                    return "0" + min + ":0" + sec;
                } else {
                    return "0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    return min + ":0" + sec;
                } else {
                    return min + ":" + sec;
                }
            }
        }

        // From an hour upward the result is hh:mm:ss, so 3,725 gives "01:02:05" and 360,000 gives
        // "100:00:00".
        long hour = duration / 3600;
        long min = (duration - hour * 3600) / 60;
        long sec = (duration - hour * 3600 - min * 60);

        if (hour < 10) {
            if (min < 10) {
                if (sec < 10) {
                    return "0" + hour + ":0" + min + ":0" + sec;
                } else {
                    return "0" + hour + ":0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    return "0" + hour + ":" + min + ":0" + sec;
                } else {
                    return "0" + hour + ":" + min + ":" + sec;
                }
            }
        } else {
            if (min < 10) {
                if (sec < 10) {
                    return hour + ":0" + min + ":0" + sec;
                } else {
                    return hour + ":0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    return hour + ":" + min + ":0" + sec;
                } else {
                    return hour + ":" + min + ":" + sec;
                }
            }
        }
    }
}
