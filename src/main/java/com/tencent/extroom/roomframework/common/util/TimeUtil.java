package com.tencent.extroom.roomframework.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the business rooms.
 */
public class TimeUtil {

    /**
     * A time in seconds as "MM-dd HH:mm", e.g. a program's start.
     */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
