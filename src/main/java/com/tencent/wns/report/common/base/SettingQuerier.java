/*
 * Reads integer settings through SDKBaseInfo's config and keeps them within [min, max].
 * readSetting falls back to the default if the config call throws, then passes the value through
 * checkRange, which uses clamp.
 */
package com.tencent.wns.report.common.base;

import com.tencent.wns.report.common.SDKBaseInfo;

public class SettingQuerier {

    /**
     * 设置获取接口
     * @param key 配置项
     * @param min 最小值
     * @param max 最大值
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static int readSetting(final String key, final int min, final int max, final int defaultValue) {
        int value = defaultValue;
        try {
            value = SDKBaseInfo.readConfigInt(key, min, max, defaultValue);
        } catch (Throwable th) {
        }
        return checkRange(value, min, max, defaultValue);
    }

    /**
     * 值超出范围时，默认值在范围内则取默认值，否则取限定后的值
     */
    public static int checkRange(int value, int min, int max, int defaultValue) {
        // Example with min 1 and max 10: value 7 returns 7; value 20 with default 5 returns 5;
        // value 20 with default 50 (also out of range) returns the clamped 10.
        if (value >= min && value <= max || defaultValue < min || defaultValue > max) {
            return clamp(value, min, max);
        }
        return defaultValue;
    }

    /**
     * If min is greater than max, the result is always max.
     */
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
