package com.prisavan.alevel.utils;

import java.util.Locale;

/**
 * Durations in seconds as clock text, and back.
 */
public class TimeUtils {

    /**
     * "mm:ss" under an hour, "HH:mm:ss" from an hour on; e.g. 330 gives "05:30" and 5400 gives
     * "01:30:00". A negative count shows as "00:00".
     */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Minutes and seconds, for short recordings: 75 gives "01:15". Longer durations keep counting
     * minutes ("75:00").
     */
    public static String secToTimeMS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Parses clock text made by secToTime ("mm:ss" or "HH:mm:ss"; a bare number is seconds) back
     * into seconds. Text that is not such a time gives 0.
     */
    public static int returnSeconde(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        int seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * Whole hours in the duration: 5400 gives "1".
     */
    public static String getHHFromSec(int seconds) {
        return String.valueOf(Math.max(0, seconds) / 3600);
    }

    /**
     * Minutes past the whole hours: 5400 gives "30".
     */
    public static String getMMFromSec(int seconds) {
        return String.valueOf((Math.max(0, seconds) % 3600) / 60);
    }
}
