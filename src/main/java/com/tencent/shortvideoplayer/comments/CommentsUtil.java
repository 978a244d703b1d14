package com.tencent.shortvideoplayer.comments;

import com.tencent.falco.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats what a feed shows: counts and how long ago it was published.
 */
public class CommentsUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatCount(int count) {
        return StringUtil.formatNumber(count);
    }

    public static String formatViewCount(int count) {
        return StringUtil.formatNumber(count);
    }

    /**
     * Under a minute "刚刚", then minutes and hours ago, then the date: month-day within this year,
     * year-month-day before.
     */
    public static String formatTime(long timeMillis) {
        return formatTime(timeMillis, System.currentTimeMillis());
    }

    static String formatTime(long timeMillis, long now) {
        long passed = now - timeMillis;
        if (passed < MINUTE) {
            return "刚刚";
        }
        if (passed < HOUR) {
            return (passed / MINUTE) + "分钟前";
        }
        if (passed < DAY) {
            return (passed / HOUR) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
