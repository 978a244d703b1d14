/*
 * Checks CommentsUtil.formatTime against a fixed now: 30 seconds back, 5 minutes back, 3 hours
 * back, five days back and a time in the previous year each come out in a different form.
 */
package com.tencent.shortvideoplayer.comments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommentsUtilTest {

    /**
     * Builds epoch milliseconds in the default time zone. clear() zeroes the seconds and
     * milliseconds, and month is 1-based here, hence month - 1 for Calendar's 0-based months.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void publishTimeIsRelativeWithinADayThenADate() {
        long now = at(2020, 6, 15, 12, 0);
        assertEquals("刚刚", CommentsUtil.formatTime(now - 30 * 1000L, now));
        assertEquals("5分钟前", CommentsUtil.formatTime(at(2020, 6, 15, 11, 55), now));
        assertEquals("3小时前", CommentsUtil.formatTime(at(2020, 6, 15, 9, 0), now));
        assertEquals("06-10", CommentsUtil.formatTime(at(2020, 6, 10, 9, 0), now));
        assertEquals("2019-12-31", CommentsUtil.formatTime(at(2019, 12, 31, 9, 0), now));
    }
}
