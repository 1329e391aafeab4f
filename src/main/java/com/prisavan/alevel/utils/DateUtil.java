package com.prisavan.alevel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps for display. A timestamp is a string of epoch seconds (a value
 * large enough to be milliseconds is taken as milliseconds). A value that is not a number is shown
 * as it is. Dates are shown in the device's time zone.
 */
public class DateUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats the timestamp with the given pattern, e.g. ("MM-dd HH:mm", "1700000000").
     */
    public static String date2TimeStamp(String pattern, String timestamp) {
        Long millis = toMillis(timestamp);
        if (millis == null) {
            return timestamp == null ? "" : timestamp;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Month, day and time: "05-01 10:00".
     */
    public static String timestamp2Time2(String timestamp) {
        return date2TimeStamp("MM-dd HH:mm", timestamp);
    }

    /**
     * Full date and time: "2024-05-01 10:00".
     */
    public static String timestamp2TimeTotal(String timestamp) {
        return date2TimeStamp("yyyy-MM-dd HH:mm", timestamp);
    }

    /**
     * Date only: "2024-05-01".
     */
    public static String timestamp2Time_ymd(String timestamp) {
        return date2TimeStamp("yyyy-MM-dd", timestamp);
    }

    /**
     * The year: "2024".
     */
    public static String getYearFromTimestamp(String timestamp) {
        return date2TimeStamp("yyyy", timestamp);
    }

    /**
     * How long ago, for lists of posts: "刚刚" under a minute, then minutes and hours ago, "昨天
     * HH:mm" for yesterday, "MM-dd HH:mm" earlier this year and "yyyy-MM-dd" before that. A time in
     * the future shows as its date and time.
     */
    public static String timestamp2RecentTime(String timestamp) {
        Long millis = toMillis(timestamp);
        if (millis == null) {
            return timestamp == null ? "" : timestamp;
        }
        long now = System.currentTimeMillis();
        long diff = (now - millis) / 1000;
        if (diff < 0) {
            return timestamp2TimeTotal(timestamp);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (diff < DAY && sameDay(then, today)) {
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A count of seconds left as a countdown: "02:03:04", or "1天02:03:04" from a day on. A
     * negative count shows as "00:00:00".
     */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / DAY;
        long hours = (seconds % DAY) / HOUR;
        long minutes = (seconds % HOUR) / MINUTE;
        long secs = seconds % MINUTE;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + hms : hms;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Epoch milliseconds of the timestamp, or null when it is not a number.
     */
    private static Long toMillis(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        String value = timestamp.trim();
        if (value.isEmpty()) {
            return null;
        }
        try {
            long number = value.contains(".") ? (long) Double.parseDouble(value) : Long.parseLong(value);
            // Epoch seconds stay below 10^11 until the year 5138.
            return number >= 100000000000L ? number : number * 1000;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
