/*
 * Process-wide in-memory map from string keys to longs; empty keys are never stored, and empty,
 * missing or null entries read as 0.
 */
package com.tencent.litenow.offline.component.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class Utils {
    public final static HashMap<String, Long> cache = new HashMap<>();

    public static long getValue(String key) {
        if (TextUtils.isEmpty(key)){
            return 0;
        }
        Long value = cache.get(key);
        if (value == null){
            return 0;
        } else {
            return value.longValue();
        }
    }

    public static void putValue(String key, long value) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        cache.put(key, value);
    }
}
