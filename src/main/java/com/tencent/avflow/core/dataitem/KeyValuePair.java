/*
 * Provides one process-wide static map shared by all callers. put stores a value only for a key
 * not yet present, so the first value for a key wins until clear empties the map. put and clear
 * lazily create a single instance and return it for chaining.
 */
package com.tencent.avflow.core.dataitem;

import java.util.HashMap;

/**
 * 全局键值对集合，put 只在键不存在时写入
 */
public class KeyValuePair {

    public static HashMap<String, Object> values = new HashMap<String, Object>();

    public static KeyValuePair instance = null;

    /**
     * 设置内容
     */
    public static KeyValuePair put(String key, Object value) {
        if (null == instance) {
            instance = new KeyValuePair();
        }
        if (!values.containsKey(key)) {
            values.put(key, value);
        }
        return instance;
    }

    /**
     * 获取内部map
     */
    public static HashMap<String, Object> getValues() {
        return values;
    }

    /**
     * 清理map中内容
     */
    public static KeyValuePair clear() {
        if (null == instance) {
            instance = new KeyValuePair();
        }
        values.clear();
        return instance;
    }

}
