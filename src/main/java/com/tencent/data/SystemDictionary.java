package com.tencent.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values the media layer notes for its reports: the room type, the link-mic role,
 * the camera in use, stream sizes and thresholds from the config.
 */
public class SystemDictionary {
    public static SystemDictionary instance = new SystemDictionary();

    public ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static SystemDictionary getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    /**
     * Any number stored under key, or defaultValue when there is none.
     */
    public long getLong(String key, long defaultValue) {
        Object value = key == null ? null : values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return defaultValue;
    }
}
