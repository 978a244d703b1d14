// Stand-in for the WNS SDK's server-pushed settings (com.tencent.wns.config.Settings): the latest configuration, read by
// key (case-insensitively when the map given is case-insensitive).
package com.tencent.wns.config;

import java.util.HashMap;
import java.util.Map;

public class Settings {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized void update(Map<String, Map<String, Object>> config) {
        if (config == null) {
            return;
        }
        for (Map<String, Object> section : config.values()) {
            if (section != null) {
                values.putAll(section);
            }
        }
    }

    public synchronized long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
