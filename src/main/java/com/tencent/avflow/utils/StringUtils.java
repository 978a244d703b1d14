/*
 * Helpers for joining values into text, picking typed entries from varargs arrays, converting
 * values to int, and reading org.json fields with defaults.
 */
package com.tencent.avflow.utils;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * 字符串、JSON取值和可变参数的工具
 */
public class StringUtils {

    /**
     * Joins parts with no separator; null parts append as the text null, and a null array gives an
     * empty string.
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String paramsToString(Object[] params) {
        return Arrays.toString(params);
    }

    /**
     * 下标越界或参数为空时返回null
     */
    public static Object getParam(int index, Object... params) {
        if (params == null || index < 0 || index >= params.length) {
            return null;
        }
        return params[index];
    }

    /**
     * 取下标处的参数，类型不符时返回null
     */
    public static <T> T getTypedParam(Class<T> clazz, int index, Object... params) {
        Object param = getParam(index, params);
        // getParam already maps bad indexes to null, and isInstance is false for null, so missing
        // and mistyped entries both give null.
        return clazz.isInstance(param) ? clazz.cast(param) : null;
    }

    /**
     * 数字取整数值，字符串按十进制解析，其他情况返回默认值
     */
    public static int toInt(Object value, int defValue) {
        if (value instanceof Number) {
            // intValue narrows the number, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are trimmed first, so " 42 " gives 42; text outside the int
                // range, such as "3000000000", throws and falls back to defValue.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static String getJsonString(JSONObject obj, String key) {
        return obj.optString(key, "");
    }

    public static int getJsonInt(JSONObject obj, String key, int defValue) {
        return obj.optInt(key, defValue);
    }

    /**
     * 键不存在时返回null
     */
    public static Object getJsonValue(JSONObject obj, String key) {
        return obj.opt(key);
    }
}
