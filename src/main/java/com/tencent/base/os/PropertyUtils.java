package com.tencent.base.os;

import android.text.TextUtils;

/** Reads a system property (getprop) within a time limit. */
public class PropertyUtils {
    public static String get(String key, String defaultValue, long timeoutMs) {
        String value = Console.execute("getprop " + key, timeoutMs);
        value = value == null ? null : value.trim();
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
