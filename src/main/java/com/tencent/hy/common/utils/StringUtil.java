package com.tencent.hy.common.utils;

import com.tencent.base.Global;

import java.util.Locale;

/** Small string helpers. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Numbers below 10000 as digits, larger ones in units of 10000 with one decimal ("1.2万"). */
    public static String formatNumber(long number) {
        if (number < 10000) {
            return Long.toString(number);
        }
        return String.format(Locale.CHINA, "%.1f万", number / 10000.0);
    }

    public static String getString(int resId) {
        return Global.getContext().getString(resId);
    }
}
